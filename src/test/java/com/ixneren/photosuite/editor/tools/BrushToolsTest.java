/*
 * Tests the draw and makeup tools through EditorTester on its synthetic photo. Strokes land on a
 * layer that shows on screen but not in the photo until apply or done. The tests cover undo within
 * a tool, cancel, the first-use help, brush shapes and size, erase, a second finger cancelling a
 * stroke, and move mode. shot() reads the screen, while t.image() reads the committed photo, and
 * the assertions depend on telling the two apart.
 */
package com.ixneren.photosuite.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.startup.AppSettings;

import com.ixneren.common.android.OnboardAnimationGestureDrawView;
import com.ixneren.photosuite.editor.EditorTester;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The draw and makeup tools, and the brush base they share.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushToolsTest {
	private static final int BLUE = Color.rgb(40, 90, 160);
	private static final int ORANGE = Color.rgb(220, 160, 60);

	/**
	 * Maps a photo point to the screen and reads the drawn editor there, so it sees strokes that
	 * are not applied yet.
	 */
	private static int shot(EditorTester t, float x, float y) {
		float[] p = t.screen(x, y);
		return t.shot().getPixel((int) p[0], (int) p[1]);
	}

	/**
	 * Allows 12 per channel for JPEG loss and blending, and ignores alpha.
	 */
	private static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 12);
		assertEquals(Color.green(expected), Color.green(actual), 12);
		assertEquals(Color.blue(expected), Color.blue(actual), 12);
	}

	/**
	 * The swatches are in the colours panel, so its tab is opened before a swatch is clicked. The
	 * index counts from 0.
	 */
	private static void pickColor(EditorTester t, int index) {
		t.click(R.id.brush_colors_tab);
		((ViewGroup) t.activity.findViewById(R.id.brush_colors)).getChildAt(index).performClick();
	}

	@Test
	public void drawPaintsUndoesAppliesAndCancels() throws Exception {
		EditorTester t = new EditorTester();
		AppSettings.getInstance(t.activity).resetTimestamp();
		t.open("draw");
		// First use: the onboarding help of its descriptor.
		assertEquals(View.VISIBLE, t.activity.findViewById(R.id.editor_help).getVisibility());
		t.click(R.id.editor_help);
		pickColor(t, 1);
		// After two strokes the screen shows the lower one, but the photo at y 40 is still blue,
		// because nothing is applied yet.
		t.drag(30, 40, 210, 40);
		t.drag(30, 120, 210, 120);
		assertColor(Color.BLACK, shot(t, 60, 120));
		assertColor(BLUE, t.image().getPixel(60, 40));

		// Undo removes only the last stroke (y 120). The one at y 40 stays on screen and is what
		// apply then commits.
		t.undo();
		assertColor(BLUE, shot(t, 60, 120));
		assertColor(Color.BLACK, shot(t, 60, 40));
		t.click(R.id.editor_apply);
		// Apply closes the tool, so the editor has no active plugin.
		assertNull(t.editor.getPlugin());
		assertColor(Color.BLACK, t.image().getPixel(180, 40));
		assertColor(ORANGE, t.image().getPixel(180, 120));

		t.open("draw");
		assertEquals(View.GONE, t.activity.findViewById(R.id.editor_help).getVisibility());
		t.drag(30, 120, 210, 120);
		// Cancel throws the new stroke away, so the photo keeps the orange at y 120.
		t.click(R.id.editor_cancel);
		assertColor(ORANGE, t.image().getPixel(180, 120));
	}

	@Test
	public void makeupTintsTranslucentlyAndUndoesToTheStart() throws Exception {
		EditorTester t = new EditorTester();
		AppSettings.getInstance(t.activity).resetTimestamp();
		t.open("makeup");
		ViewGroup help = (ViewGroup) t.activity.findViewById(R.id.editor_help);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertTrue(help.getChildAt(0) instanceof OnboardAnimationGestureDrawView);
		t.click(R.id.editor_help);
		View apply = t.activity.findViewById(R.id.editor_apply);

		// A stroke makes apply visible. Undoing back to no strokes hides it again as INVISIBLE,
		// not GONE.
		t.drag(30, 40, 90, 40);
		assertEquals(View.VISIBLE, apply.getVisibility());
		t.undo();
		assertEquals(View.INVISIBLE, apply.getVisibility());
		assertColor(BLUE, shot(t, 60, 40));

		t.drag(30, 40, 90, 40);
		t.click(R.id.editor_apply);
		// Berry at 96 of 255 over blue: a tint that keeps some of the photo.
		int tinted = t.image().getPixel(60, 40);
		assertColor(Color.rgb(101, 65, 134), tinted);
		// The stroke at y 40 does not reach 30 pixels down.
		assertColor(BLUE, t.image().getPixel(60, 70));

		t.open("makeup");
		t.drag(30, 120, 90, 120);
		t.click(R.id.editor_cancel);
		assertColor(BLUE, t.image().getPixel(60, 120));
	}

	@Test
	public void shapesAndSizeShapeTheDab() throws Exception {
		EditorTester t = new EditorTester();
		// The DrawPlugin is kept so its brushShape, mode and brushBitmap fields can be read
		// directly.
		DrawPlugin draw = t.open("draw");
		t.click(R.id.editor_help);
		// Picking a shape goes back from erasing to painting.
		t.click(R.id.brush_erase);
		t.click(R.id.brush_shapes_tab);
		assertEquals(View.VISIBLE, t.activity.findViewById(R.id.brush_shapes).getVisibility());
		assertEquals(View.GONE, t.activity.findViewById(R.id.brush_colors).getVisibility());
		t.click(R.id.brush_diag1);
		assertEquals(BrushPlugin.DIAG1, draw.brushShape);
		// Mode 0 is the state that picking a shape brings back from erasing.
		assertEquals(0, draw.mode);
		t.tap(60, 40);
		// The nib lies from lower left to upper right.
		assertColor(Color.rgb(229, 57, 53), shot(t, 65, 35));
		assertColor(BLUE, shot(t, 65, 45));

		t.click(R.id.brush_circle);
		t.tap(60, 120);
		t.click(R.id.brush_blur2);
		t.tap(180, 120);
		// At 7 px from the centre the hard circle is full, the soft one faded.
		assertEquals(255, Color.alpha(draw.brushBitmap.getPixel(67, 120)));
		int soft = Color.alpha(draw.brushBitmap.getPixel(187, 120));
		assertTrue(soft > 20 && soft < 200);

		t.click(R.id.brush_circle);
		t.click(R.id.brush_size_tab);
		// At fraction 0 the radius slider is at its minimum. The dab then fills its centre pixel
		// and nothing 3 pixels away.
		t.slide(R.id.brush_radius, 0);
		t.tap(180, 40);
		assertEquals(255, Color.alpha(draw.brushBitmap.getPixel(180, 40)));
		assertEquals(0, Color.alpha(draw.brushBitmap.getPixel(183, 40)));
	}

	@Test
	public void eraseMoveCancelledStrokeAndDone() throws Exception {
		EditorTester t = new EditorTester();
		t.open("draw");
		t.click(R.id.editor_help);
		t.drag(30, 40, 210, 40);
		t.click(R.id.brush_erase);
		// Erasing from x 40 to 100 clears that span of the red stroke and leaves its right-hand
		// part at x 180.
		t.drag(40, 40, 100, 40);
		assertColor(BLUE, shot(t, 70, 40));
		assertColor(Color.rgb(229, 57, 53), shot(t, 180, 40));

		// A second finger cancels the stroke and leaves the layer as it was.
		t.click(R.id.brush_shape);
		float[] a = t.screen(60, 120);
		// Down, a 40-pixel move, a second finger, then up. Afterwards nothing shows at the
		// stroke's start.
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, a[0], a[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_MOVE, a[0] + 40, a[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a[0] + 40, a[1]);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, a[0] + 40, a[1]);
		assertColor(BLUE, shot(t, 60, 120));

		t.click(R.id.mode_move);
		float x = t.editor.getImageScreenCenterX();
		// In move mode a drag pans the image instead of painting. A 30-unit photo drag moving the
		// centre by 40 screen pixels means the view scale is about 4/3.
		t.drag(60, 120, 90, 120);
		assertEquals(x + 40, t.editor.getImageScreenCenterX(), 1);
		assertColor(BLUE, shot(t, 80, 120));

		// Done commits the layer like apply and closes the tool, so the kept part of the stroke
		// and the erased span both reach the photo.
		t.click(R.id.brush_done);
		assertNull(t.editor.getPlugin());
		assertColor(Color.rgb(229, 57, 53), t.image().getPixel(180, 40));
		assertColor(BLUE, t.image().getPixel(70, 40));
	}
}
