/*
 * Defines the lifecycle hooks a tool overrides, and helpers that reach the editor through a
 * PluginHost. setPluginHost must run before any helper, since nearly all of them dereference the
 * host. The base class keeps only flags the editor reads back: active, modified, touch mode,
 * all-touches, Apply and zoom, plus a list of touch points. Geometry helpers derive the image's
 * screen edges from the host's centre and size. Undo helpers turn bitmaps into ImageState steps
 * and deliver loaded bitmaps on the main thread.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.common.ResultCallback;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.MemoryManager;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the editor's tools. The editor opens a new plugin for each use of a tool: onInit
 * once, createView, then onActivate. Apply calls commitResult and createUndoState; both apply and
 * cancel then call onDeactivate and release. While open, the plugin draws in view coordinates in
 * onDraw, over the photo unless it asks the editor to leave the photo out.
 */
public class EditorPlugin {

	/**
	 * Hands a loaded bitmap to its callback on the main thread.
	 */
	static class BitmapDelivery implements Runnable {
		/**
		 * Held until run, so the bitmap read on the calling thread reaches the callback unchanged,
		 * null included.
		 */
		final ResultCallback<Bitmap> callback;
		final Bitmap bitmap;

		BitmapDelivery(ResultCallback<Bitmap> callback, Bitmap bitmap) {
			this.callback = callback;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			callback.onResult(bitmap);
		}
	}

	protected final MemoryManager memoryManager = new MemoryManager();

	/**
	 * Null until setPluginHost; every helper that uses it throws NullPointerException before then.
	 */
	private PluginHost host;
	private boolean active;
	private boolean modified;
	/**
	 * Starts at BLOCK, so isInteractive is false until a plugin calls setTouchMode, as
	 * MaskedEffectPlugin does in onActivate.
	 */
	private TouchMode touchMode = TouchMode.BLOCK;
	private boolean handlesAllTouches;
	private boolean applyVisible;
	private boolean zoomEnabled = true;
	/**
	 * Grows only through addTouchPoint; nothing here removes points, and getTouchPoints hands out
	 * this live list.
	 */
	private final List<TouchPoint> touchPoints = new ArrayList<TouchPoint>();

	public void setPluginHost(PluginHost host) {
		this.host = host;
	}

	// Hooks

	/**
	 * Once, before createView: paints, detectors, sizes.
	 */
	public void onInit() {
	}

	/**
	 * Each time the tool opens, after createView.
	 */
	public void onActivate() {
		// Overrides call super first so isActive reports true, as MakeupPlugin and
		// MaskedEffectPlugin do.
		active = true;
	}

	public void onDeactivate() {
		// Overrides must call super, or isActive keeps returning true after the tool has closed.
		active = false;
	}

	/**
	 * Last call: plugins unhook their views' listeners. The host stays set, for background work
	 * that ends after the plugin closed.
	 */
	public void release() {
	}

	/**
	 * The plugin's tool bar, or null.
	 */
	public View createView() {
		return null;
	}

	public void onDraw(Canvas canvas) {
	}

	/**
	 * Writes the plugin's result into the image on apply.
	 */
	public void commitResult() {
	}

	/**
	 * Goes back to one of the plugin's own undo steps, or to UndoManager.InitialPluginState.
	 */
	public void restoreState(UndoState state) {
	}

	/**
	 * The editor's undo step for the applied result, made after commitResult.
	 */
	public UndoState createUndoState() {
		// Reads the image after commitResult has written into it, so the step holds the applied
		// result.
		return host.getUndoManager().createImageState(getImageBitmap(), host.getFrameId());
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Draws the loupe's content: the plugin's preview around bitmap point (x, y), centred on the
	 * canvas.
	 */
	public void drawPreview(float x, float y, Canvas canvas) {
	}

	public void onLayoutChanged(int w, int h, int oldw, int oldh) {
	}

	public void onTouchDrag(TouchPoint touchPoint, float dX, float dY, float fromX, float fromY) {
	}

	public void onTouchUp(TouchPoint touchPoint) {
	}

	public boolean hasSecondaryPanel() {
		return false;
	}

	public boolean isAdjustable() {
		return false;
	}

	public boolean isOverlay() {
		return false;
	}

	public boolean canRotate() {
		return true;
	}

	public boolean hasChanges() {
		return modified;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Whether touches on the photo reach the plugin.
	 */
	public boolean isInteractive() {
		// Any mode other than BLOCK counts, for example SINGLE_FINGER.
		return touchMode != TouchMode.BLOCK;
	}

	// Helpers

	public PluginHost getPluginHost() {
		return host;
	}

	public Context getContext() {
		return host.getView().getContext();
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(getContext());
	}

	public UndoManager getUndoManager() {
		return host.getUndoManager();
	}

	public Bitmap getImageBitmap() {
		return host.getImageBitmap();
	}

	public void setImageBitmap(Bitmap bitmap) {
		host.setImageBitmap(bitmap);
	}

	public int getImageBitmapWidth() {
		return host.getImageBitmapWidth();
	}

	public int getImageBitmapHeight() {
		return host.getImageBitmapHeight();
	}

	/**
	 * A blank bitmap of the image's size, for a layer or a working copy.
	 */
	public Bitmap createLayerBitmap() {
		// ARGB_8888 takes 4 bytes per pixel, so a 4000 x 3000 image costs 48,000,000 bytes per
		// layer, newly allocated on each call.
		return Bitmap.createBitmap(getImageBitmapWidth(), getImageBitmapHeight(), Bitmap.Config.ARGB_8888);
	}

	public void getImageOnScreenMapping(Matrix out) {
		// Copies the host's matrix into out, so callers may change out without moving the image;
		// reusing one out matrix avoids an allocation per frame.
		out.set(host.getImageOnScreenMapping());
	}

	public float getImageScale() {
		return host.getImageScale();
	}

	public float getImageScreenCenterX() {
		return host.getImageScreenCenterX();
	}

	public float getImageScreenCenterY() {
		return host.getImageScreenCenterY();
	}

	public float getImageScreenWidth() {
		return host.getImageScreenWidth();
	}

	public float getImageScreenHeight() {
		return host.getImageScreenHeight();
	}

	public float getImageLeft() {
		// Edges come from centre and on-screen size: centre x 540 and width 800 give left 140 and
		// right 940; top and bottom work the same way.
		return getImageScreenCenterX() - getImageScreenWidth() / 2;
	}

	public float getImageRight() {
		return getImageScreenCenterX() + getImageScreenWidth() / 2;
	}

	public float getImageTop() {
		return getImageScreenCenterY() - getImageScreenHeight() / 2;
	}

	public float getImageBottom() {
		return getImageScreenCenterY() + getImageScreenHeight() / 2;
	}

	public int getScreenWidth() {
		return host.getScreenWidth();
	}

	public int getScreenHeight() {
		return host.getScreenHeight();
	}

	public float dpToPx(float dp) {
		return DisplayUtils.dpToPx(getContext(), dp);
	}

	public void invalidate() {
		host.invalidate();
	}

	public TouchMode getTouchMode() {
		return touchMode;
	}

	public void setTouchMode(TouchMode touchMode) {
		this.touchMode = touchMode;
	}

	/**
	 * Whether touches that start on no handle go to onTouchEvent too.
	 */
	public boolean handlesAllTouches() {
		return handlesAllTouches;
	}

	public void setHandlesAllTouches(boolean handlesAllTouches) {
		this.handlesAllTouches = handlesAllTouches;
	}

	public TouchPoint addTouchPoint(float x, float y) {
		TouchPoint touchPoint = new TouchPoint(x, y);
		touchPoints.add(touchPoint);
		return touchPoint;
	}

	public List<TouchPoint> getTouchPoints() {
		return touchPoints;
	}

	/**
	 * True once the plugin holds a change, false when it is back at its initial state. Apply
	 * shows, and writes, only while the plugin holds a change, unless setApplyVisible asks for it
	 * always.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
		// Passes the flag to the host's setPluginActive on every call, even when it is unchanged.
		host.setPluginActive(modified);
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * True: the editor draws the photo under the plugin's drawing. False: the plugin draws the
	 * image itself. Each opening starts at true.
	 */
	public void setImageChangedDuringPlugin(boolean showImage) {
		host.setImageChangedDuringPlugin(showImage);
	}

	/**
	 * Shows Apply, which then writes, even while the plugin holds no change.
	 */
	public void setApplyVisible(boolean applyVisible) {
		this.applyVisible = applyVisible;
	}

	public boolean isApplyVisible() {
		return applyVisible;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public void showSecondaryToolbar(View view, int height) {
		// Width fills the parent and height is the caller's pixel value; the view gets new layout
		// params on each call, before the host shows it.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		host.setSecondaryToolbar(view, null);
		host.showSecondaryToolbar();
	}

	public void hideSecondaryToolbar() {
		host.hideSecondaryToolbar();
	}

	/**
	 * Keeps the bitmap as a file and saves it as the plugin's next undo step.
	 */
	public void saveBitmapState(Bitmap bitmap) {
		ImageState state = getUndoManager().createImageState(bitmap, host.getFrameId());
		// createImageState may return null; then no undo step is saved, and nothing reports it.
		if (state != null) {
			getUndoManager().saveState(state);
		}
	}

	/**
	 * Reads back the bitmap of an undo step; the callback gets it (or null) on the main thread,
	 * after this returns.
	 */
	public void loadBitmap(String bitmapId, ResultCallback<Bitmap> callback) {
		// The load runs on the calling thread and may block it; only the delivery is posted.
		Bitmap bitmap = getUndoManager().loadBitmap(bitmapId);
		new Handler(Looper.getMainLooper()).post(new BitmapDelivery(callback, bitmap));
	}

	public void finishStroke() {
		host.finishStroke();
	}

	public void drawBrushCursor(int size, float x, float y) {
		host.drawBrushCursor(size, x, y);
	}

	/**
	 * Shows the text above the slider's thumb.
	 */
	public void showValueLabel(ToolSeekBar seekBar, String text) {
		int[] bar = new int[2];
		int[] view = new int[2];
		seekBar.getLocationInWindow(bar);
		host.getView().getLocationInWindow(view);
		// Both positions are window coordinates, so their difference places the bar in the host
		// view: bar at x 300, view at x 0 and thumb at 40 give x 340; y sits 24 dp above the bar's
		// top.
		host.showTextAt(text, bar[0] - view[0] + seekBar.getThumbX(), bar[1] - view[1] - dpToPx(24));
	}

	/**
	 * Shows the text in the middle of the bottom of the view; null hides it.
	 */
	public void setValueLabel(String text) {
		// Integer halving, so a width of 1081 gives x 540; the label sits 24 dp above the bottom.
		host.showTextAt(text, getScreenWidth() / 2, getScreenHeight() - dpToPx(24));
	}

	public String formatPercent(int percent) {
		// No localisation: 25 gives 25%.
		return percent + "%";
	}

	/**
	 * A slider value 0..100 with 50 neutral, as a percentage -100..100.
	 */
	public int toValue(int progress) {
		// 0 gives -100, 50 gives 0, 75 gives 50, 100 gives 100; values outside 0..100 are not
		// clamped.
		return (progress - 50) * 2;
	}
}
