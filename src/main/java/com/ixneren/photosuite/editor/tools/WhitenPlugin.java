/*
 * Paints a soft whitening tint onto the photo by touch, brushes original pixels back, or pans the
 * image, depending on the selected tool. Each stroke is drawn into a mask layer in bitmap
 * coordinates. On lift, the mask is merged at half opacity into a persistent whiten layer, which
 * is then saved for undo. onDraw and drawPreview show both layers over the image, and commitResult
 * draws the whiten layer onto the image bitmap itself. onActivate creates both layers and
 * onDeactivate drops them.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.geometry.Point;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

public class WhitenPlugin extends EditorPlugin {

	private Paint whitenPaint;
	private Paint overlayPaint;
	private Paint erasePaint;
	/**
	 * Holds the stroke in progress; cleared at the start and end of each stroke.
	 */
	private Bitmap maskBitmap;
	/**
	 * Accumulates finished strokes; this is what undo saves and what commitResult writes into the
	 * image.
	 */
	Bitmap whitenBitmap;
	private Canvas maskCanvas;
	Canvas whitenCanvas;
	private ToolbarTabButton whitenButton;
	private ToolbarTabButton removeButton;
	private ToolbarTabButton moveButton;
	private Matrix matrix = new Matrix();
	/**
	 * Screen position of the last dab, which applyBrushLine steps forward from.
	 */
	private float lastX, lastY;
	private float[] pointBuffer = new float[2];
	private float minSpacing;
	/**
	 * In screen pixels; divided by the image scale wherever a dab is drawn in bitmap pixels.
	 */
	private float brushRadius;
	private Tool tool;
	private Point touchPoint = new Point();

	enum Tool {
		WHITEN, CLEAR, MOVE
	}

	/**
	 * Clear tool dab: paints the image's own pixels, through a clamped BitmapShader, into the
	 * mask, so merging the stroke lays original pixels back over the whitening. With brushRadius
	 * 72 and scale 2 the dab radius is 27 bitmap pixels and its blur 8.1.
	 */
	private void drawEraseDot(float x, float y) {
		Shader shader = new BitmapShader(getImageBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		erasePaint.setShader(shader);
		float eraserRadius = brushRadius / getImageScale() * 0.75f;
		float blurRadius = eraserRadius * 0.3f;
		erasePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
		maskCanvas.drawCircle(x, y, eraserRadius, erasePaint);
	}

	@Override
	public boolean isInteractive() {
		return super.isInteractive();
	}

	@Override
	public void onInit() {
		Context context = getContext();
		whitenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitenPaint.setColor(0x05FFFFF0);

		overlayPaint = new Paint();
		// Half opacity, used both to show the live mask and to merge it, so the merged result
		// matches what was shown.
		overlayPaint.setAlpha(128);

		erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Quarter opacity, so each erase dab restores only part of the original.
		erasePaint.setAlpha(64);

		// The cast keeps the radius a whole number of pixels.
		brushRadius = (int) DisplayUtils.dpToPx(context, 24);
	}

	@Override
	public void release() {
		// Detaches the click listeners from the three buttons before the base release.
		if (whitenButton != null) {
			whitenButton.setOnClickListener(null);
		}

		if (removeButton != null) {
			removeButton.setOnClickListener(null);
		}

		if (moveButton != null) {
			moveButton.setOnClickListener(null);
		}
		super.release();
	}

	@Override
	public void onActivate() {
		super.onActivate();

		getPluginHost().setHelpItems(new int[] { LayoutResources.help_plugin_whiten_1 }, new String[] { "help_video_whiten" });

		// setTool touches the toolbar buttons, so createView must have run before onActivate.
		setTool(Tool.MOVE);
		maskBitmap = createLayerBitmap();
		maskCanvas = new Canvas(maskBitmap);

		whitenBitmap = createLayerBitmap();
		whitenCanvas = new Canvas(whitenBitmap);

		
		setTouchMode(TouchMode.SINGLE_FINGER);
	}

	@Override
	public void onDeactivate() {
		// onDraw and onTouchEvent use these layers without null checks. They must not run between
		// onDeactivate and the next onActivate.
		maskCanvas = null;
		whitenCanvas = null;
		maskBitmap = null;
		whitenBitmap = null;
		super.onDeactivate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Whiten layer first, then the live stroke at half opacity on top, both placed with the
		// image's screen mapping.
		getImageOnScreenMapping(matrix);
		canvas.drawBitmap(whitenBitmap, matrix, null);
		canvas.drawBitmap(maskBitmap, matrix, overlayPaint);
	}

	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(LayoutResources.plugin_whiten, null);

		whitenButton = (ToolbarTabButton) view.findViewById(IdResources.whiten);
		whitenButton.setDimmedWhenNotChecked(true);
		whitenButton.setOnClickListener(new WhitenClickListener(this));

		removeButton = (ToolbarTabButton) view.findViewById(IdResources.remove);
		removeButton.setDimmedWhenNotChecked(true);
		removeButton.setOnClickListener(new ClearClickListener(this));

		moveButton = (ToolbarTabButton) view.findViewById(IdResources.move);
		moveButton.setDimmedWhenNotChecked(true);
		moveButton.setOnClickListener(new MoveClickListener(this));

		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (tool == Tool.MOVE) {
				touchPoint.x = event.getX();
				touchPoint.y = event.getY();
			} else {
				// Each stroke starts with an empty mask.
				maskBitmap.eraseColor(0);
				applyBrushAt(event.getX(), event.getY());
				drawBrushCursor((int) brushRadius, event.getX(), event.getY());
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (tool == Tool.MOVE) {
				// Pans by the drag since the last event, keeping the scale; the reference point
				// then moves to the current touch.
				float dx = event.getX() - touchPoint.x;
				float dy = event.getY() - touchPoint.y;

				getPluginHost().setImageTransform(getImageScreenCenterX() + dx, getImageScreenCenterY() + dy, getImageScale());

				touchPoint.x = event.getX();
				touchPoint.y = event.getY();
			} else {
				// Batched historical samples are replayed first so fast strokes keep their shape.
				for (int i = 0; i < event.getHistorySize(); i++) {
					applyBrushLine(event.getHistoricalX(i), event.getHistoricalY(i));
				}

				applyBrushLine(event.getX(), event.getY());
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (tool == Tool.MOVE) {
				getPluginHost().commitMove();
			} else {
				// A lifted finger merges the stroke into the whiten layer and saves it as an undo
				// state; a cancel discards the mask instead.
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					whitenCanvas.drawBitmap(maskBitmap, 0, 0, overlayPaint);
					saveBitmapState(whitenBitmap);
					setModified(true);
				} else {
					finishStroke();
				}

				maskBitmap.eraseColor(0);
				invalidate();
			}
			return true;
		}
		// Other actions, such as extra pointers, are left unhandled.
		return false;
	}

	/**
	 * Records the tool and checks only its matching button; the buttons must already exist.
	 */
	void setTool(Tool newTool) {
		tool = newTool;
		whitenButton.setChecked(newTool == Tool.WHITEN);
		removeButton.setChecked(newTool == Tool.CLEAR);
		moveButton.setChecked(newTool == Tool.MOVE);
	}

	private void applyBrushAt(float x, float y) {
		if (maskCanvas == null) {
			return;
		}
		pointBuffer[0] = x;
		pointBuffer[1] = y;
		// Touches arrive in screen pixels; this maps them to bitmap pixels, where both layers are
		// drawn.
		getPluginHost().getScreenToBitmapMapping().mapPoints(pointBuffer);
		// Keeps the dab the same size on screen at any zoom: radius 72 at scale 2 covers 36 bitmap
		// pixels, with a 10.8 pixel inner blur.
		float orgBrushRadius = brushRadius / getImageScale();
		whitenPaint.setMaskFilter(new BlurMaskFilter(orgBrushRadius * 0.3f, BlurMaskFilter.Blur.INNER));
		if (tool == Tool.CLEAR) {
			drawEraseDot(pointBuffer[0], pointBuffer[1]);
		} else {
			maskCanvas.drawCircle(pointBuffer[0], pointBuffer[1], orgBrushRadius, whitenPaint);
		}
		// Stores the screen position, so applyBrushLine measures spacing in screen pixels.
		lastX = x;
		lastY = y;
	}

	/**
	 * Fills the gap from the last dab to (x, y) with evenly spaced dabs. Each applyBrushAt call
	 * updates lastX and lastY, so the loop advances one step per dab. With brushRadius 72 the
	 * spacing is 18, and a 45 pixel move gives (int)(2.5 + 0.5) = 3 dabs 15 pixels apart. Shorter
	 * moves draw nothing and leave lastX and lastY in place, so small moves add up.
	 */
	private boolean applyBrushLine(float x, float y) {
		float dx = x - lastX;
		float dy = y - lastY;
		float distSq = dx * dx + dy * dy;
		// The floor of 1 keeps the step positive for tiny brushes.
		minSpacing = Math.max(1, brushRadius / 4);
		if (distSq < (minSpacing * minSpacing)) {
			return false;
		}

		double dist = Math.sqrt(distSq);
		int numPoints = (int) ((dist / minSpacing) + 0.5);
		float incX = dx / numPoints;
		float incY = dy / numPoints;

		for (int i = 0; i < numPoints; i++) {
			applyBrushAt(lastX + incX, lastY + incY);
		}
		return true;
	}

	@Override
	public void restoreState(UndoState undoState) {
		// Back at the start: the whiten layer is emptied and the tool is unmodified.
		if (undoState instanceof UndoManager.InitialPluginState) {
			whitenBitmap.eraseColor(0);
			setModified(false);
			invalidate();
		} else {
			// Other entries are saved images, loaded by id and handed to the callback.
			loadBitmap(((ImageState) undoState).getBitmapId(), new WhitenBitmapLoadedCallback(this));
		}
	}

	@Override
	public void drawPreview(float x, float y, Canvas canvas) {
		// Places bitmap point (x, y) at the canvas centre at the current image scale, then draws
		// the image and both layers there.
		matrix.reset();
		matrix.postTranslate(-x, -y);
		matrix.postScale(getImageScale(), getImageScale());
		matrix.postTranslate(canvas.getWidth() / 2, canvas.getHeight() / 2);

		canvas.drawBitmap(getImageBitmap(), matrix, null);

		canvas.drawBitmap(whitenBitmap, matrix, null);
		canvas.drawBitmap(maskBitmap, matrix, overlayPaint);
	}

	@Override
	public void commitResult() {
		// Draws only the whiten layer into the image bitmap, so a stroke still in the mask is not
		// included.
		Bitmap imageBitmap = getImageBitmap();
		Canvas imageCanvas = new Canvas(imageBitmap);
		imageCanvas.drawBitmap(whitenBitmap, 0, 0, null);
	}

}
