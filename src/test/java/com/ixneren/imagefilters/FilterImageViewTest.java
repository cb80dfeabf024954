/*
 * Tests that FilterImageView decodes a JPEG from a path once it has a size, turns it by its EXIF
 * orientation, scales it to cover the view, and draws either that source bitmap or a filtered
 * bitmap of the same size. jpeg writes half-red, half-blue test photos. shown reduces each drawn
 * pixel to a pure colour, so slight JPEG colour drift does not affect the checks.
 */
package com.ixneren.imagefilters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilterImageViewTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh view.
	 */
	private final FilterImageView view = new FilterImageView(app);

	/** A JPEG, red on its left half and blue on its right, with the given EXIF orientation. */
	private String jpeg(int width, int height, int orientation) throws Exception {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(photo).drawRect(0, 0, width / 2, height, red);
		// The file name includes the orientation, so photos written with different orientations do
		// not overwrite each other.
		File file = new File(app.getCacheDir(), "photo" + orientation + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file.getPath();
	}

	/** The colour the view draws at x, y: red, green, blue, or 0 for nothing. */
	private int shown(int x, int y) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		int color = shot.getPixel(x, y);
		// Each channel becomes 0 or 0xFF from its top bit: masking with 0x808080 and shifting by 7
		// leaves 1 in every channel of at least 0x80, and multiplying by 0xFF fills that channel.
		// For example, 0xF01010 becomes 0xFF0000, red. A fully transparent pixel means nothing was
		// drawn there.
		return Color.alpha(color) == 0 ? 0 : 0xFF000000 | ((color & 0x808080) >> 7) * 0xFF;
	}

	@Test
	public void showsThePhotoTurnedToCoverTheViewAndItsFilteredCopy() throws Exception {
		final int[] calls = {0};
		view.setOnBitmapsAllocatedListener(new FilterImageView.OnBitmapsAllocatedListener() {
			@Override
			public void onBitmapsAllocated() {
				// The listener runs after both bitmaps exist, with equal widths. Painting the
				// filtered bitmap green makes it recognisable when shown.
				calls[0]++;
				assertEquals(view.getSourceBitmap().getWidth(), view.getFilteredBitmap().getWidth());
				view.getFilteredBitmap().eraseColor(Color.GREEN);
			}
		});
		// Set before layout: decoded once the view has its size.
		view.setSourceBitmapPath(jpeg(60, 30, 6));
		assertEquals(0, calls[0]);
		// Laying the view out to 80×40 triggers the single decode and allocation.
		view.layout(0, 0, 80, 40);
		assertEquals(1, calls[0]);

		// A quarter turn clockwise puts the red half on top; it covers the view to its left edge.
		assertEquals(Color.RED, shown(1, 5));
		// Turned, the 60×30 photo is 30×60. Covering 80×40 scales it by 80/30 to 80×160, and with
		// a centred crop the view shows rows 60 to 100, which cross the red-blue boundary at row
		// 80: y 5 is red and y 35 is blue.
		assertEquals(Color.BLUE, shown(1, 35));
		view.setShowFiltered(true);
		assertEquals(Color.GREEN, shown(1, 5));

		view.setShowFiltered(false);
		// Orientation 8 turns the other way, putting blue on top and red at the bottom. On a view
		// that is already laid out, the new path is decoded at once.
		view.setSourceBitmapPath(jpeg(60, 30, 8));
		assertEquals(Color.BLUE, shown(1, 5));
		assertEquals(Color.RED, shown(78, 35));
	}

	@Test
	public void smallPhotoGrowsAtMostThreeTimesAndAnUnreadableOneDrawsNothing() throws Exception {
		// This time the view is laid out first, so setting the path decodes at once.
		view.layout(0, 0, 100, 100);
		view.setSourceBitmapPath(jpeg(10, 10, 3));
		// Turned half round, red is on the right of a 30 pixel square in the middle.
		assertEquals(Color.RED, shown(60, 50));
		// Covering 100×100 would need ten times the size, but the cap of three gives 30×30,
		// spanning 35 to 65 on each axis. So x 40 lies in its blue left half, and x 30 lies
		// outside it, where nothing is drawn.
		assertEquals(Color.BLUE, shown(40, 50));
		assertEquals(0, shown(30, 50));

		// A path to a missing file leaves nothing drawn, even at the centre, instead of keeping
		// the earlier photo.
		view.setSourceBitmapPath(new File(app.getCacheDir(), "missing.jpg").getPath());
		assertEquals(0, shown(50, 50));
	}
}
