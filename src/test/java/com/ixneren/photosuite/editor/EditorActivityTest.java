/*
 * Drives EditorActivity through EditorTester on its synthetic photo. The tests check the opening
 * screen and tool list, that cancel leaves the photo unchanged, that undo takes back an applied
 * rotation, saving with a frame, a two-finger zoom in the middle of a brush stroke, and help that
 * shows only on a tool's first use. Each test builds its own EditorTester, so each starts from a
 * fresh activity on the same photo.
 */
package com.ixneren.photosuite.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.startup.AppSettings;

import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.common.android.OnboardAnimationGestureDrawView;
import com.ixneren.photosuite.editor.tools.EditorPlugin;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's own jobs, through EditorActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	@Test
	public void startShowsThePhotoWithTheTools() throws Exception {
		EditorTester t = new EditorTester();
		Bitmap shot = t.shot();
		// Photo points at x 60 and x 180 lie in the blue and orange halves. The tolerance of 8 on
		// red allows for JPEG loss and screen scaling.
		float[] left = t.screen(60, 40);
		float[] right = t.screen(180, 40);
		assertEquals(40, Color.red(shot.getPixel((int) left[0], (int) left[1])), 8);
		assertEquals(220, Color.red(shot.getPixel((int) right[0], (int) right[1])), 8);
		HorizontalIconListView tools = (HorizontalIconListView) t.activity.findViewById(R.id.editor_tools);
		int n = 17; // ToolRegistry's tools, given by the Application
		// Index n-1 exists and index n does not, so the list holds exactly n tools.
		assertNotNull(tools.getIconView(n - 1));
		assertNull(tools.getIconView(n));
		// The drawer lists the maker's apps; About opens from the options menu.
		NavigationView drawer = (NavigationView) t.activity.findViewById(R.id.navigation_view);
		assertTrue(drawer.getMenu().getItem(0).getSubMenu().size() > 0);
		shadowOf(t.activity).clickMenuItem(R.id.editor_about);
		assertEquals(AboutActivity.class.getName(), shadowOf(t.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelLeavesThePhotoAndUndoTakesBackAnAppliedTool() throws Exception {
		EditorTester t = new EditorTester();
		// The copy is taken as immutable (false), so it stays a fixed reference whatever the
		// editor later does to its bitmap.
		Bitmap before = t.image().copy(Bitmap.Config.ARGB_8888, false);
		t.open("brightness");
		// Fraction 1 moves the slider to its full width, so cancel has a real change to discard.
		t.slide(R.id.factor, 1);
		t.click(R.id.editor_cancel);
		assertTrue(before.sameAs(t.image()));
		assertEquals(View.VISIBLE, t.activity.findViewById(R.id.editor_tools).getVisibility());
		t.open("rotate");
		t.click(R.id.button_rotate_clockwise);
		t.click(R.id.editor_apply);
		// A quarter turn swaps the 240x160 photo to 160 wide once applied.
		assertEquals(160, t.image().getWidth());
		t.undo();
		assertTrue(before.sameAs(t.image()));
	}

	@Test
	public void saveWritesTheEditedPhotoWithItsFrame() throws Exception {
		EditorTester t = new EditorTester();
		t.open("frame");
		t.icon(R.id.palette_frames, 1);
		t.click(R.id.editor_apply);
		shadowOf(t.activity).clickMenuItem(R.id.editor_save);
		// The path is read from the toast text after its fixed prefix.
		String path = ShadowToast.getTextOfLatestToast().replace("Saved to ", "");
		// A second save, in the same second, writes a file of its own.
		shadowOf(t.activity).clickMenuItem(R.id.editor_save);
		assertNotEquals(path, ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved file keeps the photo's 240-pixel width, so the frame is drawn inside it and
		// adds no border.
		assertEquals(240, saved.getWidth());
		// The ring frame's left side lies over the blue half.
		assertTrue(Color.red(saved.getPixel(16, 80)) > 150);
	}

	@Test
	public void aSecondFingerEndsTheStrokeAndZooms() throws Exception {
		EditorTester t = new EditorTester();
		EditorPlugin smooth = t.open("smooth");
		float scale = t.editor.getImageScale();
		// Trace: the first finger goes down at x 60, then the second makes the pair 110 and 210
		// (100 apart). The move spreads them to 60 and 260 (200 apart). Doubling the spread should
		// double the scale, within 0.1.
		EditorTester.fingers(t.editor, MotionEvent.ACTION_DOWN, 100);
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50);
		EditorTester.fingers(t.editor, MotionEvent.ACTION_MOVE, 100);
		EditorTester.fingers(t.editor, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100);
		EditorTester.touch(t.editor, MotionEvent.ACTION_UP, 60, 150);
		assertEquals(scale * 2, t.editor.getImageScale(), 0.1f);
		// The stroke that started with the first finger was ended by the second, so the tool
		// reports no change.
		assertFalse(smooth.isModified());
	}

	@Test
	public void aToolsHelpShowsOnItsFirstUseOnly() throws Exception {
		// Reset before the activity starts, so the smooth tool counts as used for the first time.
		AppSettings.getInstance(RuntimeEnvironment.getApplication()).resetTimestamp();
		EditorTester t = new EditorTester();
		ViewGroup help = (ViewGroup) t.activity.findViewById(R.id.editor_help);
		t.open("smooth");
		assertEquals(View.VISIBLE, help.getVisibility());
		assertTrue(help.getChildAt(0) instanceof OnboardAnimationGestureDrawView);
		// Drawing the help off screen runs its animation's drawing code, which must not throw.
		help.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		t.click(R.id.editor_help);
		assertEquals(View.GONE, help.getVisibility());
		// After cancelling and reopening the same tool, the help stays hidden.
		t.click(R.id.editor_cancel);
		t.open("smooth");
		assertEquals(View.GONE, help.getVisibility());
	}
}
