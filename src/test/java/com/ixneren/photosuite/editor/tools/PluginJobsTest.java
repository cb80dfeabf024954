/*
 * Runs each tool from the tool bar through EditorTester, usually on the default 240 × 160 photo:
 * blue on the left (red near 40), orange on the right (red near 220), a white strip along the
 * bottom and a red pupil at (120, 80). Some tests build a photo of their own instead. Most tests
 * move a control, check the preview shot, undo back to an unmodified tool and then Apply, checking
 * the written image by its size or by a colour channel within a tolerance of 8. Work that a tool
 * does in the background is awaited by polling with short real sleeps and idle calls, up to a
 * fixed number of rounds.
 */
package com.ixneren.photosuite.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.photosuite.editor.EditorTester;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each tool from the editor's tool bar: its controls and touches change the preview, Apply writes
 * the change into the photo, and its undo steps go back to its initial state.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {

	static int red(Bitmap b, float[] p) {
		return Color.red(b.getPixel((int) p[0], (int) p[1]));
	}

	@Test
	public void dietNarrowsAndWidens() throws Exception {
		EditorTester t = new EditorTester();
		DietPlugin diet = t.open("diet");
		Bitmap plain = t.shot();
		t.slide(R.id.factor, 1);
		Bitmap narrowed = t.shot();
		assertTrue(diet.isModified());
		assertFalse(narrowed.sameAs(plain));
		// A step keeps the value it was saved with, whatever the tool does after an undo.
		t.slide(R.id.factor, 0.5f);
		// The undo removes the 0.5 step and the later undo removes the 0.9 one, so both land back
		// on the value 1 saved with the first step. The last undo returns to the unmodified photo.
		t.undo();
		t.slide(R.id.factor, 0.9f);
		t.undo();
		assertTrue(t.shot().sameAs(narrowed));
		t.undo();
		assertFalse(diet.isModified());
		t.slide(R.id.factor, 1);
		t.click(R.id.editor_apply);
		// Slider 100 scales the width by 0.875, slider 0 by 1.125.
		assertEquals(210, t.image().getWidth());
		// This session starts from the 210-wide photo. Slider 0 widens it by 1.125 to 236 (210 ×
		// 1.125 = 236.25), and the vertical mode at slider 1 brings the height from 160 to 180
		// (160 × 1.125).
		t.open("diet");
		t.slide(R.id.factor, 0);
		t.click(R.id.mode_vertical);
		t.slide(R.id.factor, 1);
		t.click(R.id.editor_apply);
		assertEquals(236, t.image().getWidth());
		assertEquals(180, t.image().getHeight());
	}

	@Test
	public void brightnessContrastAndSaturation() throws Exception {
		EditorTester t = new EditorTester();
		float[] blue = t.screen(60, 40);
		t.open("brightness");
		t.slide(R.id.factor, 1);
		// The top of the brightness slider lifts the blue pixel's red from about 40 to about 90.
		// Contrast 0 then pulls it to about 70, and saturation 0 makes it grey.
		assertEquals(90, red(t.shot(), blue), 8);
		t.click(R.id.mode_contrast);
		t.slide(R.id.factor, 0);
		assertEquals(70, red(t.shot(), blue), 8);
		t.click(R.id.mode_saturation);
		t.slide(R.id.factor, 0);
		assertGrey(t.shot().getPixel((int) blue[0], (int) blue[1]));
		// Three undos take back saturation, contrast and brightness in turn, back to the photo's
		// red of 40.
		t.undo();
		t.undo();
		t.undo();
		assertEquals(40, red(t.shot(), blue), 8);
		t.click(R.id.mode_brightness);
		t.slide(R.id.factor, 1);
		t.click(R.id.editor_apply);
		assertEquals(90, Color.red(t.image().getPixel(60, 40)), 8);
	}

	@Test
	public void filterWithOpacity() throws Exception {
		EditorTester t = new EditorTester();
		float[] blue = t.screen(60, 40);
		FilterPlugin filter = t.open("filter");
		// This picks the filter icon at index 2. The filter is computed in the background, so the
		// loop waits, for at most about two seconds, until the tool reports itself modified.
		t.icon(R.id.palette_filters, 2);
		for (int i = 0; i < 200 && !filter.isModified(); i++) {
			Thread.sleep(10);
			t.idle();
		}
		// Black and white shows, then at opacity 0 the photo again.
		assertGrey(t.shot().getPixel((int) blue[0], (int) blue[1]));
		t.slide(R.id.filter_alpha, 0);
		assertEquals(40, red(t.shot(), blue), 8);
		t.slide(R.id.filter_alpha, 1);
		t.click(R.id.editor_apply);
		assertGrey(t.image().getPixel(60, 40));
	}

	@Test
	public void reshapeSmudgesEnlargesShrinksAndMoves() throws Exception {
		EditorTester t = new EditorTester();
		ReshapePlugin reshape = t.open("reshape");
		// A smudge cut by a second finger is taken back.
		float[] from = t.screen(114, 60);
		float[] to = t.screen(124, 60);
		// Down and move start a smudge that changes workingBitmap. The second finger's
		// POINTER_DOWN, with pointer index 1 shifted into the action, must restore the photo and
		// leave the tool unmodified.
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, from[0], from[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_MOVE, to[0], to[1]);
		assertFalse(reshape.workingBitmap.sameAs(t.image()));
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
		assertTrue(reshape.workingBitmap.sameAs(t.image()));
		assertFalse(reshape.isModified());
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, to[0], to[1]);
		t.drag(110, 60, 130, 60);
		assertFalse(reshape.workingBitmap.sameAs(t.image()));
		t.click(R.id.mode_enlarge);
		t.tap(60, 40);
		t.click(R.id.mode_shrink);
		t.tap(180, 40);
		// Three undos take back the shrink, the enlarge and the smudge.
		for (int i = 0; i < 3; i++) {
			t.undo();
		}
		assertTrue(reshape.workingBitmap.sameAs(t.image()));
		assertFalse(reshape.isModified());
		t.click(R.id.mode_move);
		float x = t.editor.getImageScreenCenterX();
		t.drag(120, 80, 100, 80);
		// A drag of 20 photo pixels to the left moves the view's image centre by 20 × the image
		// scale, within 1 screen pixel.
		assertEquals(x - 20 * t.editor.getImageScale(), t.editor.getImageScreenCenterX(), 1);
		t.click(R.id.mode_enlarge);
		t.tap(120, 80);
		Bitmap before = t.image().copy(Bitmap.Config.ARGB_8888, false);
		t.click(R.id.editor_apply);
		assertFalse(before.sameAs(t.image()));
	}

	@Test
	public void focusRadialAndSlit() throws Exception {
		EditorTester t = new EditorTester();
		Bitmap before = t.image().copy(Bitmap.Config.ARGB_8888, false);
		float[] far = t.screen(119, 8);
		float[] edge = t.screen(118, 120);
		FocusPlugin focus = t.open("focus");
		// The blur renders in the background; the loop waits, for at most about two seconds, until
		// the far point (119, 8) shows a red of 60 or more.
		for (int i = 0; i < 200 && red(t.shot(), far) < 60; i++) {
			Thread.sleep(10);
			t.idle();
		}
		assertTrue(red(t.shot(), far) >= 60);
		// The edge lies in the circle but outside the slit.
		int circle = red(t.shot(), edge);
		t.click(R.id.mode_slit);
		assertTrue(red(t.shot(), edge) > circle + 20);
		t.slide(R.id.blur_strength, 0.2f);
		t.undo();
		// After the single undo the mode reads CIRCLE, even though the slit was picked before the
		// slider moved.
		assertEquals(FocusPlugin.FocusMode.CIRCLE, focus.state.mode);
		// Moved left, blurred, moved right: undo puts it back on the left.
		t.drag(120, 80, 90, 80);
		float left = focus.state.center[0];
		t.slide(R.id.blur_strength, 0.5f);
		t.drag(90, 80, 150, 80);
		t.undo();
		assertEquals(left, focus.state.center[0], 1);
		t.click(R.id.editor_apply);
		assertFalse(before.sameAs(t.image()));
		// (60, 80) lies deep in the blue half, so with or without blur its red stays near 40.
		assertEquals(40, Color.red(t.image().getPixel(60, 80)), 8);
		// The slit's fade is drawn once: half way into it, half of the sharp stripes show.
		Bitmap stripes = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		stripes.eraseColor(Color.BLACK);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		// White stripes are two pixels wide and repeat every four pixels from x 2, so x 302 is
		// white and x 300 black in every row.
		for (int x = 2; x < 600; x += 4) {
			new Canvas(stripes).drawRect(x, 0, x + 2, 400, white);
		}
		t = new EditorTester(stripes);
		t.open("focus");
		float[] top = t.screen(300, 5);
		// This waits, for at most about four seconds, until the blurred top row reads near mid
		// grey, with red within 60 of 128.
		for (int i = 0; i < 400 && Math.abs(red(t.shot(), top) - 128) > 60; i++) {
			Thread.sleep(10);
			t.idle();
		}
		t.click(R.id.mode_slit);
		t.shot();
		t.click(R.id.editor_apply);
		// Row 200, the middle of the 400-high photo, gives the full sharp contrast. start is the
		// first row from the top that passes 2 % of it, and end the first that passes 98 %.
		float plateau = contrast(t.image(), 200);
		int start = 0;
		while (contrast(t.image(), start) < 0.02f * plateau) {
			start++;
		}
		int end = start;
		while (contrast(t.image(), end) < 0.98f * plateau) {
			end++;
		}
		// With a plateau of 200, for example, the row half way between start and end must read
		// between 80 and 120.
		assertEquals(0.5f * plateau, contrast(t.image(), (start + end) / 2), 0.1f * plateau);
	}

	/**
	 * How much a white stripe of row y stands out from the black one beside it.
	 */
	static float contrast(Bitmap b, int y) {
		// The result is up to 255 where the stripes are sharp, and near 0 where the blur has
		// averaged white and black together.
		return Color.red(b.getPixel(302, y)) - Color.red(b.getPixel(300, y));
	}

	@Test
	public void smoothStrongSoftEraseAndMove() throws Exception {
		EditorTester t = new EditorTester();
		SmoothPlugin smooth = t.open("smooth");
		t.drag(100, 40, 140, 40);
		// A copy holds the soft result for comparison after later strokes.
		Bitmap soft = smooth.baseBitmap.copy(Bitmap.Config.ARGB_8888, false);
		assertFalse(soft.sameAs(t.image()));
		t.click(R.id.smooth_strong);
		t.drag(100, 40, 140, 40);
		assertFalse(soft.sameAs(smooth.baseBitmap));
		t.click(R.id.smooth_remove);
		t.drag(100, 40, 140, 40);
		// The eraser stroke along the same line returns pixel (118, 40) exactly to the photo's
		// value.
		assertEquals(t.image().getPixel(118, 40), smooth.baseBitmap.getPixel(118, 40));
		// Three undos take back the eraser, the strong stroke and the soft stroke.
		t.undo();
		t.undo();
		t.undo();
		assertTrue(smooth.baseBitmap.sameAs(t.image()));
		assertFalse(smooth.isModified());
		t.click(R.id.smooth_move);
		float y = t.editor.getImageScreenCenterY();
		t.drag(120, 80, 120, 90);
		// A drag of 10 photo pixels down moves the centre by 10 × scale, within 1 pixel.
		assertEquals(y + 10 * t.editor.getImageScale(), t.editor.getImageScreenCenterY(), 1);
		t.click(R.id.smooth_soft);
		// A stroke cut by a second finger is taken back.
		float[] edge = t.screen(120, 40);
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, edge[0], edge[1]);
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
		assertTrue(smooth.baseBitmap.sameAs(t.image()));
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, edge[0], edge[1]);
		t.drag(100, 40, 140, 40);
		t.click(R.id.editor_apply);
		// Pixel (118, 40), just beside the orange, picks up red above 60 once it is smoothed and
		// applied.
		assertTrue(Color.red(t.image().getPixel(118, 40)) > 60);
	}

	@Test
	public void whitenAndItsEraser() throws Exception {
		EditorTester t = new EditorTester();
		WhitenPlugin whiten = t.open("whiten");
		t.click(R.id.whiten);
		// Four passes over the same line build up the whitening at (60, 40) in whitenBitmap.
		for (int i = 0; i < 4; i++) {
			t.drag(30, 40, 90, 40);
		}
		int whitened = Color.red(whiten.whitenBitmap.getPixel(60, 40));
		t.click(R.id.remove);
		t.drag(30, 40, 90, 40);
		// The eraser pass lowers the whitening. The undo takes the eraser pass back, so Apply
		// writes the whitened value, with red over 50 where the blue photo had about 40.
		assertTrue(Color.red(whiten.whitenBitmap.getPixel(60, 40)) < whitened);
		t.undo();
		t.click(R.id.editor_apply);
		assertTrue(Color.red(t.image().getPixel(60, 40)) > 50);
	}

	@Test
	public void frameChosenAndKept() throws Exception {
		EditorTester t = new EditorTester();
		Bitmap plain = t.shot();
		FramePlugin frame = t.open("frame");
		HorizontalIconListView frames = (HorizontalIconListView) t.activity.findViewById(R.id.palette_frames);
		// Index 0 is the text entry "None"; index 1 is the first frame.
		assertEquals("None", ((TextView) frames.getIconView(0)).getText().toString());
		t.icon(R.id.palette_frames, 1);
		assertFalse(t.shot().sameAs(plain));
		assertTrue(frame.isModified());
		t.click(R.id.editor_apply);
		assertEquals("frame_ruby", t.editor.getFrameId());
		// The frame shows on the photo, and its tool opens on it.
		assertFalse(t.shot().sameAs(plain));
		frame = t.open("frame");
		// Reopened, the tool selects the frame that the editor view holds.
		assertEquals(1, frame.selectedIndex);
	}

	@Test
	public void rotateAndBothMirrors() throws Exception {
		EditorTester t = new EditorTester();
		RotatePlugin rotate = t.open("rotate");
		float[] pupil = t.screen(120, 80);
		t.click(R.id.button_rotate_clockwise);
		// Drawn in the whole window, as the screen draws it, the photo turns about its centre.
		Thread.sleep(250);
		View window = t.activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		int[] at = new int[2];
		t.editor.getLocationInWindow(at);
		// The pupil is red, so its green stays low. Photo (120, 80) is the centre, so a turn about
		// the centre keeps it in place, and the offset from getLocationInWindow moves the view
		// point into window coordinates.
		assertTrue(Color.green(shot.getPixel(at[0] + (int) pupil[0], at[1] + (int) pupil[1])) < 60);
		t.click(R.id.button_mirror_h);
		// Two undos take back the mirror and the turn.
		t.undo();
		t.undo();
		assertEquals(0, rotate.state.rotation, 0);
		assertFalse(rotate.state.mirroredHorizontally || rotate.isModified());
		t.click(R.id.button_rotate_clockwise);
		t.click(R.id.editor_apply);
		// Turned clockwise: the white strip is on the left, the blue half on top.
		assertEquals(160, t.image().getWidth());
		assertEquals(Color.WHITE, t.image().getPixel(5, 120), 0x0a0a0a);
		assertEquals(40, Color.red(t.image().getPixel(120, 60)), 8);
		t.open("rotate");
		// Together the two mirrors make a half turn of the rotated photo, so the white strip moves
		// to the right edge and (120, 60) turns orange.
		t.click(R.id.button_mirror_h);
		t.click(R.id.button_mirror_v);
		t.click(R.id.editor_apply);
		assertEquals(Color.WHITE, t.image().getPixel(155, 120), 0x0a0a0a);
		assertEquals(220, Color.red(t.image().getPixel(120, 60)), 8);
	}

	@Test
	public void redEyeOnARedPupil() throws Exception {
		EditorTester t = new EditorTester();
		RedEyePlugin redEye = t.open("redeye");
		// Off the pupil nothing is red enough to change.
		t.tap(60, 40);
		assertFalse(redEye.isModified());
		t.tap(120, 80);
		// On the red pupil the tap drops red below 100. The undo brings it back above 150 and
		// leaves the tool unmodified.
		assertTrue(red(t.shot(), t.screen(120, 80)) < 100);
		t.undo();
		assertFalse(redEye.isModified());
		assertTrue(red(t.shot(), t.screen(120, 80)) > 150);
		t.tap(120, 80);
		t.click(R.id.editor_apply);
		assertTrue(Color.red(t.image().getPixel(120, 80)) < 100);
		assertEquals(40, Color.red(t.image().getPixel(60, 40)), 8);
		// On a photo lower than the tool's square, the square is made to fit.
		Bitmap wide = Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888);
		new Canvas(wide).drawColor(Color.rgb(200, 30, 40));
		t = new EditorTester(wide);
		t.open("redeye");
		t.tap(300, 20);
		assertTrue(red(t.shot(), t.screen(300, 20)) < 100);
	}

	@Test
	public void cropFreeAndAtEachRatio() throws Exception {
		EditorTester t = new EditorTester();
		// Icons 1 to 6 of the shapes palette give these width-to-height ratios in this order.
		float[] ratios = {1, 2 / 3f, 3 / 2f, 3 / 4f, 4 / 3f, 16 / 9f};
		for (int i = 0; i < ratios.length; i++) {
			t.open("crop");
			t.icon(R.id.palette_shapes, i + 1);
			t.click(R.id.editor_apply);
			assertEquals(ratios[i], t.image().getWidth() / (float) t.image().getHeight(), 0.02f);
			// The undo after each Apply returns to the 240 × 160 photo, so every ratio starts from
			// the same image.
			t.undo();
		}
		// Free: the corner handle is dragged in.
		t.open("crop");
		// Each ratio's icon keeps its proportions.
		View icon16x9 = ((HorizontalIconListView) t.activity.findViewById(R.id.palette_shapes)).getIconView(6);
		// Index 1 of getCompoundDrawables is the drawable drawn above the icon's text.
		Rect bounds = ((TextView) icon16x9).getCompoundDrawables()[1].getBounds();
		assertEquals(16 / 9f, bounds.width() / (float) bounds.height(), 0.1f);
		// Dragging the corner from (240, 160) to (180, 120) leaves a 180 × 120 crop, within 2
		// pixels.
		t.drag(240, 160, 180, 120);
		t.click(R.id.editor_apply);
		assertEquals(180, t.image().getWidth(), 2);
		assertEquals(120, t.image().getHeight(), 2);
	}

	@Test
	public void cropMovedScaledAndRotated() throws Exception {
		EditorTester t = new EditorTester();
		CropPlugin crop = t.open("crop");
		t.icon(R.id.palette_shapes, 1);
		// A corner handle moved onto the centre of the view, where the crop is, in one step.
		TouchPoint corner = crop.getTouchPoints().get(0);
		float[] centre = {t.editor.getWidth() / 2f, t.editor.getHeight() / 2f};
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, corner.getX(), corner.getY());
		EditorTester.touch(t.editor, MotionEvent.ACTION_MOVE, centre[0], centre[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, centre[0], centre[1]);
		t.click(R.id.editor_apply);
		// After the corner is pulled to the view centre, the square still comes out 160 wide.
		assertEquals(160, t.image().getWidth(), 1);
		t.undo();
		t.open("crop");
		t.icon(R.id.palette_shapes, 1);
		// Moved past the photo's right edge, the square crop is fitted back inside.
		t.drag(100, 80, 200, 80);
		t.click(R.id.editor_apply);
		// The 160-wide square is fitted back against the right edge, so it spans photo x 80 to
		// 240: crop column 5 is photo 85 (blue), and columns 45 and 154 are photo 125 and 234
		// (orange).
		assertEquals(160, t.image().getWidth(), 1);
		assertEquals(40, Color.red(t.image().getPixel(5, 60)), 8);
		assertEquals(220, Color.red(t.image().getPixel(45, 60)), 8);
		assertEquals(220, Color.red(t.image().getPixel(154, 60)), 8);
		t.undo();
		t.open("crop");
		t.icon(R.id.palette_shapes, 1);
		// The square's corner handle turned and pulled in: a smaller, rotated crop.
		t.drag(200, 160, 170, 175);
		t.click(R.id.editor_apply);
		Bitmap b = t.image();
		assertTrue(b.getWidth() < 150);
		// A tilted crop places the blue/orange boundary at columns more than 5 apart in the top
		// and bottom rows.
		assertTrue(Math.abs(edge(b, 5) - edge(b, b.getHeight() - 5)) > 5);
		// Crop (the 16th tool) opened, and the view resized while its intro runs, before a ratio is
		// chosen.
		t = new EditorTester();
		((HorizontalIconListView) t.activity.findViewById(R.id.editor_tools)).getIconView(15).performClick();
		// The view is laid out 40 pixels shorter while crop (icon index 15) is opening, and the
		// free drag must still give a width of 180.
		t.editor.layout(0, 0, t.editor.getWidth(), t.editor.getHeight() - 40);
		t.idle();
		t.drag(240, 160, 180, 120);
		t.click(R.id.editor_apply);
		assertEquals(180, t.image().getWidth(), 2);
	}

	/**
	 * Where the blue half meets the orange one in a row.
	 */
	static int edge(Bitmap b, int y) {
		int x = 0;
		// This scans right until red reaches 130, and stops at the last column if red never does.
		while (x < b.getWidth() - 1 && Color.red(b.getPixel(x, y)) < 130) {
			x++;
		}
		return x;
	}

	static void assertGrey(int c) {
		// Only red and blue are compared, within 4; green is not checked.
		assertEquals(Color.red(c), Color.blue(c), 4);
	}
}
