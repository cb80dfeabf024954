/*
 * Checks that FrameRepository lists no_frame first and then the frames of the installed packs, and
 * that every frame's image and icon decode to the expected colour. It waits for any background
 * pack install, runs the auto-installer itself, and then loads each image from app resources or
 * from the file path that FrameFiles gives.
 */
package app.photoeditor.content.frames;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.content.ContentServices;

import com.ixneren.common.android.media.model.Frame;
import com.ixneren.common.android.media.model.MediaUri;
import com.ixneren.photosuite.editor.FrameFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameRepositoryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Loads a frame image as FramePlugin does: from resources or from its pack's file. */
	private Bitmap load(MediaUri uri, String path) {
		// Resource frames decode by resource id and ignore the path; pack frames decode from the
		// path.
		if (uri.isFromResources()) {
			return BitmapFactory.decodeResource(app.getResources(), uri.getResourceId(app));
		}
		return BitmapFactory.decodeFile(path);
	}

	@Test
	public void framesAreListedAndTheirImagesAndIconsLoad() throws Exception {
		// Threads are matched by simple class name, so a start-up install that is still running is
		// joined, for at most 10 seconds, before this test installs again.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("AutoInstallThread")) {
				thread.join(10000);
			}
		}
		ContentServices.getInstance().getAutoInstaller().install(app);

		List<Frame> frames = FrameRepository.getInstance(app).getFrames();
		List<String> ids = new ArrayList<String>();
		for (Frame frame : frames) {
			ids.add(frame.getId());
		}
		assertEquals(Arrays.asList("no_frame", "frame_ruby", "frame_gold", "basic_frames/blue"), ids);

		int[] colors = { 0, 0xFFCC2233, 0xFFDDAA22, 0xFF2255CC };
		// Index 0 is no_frame, which is not loaded, so the loop starts at 1 and colors[0] is never
		// read.
		for (int i = 1; i < frames.size(); i++) {
			Frame frame = frames.get(i);
			Bitmap image = load(frame.getImageUri(), FrameFiles.getImagePath(app, frame));
			Bitmap icon = load(frame.getIconUri(), FrameFiles.getIconPath(app, frame));
			// The ring crosses the middle of the left edge at a tenth of the width.
			assertEquals(colors[i], image.getPixel(image.getWidth() / 10, image.getHeight() / 2));
			assertEquals(colors[i], icon.getPixel(icon.getWidth() / 10, icon.getHeight() / 2));
		}
	}
}
