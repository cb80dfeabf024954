/*
 * Drives the text and sticker tools through EditorTester, answering their dialogs through
 * ShadowDialog. Results are judged by counting dark or white pixels around a point, or by
 * comparing colours within 8 per channel. Tests that need fonts or stickers first install the
 * content packs: they wait for the start-up install thread, then run the installer again on the
 * test thread. Touches are sent as one-finger events through EditorTester, or as two-pointer
 * MotionEvents built here for the pinch test.
 */
package com.ixneren.photosuite.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.content.ContentServices;

import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.photosuite.editor.EditorStorage;
import com.ixneren.photosuite.editor.EditorTester;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The text and sticker tools through EditorActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStickerToolsTest {

	/** The packs start-up installs in the background, installed here and now. */
	private static void installPacks() throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("AutoInstallThread")) {
				// Each thread whose class is named AutoInstallThread gets up to 10 s to finish, so
				// the install below runs after it.
				thread.join(10000);
			}
		}
		ContentServices.getInstance().getAutoInstaller().install(RuntimeEnvironment.getApplication());
	}

	private static void type(EditorTester t, String text) {
		t.click(R.id.text_edit);
		// The edit button opens an AlertDialog. The text goes into its input, the positive button
		// confirms it, and idle runs what the confirm posted.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text_input)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		t.idle();
	}

	private static void addSticker(EditorTester t, int index) {
		t.click(R.id.sticker_add);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.sticker_grid)).performItemClick(null, index, index);
		t.idle();
	}

	/** Pixels within r of (x, y) darker than the photo (dark) or white (!dark). */
	private static int count(Bitmap b, float[] p, int r, boolean dark) {
		int n = 0;
		// The scan covers the square of side 2r + 1 around p. Dark means a channel sum under 120,
		// white a sum over 700 out of 765.
		for (int y = (int) p[1] - r; y <= p[1] + r; y++) {
			for (int x = (int) p[0] - r; x <= p[0] + r; x++) {
				int c = b.getPixel(x, y);
				int sum = Color.red(c) + Color.green(c) + Color.blue(c);
				n += (dark ? sum < 120 : sum > 700) ? 1 : 0;
			}
		}
		return n;
	}

	/** Within the JPEG photo's error. */
	private static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}

	private static float[] at(float x, float y) {
		return new float[] {x, y};
	}

	@Test
	public void textIsTypedInAFontAndColourMovedPlacedAppliedCancelledAndUndone() throws Exception {
		installPacks();
		EditorTester t = new EditorTester();
		ModeSelectorPlugin text = t.open("text");
		type(t, "Hi");
		assertEquals(0, text.mode);
		Bitmap plain = t.shot();
		// "Hi" is drawn dark at the centre, with more than 20 dark pixels in the 41 × 41 square.
		assertTrue(count(plain, t.screen(120, 80), 20, true) > 20);

		t.click(R.id.text_font);
		// The checked tab stands out.
		assertTrue(t.activity.findViewById(R.id.text_edit).getAlpha() < t.activity.findViewById(R.id.text_font).getAlpha());
		File serif = new File(EditorStorage.getContentDir(t.activity), "fonts/basic_fonts/Serif.ttf");
		// indexOf gives −1 when the font is absent, so font > 0 proves it was installed; the + 1
		// steps past one list entry ahead of the registry's fonts.
		int font = FontRegistry.getInstance().getFonts().indexOf(serif) + 1;
		assertTrue(font > 0);
		((ListView) t.activity.findViewById(R.id.text_fonts)).performItemClick(null, font, font);
		t.idle();
		assertFalse(plain.sameAs(t.shot()));

		// The drag moves the text from the centre to (60, 40), and the undo puts it back.
		t.drag(120, 80, 60, 40);
		assertEquals(0, count(t.shot(), t.screen(120, 80), 20, true));
		t.undo();
		assertTrue(count(t.shot(), t.screen(120, 80), 20, true) > 20);
		t.drag(120, 80, 60, 40);
		t.click(R.id.text_color);
		// The colour slider at its end leaves the text white, which the checks after Apply rely
		// on.
		t.slide(R.id.text_color_bar, 1);
		t.click(R.id.text_apply);
		type(t, "Yo");
		t.undo();
		t.click(R.id.editor_apply);
		Bitmap image = t.image().copy(Bitmap.Config.ARGB_8888, false);
		// Only the moved, recoloured "Hi" remains, since "Yo" was undone: white near (60, 40) and
		// nothing dark there or at the centre.
		assertTrue(count(image, at(60, 40), 15, false) > 10);
		assertEquals(0, count(image, at(60, 40), 15, true));
		assertEquals(0, count(image, at(120, 80), 15, true));

		t.open("text");
		type(t, "No");
		t.click(R.id.editor_cancel);
		assertTrue(image.sameAs(t.image()));
	}

	@Test
	public void bubbleToggleAsksForABubbleOnlyWhileTheTextHasNone() throws Exception {
		EditorTester t = new EditorTester();
		ModeSelectorPlugin text = t.open("text");
		type(t, "Hi");
		t.click(R.id.text_bubble);
		// Mode 5 is the bubble mode. With no bubble yet it opens a list dialog, and item 1 sets
		// bubble id 1.
		assertEquals(5, text.mode);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		options.getListView().performItemClick(null, 1, 1);
		t.idle();
		assertEquals(1, text.bubble.getBubbleId());
		t.click(R.id.text_bubble);
		assertEquals(0, text.mode);
		t.click(R.id.text_bubble);
		assertEquals(5, text.mode);
		// With a bubble already set, the toggle goes to mode 0 and back to 5 without opening a new
		// dialog.
		assertSame(options, ShadowDialog.getLatestDialog());

		// In the bubble mode a touch moves the tail, not the text.
		t.tap(200, 140);
		// The tap did not move the text, so the bubble's x stays at the centre, 120.
		assertEquals(120, text.bubble.x, 0.01);
		t.click(R.id.editor_apply);
		Bitmap image = t.image();
		// The tail reaches (168, 116), between the centre and the tap, and the bubble fills more
		// than 300 white pixels around the centre.
		assertTrue(count(image, at(168, 116), 2, false) > 20);
		assertTrue(count(image, at(120, 80), 20, false) > 300);
	}

	@Test
	public void stickerIsAddedFromTheGridMovedAdjustedAppliedCancelledAndUndone() throws Exception {
		installPacks();
		EditorTester t = new EditorTester();
		AdjustPlugin sticker = t.open("sticker");
		addSticker(t, 0);
		float[] p = t.screen(60, 40);
		t.drag(120, 80, 60, 40);
		// After the drag, sticker 0 shows pink (232, 64, 138) at (60, 40).
		assertColor(Color.rgb(232, 64, 138), t.shot().getPixel((int) p[0], (int) p[1]));

		t.click(R.id.sticker_opacity);
		t.slide(R.id.sticker_factor, 0.5f);
		int c = t.shot().getPixel((int) p[0], (int) p[1]);
		// At opacity 0.5 the pixel is the mean of the sticker and the blue photo (40, 90, 160),
		// which is (136, 77, 149).
		assertColor(Color.rgb((232 + 40) / 2, (64 + 90) / 2, (138 + 160) / 2), c);
		t.click(R.id.sticker_colorize);
		t.slide(R.id.sticker_factor, 0.33f);
		t.click(R.id.sticker_mirror);
		assertTrue(sticker.toggled);

		addSticker(t, 1);
		// Deleting sticker 1 shows the photo's blue at (112, 95). The undo restores the sticker,
		// so after Apply that pixel is its green (48, 176, 64).
		t.click(R.id.sticker_delete);
		assertColor(Color.rgb(40, 90, 160), t.shot().getPixel((int) t.screen(112, 95)[0], (int) t.screen(112, 95)[1]));
		t.undo();
		t.click(R.id.editor_apply);
		Bitmap image = t.image().copy(Bitmap.Config.ARGB_8888, false);
		c = image.getPixel(60, 40);
		// Colorize at 0.33 turns sticker 0 green enough for green to exceed red by more than 40.
		assertTrue(Color.green(c) > Color.red(c) + 40);
		assertColor(Color.rgb(48, 176, 64), image.getPixel(112, 95));

		t.open("sticker");
		addSticker(t, 0);
		t.click(R.id.editor_cancel);
		assertTrue(image.sameAs(t.image()));
	}

	private static void touch2(EditorTester t, int action, float[] a, float[] b) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[][] points = {t.screen(a[0], a[1]), t.screen(b[0], b[1])};
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		// The arguments after the coordinates are meta and button state 0, precision 1 on both
		// axes, and device, edge flags, source and flags all 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		t.editor.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void twoFingersMoveScaleAndTurnTheSticker() throws Exception {
		installPacks();
		EditorTester t = new EditorTester();
		t.open("sticker");
		addSticker(t, 1);
		float[] a = t.screen(100, 80);
		EditorTester.touch(t.editor, MotionEvent.ACTION_DOWN, a[0], a[1]);
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The two fingers start 40 apart on a horizontal line through (120, 80).
		touch2(t, MotionEvent.ACTION_POINTER_DOWN | second, at(100, 80), at(140, 80));
		// Twice the span, a quarter turn clockwise, the centre 20 lower.
		touch2(t, MotionEvent.ACTION_MOVE, at(120, 60), at(120, 140));
		touch2(t, MotionEvent.ACTION_POINTER_UP | second, at(120, 60), at(120, 140));
		a = t.screen(120, 60);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, a[0], a[1]);
		t.click(R.id.editor_apply);

		// The 106 px triangle now points right from (120, 100).
		Bitmap image = t.image();
		int green = Color.rgb(48, 176, 64);
		// Points to the right of and below the new centre lie on the green triangle, while (157,
		// 120) falls off it and shows the photo's orange.
		assertColor(green, image.getPixel(157, 100));
		assertColor(green, image.getPixel(88, 120));
		assertColor(Color.rgb(220, 160, 60), image.getPixel(157, 120));
	}
}
