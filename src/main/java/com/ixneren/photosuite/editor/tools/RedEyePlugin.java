/*
 * Removes red-eye where the user taps. Each tap without a drag copies a circle of the photo around
 * the tap, lowers strongly red pixels in it and draws the result onto a working layer, saving that
 * layer's state for undo. commitResult draws the layer onto the editor bitmap, and restoreState
 * either refills the layer from the photo or loads a saved bitmap through SecondaryLayerCallback.
 * bitmap and canvas exist only between onActivate and onDeactivate.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.LayoutResources;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.geometry.Point;
import com.ixneren.photosuite.editor.UndoManager;

/**
 * Plugin to remove red-eyes from an image.
 */
public class RedEyePlugin extends EditorPlugin {

	private Paint maskPaint;
	private Paint circlePaint;

    /**
     * Movement in pixels (8dp) on either axis beyond which a touch counts as a drag rather than a
     * tap.
     */
    private float touchSlop;
	private Matrix matrix = new Matrix();
	private Point downPoint = new Point();

	private boolean dragging = false;
	private float[] touchPoint = new float[2];

	Bitmap bitmap;
	Canvas canvas;

	/**
	 * Corrects every pixel but writes back only when at least one changed; the return value
	 * decides whether the caller draws and saves.
	 */
	private boolean correctRedEyePixels(final Bitmap bitmap) {
		boolean changed = false;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int[] pixels = new int[w*h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int c = correctPixel(pixels[i]);
			if (pixels[i] != c) {
				pixels[i] = c;
				changed = true;
			}
		}

		if (changed) {
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		}

		return changed;
	}

	/**
	 * Replaces red with the mean of green and blue when red exceeds 2.2 times that mean; fully
	 * transparent pixels, such as those outside the circle, are returned unchanged. Example: (200,
	 * 60, 40) gives m 50 and k 4, so red becomes 50.
	 */
	private int correctPixel(final int argb) {
		int a = Color.alpha(argb);
		int r = Color.red(argb);
		int g = Color.green(argb);
		int b = Color.blue(argb);

		if (a == 0) {
			return argb;
		}

		int m = (g+b)/2;
		float k = r/(float)m;

		if (k > 2.2f) {
			return Color.argb(a, m, g, b);
		}

		return argb;
	}

	@Override
	public View createView() {
		return getLayoutInflater().inflate( LayoutResources.plugin_redeye, null);
	}

	@Override
	public boolean isActive() {
		return super.isActive();
	}

	@Override
	public void onInit() {
		Context context = getContext();
		maskPaint = new Paint();
		// SRC_IN keeps photo pixels only where the circle was drawn, which gives a round patch on
		// a transparent square.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(Color.RED);

        touchSlop = DisplayUtils.dpToPx(context, 8);
	}

	@Override
	public void onActivate() {
		super.onActivate();

		// Corrections accumulate in this working copy. onDraw shows it and commitResult copies it
		// onto the editor bitmap.
		bitmap = createLayerBitmap();
		canvas = new Canvas(bitmap);
		setTouchMode(TouchMode.SINGLE_FINGER);
	}

	@Override
	public void onDeactivate() {
		canvas= null;
		bitmap = null;
		super.onDeactivate();
	}

	@Override
	public void onDraw(final Canvas c) {
		getImageOnScreenMapping(matrix);
		c.drawBitmap(bitmap, matrix, null);
	}

	private void applyRedEyeAt(final Canvas c, float x, float y) {
		// The radius is 48dp on screen, converted to bitmap pixels by dividing by the view scale.
		// At 144px and scale 0.5, r=288 and d=576. It is capped so that the square fits in the photo.
		int r = Math.min((int)(DisplayUtils.dpToPx(getContext(), 48)/getImageScale()),
				Math.min(getImageBitmap().getWidth(), getImageBitmap().getHeight())/2);
		int d = r*2;

		// The square is clamped to the photo: first no lower than 0, then shifted back so it ends
		// inside. E.g. x 950 and r 100 in a 1000-wide photo give left 850, then 800.
		int top = (int) Math.max(0, y-r);
		int left = (int) Math.max(0, x-r);
		if (left+d > getImageBitmap().getWidth()) {
			left = getImageBitmap().getWidth()-d;
		}

		if (top+d > getImageBitmap().getHeight()) {
			top = getImageBitmap().getHeight()-d;
		}

		Bitmap area = Bitmap.createBitmap(getImageBitmap(), left, top, d, d);
		Rect src = new Rect(0, 0, area.getWidth(), area.getHeight());

		Bitmap correctedArea = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas areaCanvas = new Canvas(correctedArea);
		areaCanvas.drawCircle(r, r, r, circlePaint);
		areaCanvas.drawBitmap(area, src, src, maskPaint);

		boolean correctionApplied = correctRedEyePixels(correctedArea);

		if (correctionApplied) {
			// The square's transparent corners leave the layer unchanged, so only the circle is
			// replaced.
			c.drawBitmap(correctedArea, left, top, null);

			saveBitmapState(bitmap);
			setModified(true);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int action = event.getActionMasked();
		// Maps screen touch coordinates into bitmap pixels for the tap point.
		Matrix bitmapMatrix = getPluginHost().getScreenToBitmapMapping();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downPoint.set(event.getX(), event.getY());
			// A drag the editor cancelled never reached ACTION_UP to clear the flag.
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
		    float dx = Math.abs(downPoint.x - event.getX());
		    float dy = Math.abs(downPoint.y - event.getY());
		    if (dx > touchSlop || dy > touchSlop) {
		        dragging = true;
		    }
			break;
		// Only a release without a drag is a tap; the tap point is mapped into bitmap pixels
		// before the correction.
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				touchPoint[0] = event.getX();
				touchPoint[1] = event.getY();
				bitmapMatrix.mapPoints(touchPoint);
				float x = touchPoint[0];
				float y = touchPoint[1];

				applyRedEyeAt(canvas, x, y);
				invalidate();
			} else {
			    dragging = false;
			}

			// ACTION_UP is consumed; down, move and other actions return false.
			return true;
		}

		return false;
	}

	@Override
	public void commitResult() {
		Bitmap b = getImageBitmap();
		Canvas c = new Canvas(b);
		c.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * The initial state clears the layer, redraws the current image bitmap into it and clears the
	 * modified flag; any other state is cast to ImageState and its bitmap loaded through the
	 * callback.
	 */
	@Override
	public void restoreState(UndoState undoState) {
		if (undoState instanceof UndoManager.InitialPluginState) {
			bitmap.eraseColor(0);
			canvas.drawBitmap(getImageBitmap(), 0, 0, null);
			setModified(false);
			invalidate();
		} else {
			ImageState imageState = (ImageState)undoState;
			loadBitmap(imageState.getBitmapId(), new SecondaryLayerCallback(this));
		}
	}
}
