/*
 * Boots the app's Application and EditorActivity under Robolectric, optionally opening a photo and
 * saving a screenshot of the window. It is driven only by system properties.
 */
package app.startup;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixneren.photosuite.editor.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program under Robolectric (README, Start): the Application, then EditorActivity on
 * the photo file given by -Dphoto; writes a PNG of the window to -Dshot. Not a unit test: its
 * name matches none of Surefire's patterns, so it runs only when asked for with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		assertNotNull("RuntimeEnvironment.getApplication()", RuntimeEnvironment.getApplication());
		String photo = System.getProperty("photo");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (photo != null) {
			// The path is made absolute, so a relative -Dphoto value resolves against the working
			// directory before it becomes a file URI.
			intent.setData(Uri.fromFile(new File(photo).getAbsoluteFile()));
		}
		// setup takes the activity through create, start, resume and visible. The main looper then
		// advances one simulated second, so that work posted during start-up runs before the
		// window is drawn.
		Activity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Started " + activity.getClass().getName() + " on " + photo);

		String shot = System.getProperty("shot");
		if (shot != null) {
			View window = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, so drawing the decor view renders
			// the whole window. PNG ignores the quality of 100.
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(shot);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Wrote " + shot);
		}
	}
}
