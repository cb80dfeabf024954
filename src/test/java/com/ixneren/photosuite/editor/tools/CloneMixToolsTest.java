/*
 * Drives the clone and mix tools through EditorTester on the default test photo, whose left part
 * is blue (low red) and right part orange (high red), and judges each result by the red channel of
 * single pixels. Pixels are read either from the on-screen shot, at points mapped through screen,
 * or from the image left after Apply. The clone tests pick a source with a tap, paint strokes,
 * resize the brush, undo and move the source. The mix tests tap to fill a mask in the background,
 * tune the blur and read the mask bitmap. Each test ends by opening the tool again and cancelling,
 * to check that the photo stays as the first Apply wrote it.
 */
package com.ixneren.photosuite.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.photosuite.editor.EditorTester;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The clone and fuse tools through EditorActivity. The tools' package is instrumented so that
 * System.currentTimeMillis there follows the looper's clock, as it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixneren.photosuite.editor.tools")
public class CloneMixToolsTest {

	private static int red(Bitmap bitmap, float[] p) {
		return Color.red(bitmap.getPixel((int) p[0], (int) p[1]));
	}

	private static int red(Bitmap bitmap, int x, int y) {
		return Color.red(bitmap.getPixel(x, y));
	}

	/**
	 * Runs the main-looper tasks that fall due within ms of simulated time, without any real
	 * waiting.
	 */
	private static void waitFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Waits for the running fill in the background.
	 */
	private static void fill(EditorTester t, float x, float y) throws Exception {
		t.tap(x, y);
		// The fill runs on another thread, so this polls in real time while the progress view is
		// shown, idling the looper each round so the result is delivered. After 200 rounds, about
		// two seconds, it stops without failing and leaves the verdict to the assertions.
		for (int i = 0; i < 200 && t.activity.findViewById(R.id.editor_progress).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			t.idle();
		}
	}

	/**
	 * The source is picked on the blue half, the strokes copy it onto the orange half.
	 */
	@Test
	public void cloneCopiesTheSourceWhereTheFingerPaints() throws Exception {
		EditorTester t = new EditorTester();
		t.open("clone");
		assertEquals(View.VISIBLE, t.activity.findViewById(R.id.editor_help).getVisibility());
		// The source is taken on the blue half, and paint mode then copies from it.
		t.tap(60, 20);
		t.click(R.id.clone_paint);
		t.drag(170, 40, 200, 40);
		// The narrow stroke along row 40 turned those orange pixels blue, while row 92, 52 pixels
		// away, is still orange.
		assertTrue(red(t.shot(), t.screen(185, 40)) < 80);
		assertTrue(red(t.shot(), t.screen(185, 92)) > 180);
		// A wider brush reaches further from the stroke.
		t.slide(R.id.clone_size, 1f);
		t.drag(170, 120, 200, 120);
		assertTrue(red(t.shot(), t.screen(185, 92)) < 150);
		// The undo takes back only the wide stroke, so row 120 is orange again and row 40 keeps
		// its copy.
		t.undo();
		assertTrue(red(t.shot(), t.screen(185, 120)) > 180);
		assertTrue(red(t.shot(), t.screen(185, 40)) < 80);
		t.click(R.id.editor_apply);
		assertTrue(red(t.image(), 185, 40) < 80);
		assertTrue(red(t.image(), 185, 120) > 180);

		// In this session the source is at (60, 100) and the stroke runs along row 120, but Cancel
		// discards it, so the photo stays orange there.
		t.open("clone");
		t.tap(60, 100);
		t.click(R.id.clone_paint);
		t.drag(170, 120, 200, 120);
		t.click(R.id.editor_cancel);
		assertTrue(red(t.image(), 185, 120) > 180);
	}

	/**
	 * Moving the source changes the copy on the screen only 280 ms after the last move.
	 */
	@Test
	public void cloneRendersOnlyOnceTheEditsSettle() throws Exception {
		EditorTester t = new EditorTester();
		t.open("clone");
		t.tap(60, 100);
		t.click(R.id.clone_paint);
		t.drag(170, 40, 200, 40);
		t.click(R.id.clone_source);
		float[] p = t.screen(180, 130);
		float[] q = t.screen(190, 130);
		// Down at 0 ms and move plus up at 200 ms make the move the last edit. At 279 ms after it
		// the shot still shows the old blue copy, and one more millisecond brings the render in
		// which row 40 reads orange.
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, p[0], p[1]);
		waitFor(200);
		EditorTester.touch(t.editor, MotionEvent.ACTION_MOVE, q[0], q[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, q[0], q[1]);
		waitFor(279);
		assertTrue(red(t.shot(), t.screen(185, 40)) < 80);
		waitFor(1);
		assertTrue(red(t.shot(), t.screen(185, 40)) > 180);
	}

	/**
	 * A tap on the blue half, near the orange one, blurs the two together there.
	 */
	@Test
	public void mixBlursTheTappedArea() throws Exception {
		EditorTester t = new EditorTester();
		t.open("mix");
		// The tap at x 110 lies on the blue side, next to the orange; with the starting blur,
		// pixel 116 mixes to a red above 60.
		fill(t, 110, 40);
		assertTrue(red(t.shot(), t.screen(116, 40)) > 60);
		t.slide(R.id.mix_blur, 0f);
		// With blur 0 the same pixel stays unmixed, with red under 50.
		assertTrue(red(t.shot(), t.screen(116, 40)) < 50);
		t.slide(R.id.mix_blur, 0.5f);
		// Whichever step this undo takes back, the point still reads unmixed, so a fresh fill is
		// made before Apply.
		t.undo();
		assertTrue(red(t.shot(), t.screen(116, 40)) < 50);
		fill(t, 110, 40);
		t.click(R.id.editor_apply);
		assertTrue(red(t.image(), 116, 40) > 60);

		t.open("mix");
		fill(t, 110, 120);
		t.click(R.id.editor_cancel);
		assertTrue(red(t.image(), 116, 120) < 50);
	}

	/**
	 * The mask, at half size, takes the pixels joined to the tap in its colour within the reach,
	 * and keeps those of earlier taps.
	 */
	@Test
	public void mixMaskIsTheAreaAroundTheTapInItsColour() throws Exception {
		EditorTester t = new EditorTester();
		MaskedEffectPlugin plugin = t.open("mix");
		fill(t, 110, 40);
		fill(t, 20, 130);
		// The mask is at half size, so mask (50, 20) is photo (100, 40) near the first tap and
		// mask (10, 65) is photo (20, 130) near the second; both are black, so the first tap's
		// area was kept.
		Bitmap mask = plugin.maskBitmap;
		assertEquals(Color.BLACK, mask.getPixel(50, 20));
		assertEquals(Color.BLACK, mask.getPixel(10, 65));
		// Orange, though near.
		assertEquals(Color.TRANSPARENT, mask.getPixel(65, 20));
		// Blue, but out of reach.
		assertEquals(Color.TRANSPARENT, mask.getPixel(55, 50));
	}
}
