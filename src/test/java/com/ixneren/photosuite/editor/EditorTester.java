/*
 * Writes a synthetic photo to a JPEG in the cache directory, opens EditorActivity on it with an
 * ACTION_EDIT intent, then acts on the activity's own views. It clicks controls and icon lists,
 * opens tools by id, undoes, slides bars and sends one- and two-finger touch events. Every action
 * that can post work ends by idling the main looper for 500 ms, so animations and posted tasks
 * finish before the caller checks anything. screen() maps photo coordinates through the editor's
 * current matrix, so drags and pixel reads follow any pan or zoom.
 */
package com.ixneren.photosuite.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.photosuite.editor.config.EditorConfig;
import com.ixneren.photosuite.editor.tools.*;
import com.xiao.origin.editor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Drives EditorActivity on a test photo by its controls and touches.
 */
public class EditorTester {

	public final EditorActivity activity;
	public final EditorView editor;

	/**
	 * A 240x160 photo: blue left half, orange right half, a white strip at the bottom from y 140,
	 * a red pupil of radius 12 at the centre.
	 */
	public static Bitmap photo() {
		// Drawing order matters. The white strip comes after the orange half, so it spans both
		// halves, and the pupil comes last, centred on the colour boundary at x 120.
		Bitmap photo = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.rgb(40, 90, 160));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(220, 160, 60));
		canvas.drawRect(120, 0, 240, 160, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 140, 240, 160, paint);
		paint.setColor(Color.rgb(200, 30, 40));
		canvas.drawCircle(120, 80, 12, paint);
		return photo;
	}

	public EditorTester() throws Exception {
		this(photo());
	}

	public EditorTester(Bitmap photo) throws Exception {
		// The file name is fixed, so each tester overwrites the last one's photo.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(file);
		// JPEG is lossy even at quality 100, which is why the tests compare colours with a
		// tolerance.
		photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(file));
		activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
		editor = (EditorView) activity.findViewById(R.id.editor_view);
		idle();
	}

	/**
	 * Runs posted work and lets animations end.
	 */
	public void idle() {
		// idleFor moves the looper clock on by 500 ms and runs the posted and delayed work due in
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Relies on the tool list showing icons in the same order as EditorConfig's tools. An unknown
	 * id clicks nothing and returns whatever plugin is already active. The cast is unchecked, so
	 * asking for the wrong type fails as a ClassCastException where the caller assigns the result.
	 */
	public <T extends EditorPlugin> T open(String id) {
		ToolDescriptor[] tools = EditorConfig.getInstance().getToolConfiguration().getTools();
		for (int i = 0; i < tools.length; i++) {
			if (tools[i].getId().equals(id)) {
				icon(R.id.editor_tools, i);
			}
		}
		return (T) editor.getPlugin();
	}

	public void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Clicks the icon at index in the icon list of the given id.
	 */
	public void icon(int listId, int index) {
		((HorizontalIconListView) activity.findViewById(listId)).getIconView(index).performClick();
		idle();
	}

	public void undo() {
		shadowOf(activity).clickMenuItem(R.id.editor_undo);
		idle();
	}

	public Bitmap image() {
		return editor.getImageBitmap();
	}

	/**
	 * The editor as drawn on the screen.
	 */
	public Bitmap shot() {
		Bitmap shot = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
		editor.draw(new Canvas(shot));
		return shot;
	}

	/**
	 * The screen position of a point of the photo.
	 */
	public float[] screen(float x, float y) {
		// mapPoints changes the array in place, so p holds screen coordinates on return.
		float[] p = {x, y};
		editor.getImageOnScreenMapping().mapPoints(p);
		return p;
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and metaState is 0, as a single pointer.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Two fingers on a line at y 150, the given distance apart either side of x 160 (one finger at
	 * 60 for a first down).
	 */
	public static void fingers(View view, int action, float half) {
		// Only ACTION_DOWN sends one pointer. Pointer down, move and pointer up all send two. With
		// half 50 the two fingers sit at x 110 and 210.
		int n = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] xy = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			xy[i] = new MotionEvent.PointerCoords();
			xy[i].x = n == 1 ? 60 : 160 + (i == 0 ? -half : half);
			xy[i].y = 150;
		}
		// Both times are 0, with precision 1 on each axis and no device or flags. The editor sees
		// only the action and the pointer positions.
		MotionEvent event = MotionEvent.obtain(0, 0, action, n, ids, xy, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A finger drawn over the editor from one screen point to another, in photo coordinates.
	 */
	public void drag(float x0, float y0, float x1, float y1) {
		float[] from = screen(x0, y0);
		float[] to = screen(x1, y1);
		touch(editor, MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Ten evenly spaced moves in screen space, each ending at i/10 of the way. A stroke from
		// photo x 30 to 210 therefore gets points all along it, not just its two ends.
		for (int i = 1; i <= 10; i++) {
			touch(editor, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10);
		}
		touch(editor, MotionEvent.ACTION_UP, to[0], to[1]);
		idle();
	}

	public void tap(float x, float y) {
		// A tap is a zero-length drag: down, ten moves on the same point, then up.
		drag(x, y, x, y);
	}

	/**
	 * Slides a slider to the given fraction of its width and lets go.
	 */
	public void slide(int id, float fraction) {
		View bar = activity.findViewById(id);
		// Fraction 0 touches the left end and 1 the right end. y 1 keeps the touch just inside the
		// bar's top.
		float x = bar.getWidth() * fraction;
		touch(bar, MotionEvent.ACTION_DOWN, x, 1);
		touch(bar, MotionEvent.ACTION_UP, x, 1);
		idle();
	}
}
