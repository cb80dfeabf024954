/*
 * onActivate builds a layer bitmap, a mutable copy of the photo as the preview, and one clamped
 * shader of the photo shared by copyPaint and strokePaint. In clone mode each dab goes twice: in
 * black into the layer, and through the shader into the preview, so strokes show without a render.
 * Undo stores only the layer. A render redraws the photo and lays the shader through the layer's
 * alpha, so a new source offset reaches every stroke at once; commitResult renders once more and
 * copies the preview into the photo.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.R;

import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

/**
 * Clone tool. The finger paints, into layerBitmap (the layer kept for undo), where the photo is
 * copied to; the pixels come from the source point, at the offset it had from the first stroke's
 * start.
 * Strokes show at once. Moving the source, or undo, changes the whole preview, which is rendered
 * again once the edits settle, 280 ms after the last.
 */
public class TimedPreviewPlugin extends EditorPlugin implements View.OnClickListener, ToolSeekBar.OnSeekBarChangeListener {

	static final String TAG = "TimedPreviewPlugin";
	/**
	 * Each edit posts one more render this long after it: edits at 0 and 200 ms ask for renders at
	 * 280 and 480 ms.
	 */
	static final long RENDER_DELAY_MS = 280;

	/**
	 * Only its alpha matters: where strokes have been, the copy shows.
	 */
	Bitmap layerBitmap;
	Canvas layerCanvas;
	long lastEditTime;
	private Bitmap previewBitmap;
	private Canvas previewCanvas;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posted by edit and removed in onDeactivate, so no render runs on the cleared bitmaps.
	 */
	private final DelayedRenderRunnable renderRunnable = new DelayedRenderRunnable(this);

	private Paint layerPaint;
	private Paint copyPaint;
	private Paint strokePaint;
	private Paint markerPaint;
	private final Matrix matrix = new Matrix();
	/**
	 * Shader offset from source to target, set by updateCopy.
	 */
	private final Matrix shift = new Matrix();
	private final float[] point = new float[2];

	private ToolbarTabButton sourceButton;
	private ToolbarTabButton cloneButton;
	private View secondaryView;
	private ToolSeekBar sizeBar;

	private boolean sourceMode;
	// Bitmap coordinates: the source is copied to the target, the first stroke's start.
	private float sourceX, sourceY;
	private float targetX, targetY;
	/**
	 * False until the first stroke fixes the target; undo to the start clears it.
	 */
	private boolean anchored;
	private float lastX, lastY;
	// Screen pixels.
	private float brushRadius;

	@Override
	public void onInit() {
		layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Black, but only its alpha is used, through extractAlpha.
		layerPaint.setColor(Color.BLACK);
		copyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(dpToPx(2));
		markerPaint.setColor(Color.WHITE);
	}

	@Override
	public void release() {
		if (sourceButton != null) {
			sourceButton.setOnClickListener(null);
		}
		if (cloneButton != null) {
			cloneButton.setOnClickListener(null);
		}
		if (sizeBar != null) {
			sizeBar.setOnSeekBarChangeListener(null);
		}
		super.release();
	}

	@Override
	public void onActivate() {
		super.onActivate();
		getPluginHost().setHelpItems(new int[] {R.layout.help_plugin_clone_1}, new String[] {"help_video_clone"});

		layerBitmap = createLayerBitmap();
		layerCanvas = new Canvas(layerBitmap);
		// A mutable copy, so strokes can be drawn into it while the photo stays as it was until
		// commit.
		previewBitmap = getImageBitmap().copy(Bitmap.Config.ARGB_8888, true);
		previewCanvas = new Canvas(previewBitmap);
		sourceX = getImageBitmapWidth() / 2f;
		sourceY = getImageBitmapHeight() / 2f;
		// CLAMP repeats edge pixels where the offset reaches past the photo's border.
		BitmapShader shader = new BitmapShader(getImageBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		copyPaint.setShader(shader);
		strokePaint.setShader(shader);
		updateCopy();

		// The source is picked first.
		setSourceMode(true);
		// When the bar is not already at 40, this calls onProgressChanged, which sets brushRadius
		// to 8 + 40 × 0.4 = 24 dp and the blur.
		sizeBar.setProgress(40);
		showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));
		setImageChangedDuringPlugin(false);
		setTouchMode(TouchMode.SINGLE_FINGER);
	}

	@Override
	public void onDeactivate() {
		handler.removeCallbacks(renderRunnable);
		layerBitmap = null;
		layerCanvas = null;
		previewBitmap = null;
		previewCanvas = null;
		super.onDeactivate();
	}

	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(R.layout.plugin_clone, null);
		sourceButton = (ToolbarTabButton) view.findViewById(R.id.clone_source);
		sourceButton.setDimmedWhenNotChecked(true);
		sourceButton.setOnClickListener(this);
		cloneButton = (ToolbarTabButton) view.findViewById(R.id.clone_paint);
		cloneButton.setDimmedWhenNotChecked(true);
		cloneButton.setOnClickListener(this);

		secondaryView = getLayoutInflater().inflate(R.layout.plugin_clone_secondary, null);
		sizeBar = (ToolSeekBar) secondaryView.findViewById(R.id.clone_size);
		sizeBar.setMax(100);
		sizeBar.setOnSeekBarChangeListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any click not on the source tab selects painting.
		setSourceMode(v == sourceButton);
	}

	private void setSourceMode(boolean sourceMode) {
		this.sourceMode = sourceMode;
		sourceButton.setChecked(sourceMode);
		cloneButton.setChecked(!sourceMode);
	}

	/**
	 * The copy is drawn through a shader of the photo (both paints share it) moved from the
	 * source to the target.
	 */
	private void updateCopy() {
		// The shader samples at p - (target - source): with source (100, 100) and target (300,
		// 200), the pixel drawn at the target comes from the source.
		shift.setTranslate(targetX - sourceX, targetY - sourceY);
		// copyPaint and strokePaint hold the same shader, so this shifts both.
		copyPaint.getShader().setLocalMatrix(shift);
	}

	/**
	 * Notes the edit's time and asks for a render once the delay has passed.
	 */
	private void edit() {
		lastEditTime = System.currentTimeMillis();
		handler.postDelayed(renderRunnable, RENDER_DELAY_MS);
	}

	/**
	 * The photo, with the copy drawn through the layer's alpha.
	 */
	void renderPreview() {
		previewCanvas.drawBitmap(getImageBitmap(), 0, 0, null);
		// An alpha-only bitmap drawn with a shader paint is filled with the shader's colours, so
		// the moved photo shows through the strokes and their soft edges.
		Bitmap alpha = layerBitmap.extractAlpha();
		previewCanvas.drawBitmap(alpha, 0, 0, copyPaint);
		alpha.recycle();
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		getImageOnScreenMapping(matrix);
		canvas.drawBitmap(previewBitmap, matrix, null);
		point[0] = sourceX;
		point[1] = sourceY;
		matrix.mapPoints(point);
		// Marker radius in screen pixels, the brush's size on screen.
		canvas.drawCircle(point[0], point[1], brushRadius, markerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		point[0] = event.getX();
		point[1] = event.getY();
		getPluginHost().getScreenToBitmapMapping().mapPoints(point);
		int action = event.getActionMasked();
		if (sourceMode) {
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				sourceX = point[0];
				sourceY = point[1];
				updateCopy();
				// Before the first stroke there is no copy to render.
				if (anchored) {
					edit();
				}
				invalidate();
			}
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The first stroke's start becomes the target and fixes the offset for all later
			// strokes.
			if (!anchored) {
				anchored = true;
				targetX = point[0];
				targetY = point[1];
				updateCopy();
			}
			paintAt(point[0], point[1]);
			drawBrushCursor((int) brushRadius, event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			strokeTo(point[0], point[1]);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// The layer, not the photo, is what undo stores.
			saveBitmapState(layerBitmap);
			setModified(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			finishStroke();
			return true;
		}
		return false;
	}

	/**
	 * Dabs a quarter of the brush apart from the last dab to (x, y), in bitmap coordinates.
	 */
	private void strokeTo(float x, float y) {
		// The step is a quarter of the radius in bitmap pixels, at least 1: a 48 px screen brush
		// at scale 2 gives radius 24 and step 6.
		float step = Math.max(1, brushRadius / getImageScale() / 4);
		float dx = x - lastX;
		float dy = y - lastY;
		// A 30 px move gives 5 dabs. Under one step, n is 0, no dab is made and lastX stays, so
		// short moves add up until a step is reached.
		int n = (int) (Math.sqrt(dx * dx + dy * dy) / step);
		float fromX = lastX;
		float fromY = lastY;
		for (int i = 1; i <= n; i++) {
			paintAt(fromX + dx * i / n, fromY + dy * i / n);
		}
	}

	/**
	 * One soft dab, into the layer and straight into the preview.
	 */
	private void paintAt(float x, float y) {
		// Dividing by the image scale keeps the dab the same size on screen at any zoom.
		layerCanvas.drawCircle(x, y, brushRadius / getImageScale(), layerPaint);
		previewCanvas.drawCircle(x, y, brushRadius / getImageScale(), strokePaint);
		lastX = x;
		lastY = y;
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar seekBar) {
		getPluginHost().setShowBrushSize(true);
	}

	/**
	 * The brush radius goes from 8 dp to 48 dp.
	 */
	@Override
	public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 gives 8 dp, and 100 gives 48 dp.
		brushRadius = dpToPx(8 + progress * 0.4f);
		float radius = brushRadius / getImageScale();
		// Edge softness is a third of the bitmap-space radius.
		layerPaint.setMaskFilter(new BlurMaskFilter(radius / 3, BlurMaskFilter.Blur.NORMAL));
		strokePaint.setMaskFilter(new BlurMaskFilter(radius / 3, BlurMaskFilter.Blur.NORMAL));
		getPluginHost().setBrushSize((int) radius);
		invalidate();
	}

	@Override
	public void onStopTrackingTouch(ToolSeekBar seekBar) {
		getPluginHost().setShowBrushSize(false);
	}

	@Override
	public void restoreState(UndoState state) {
		if (state instanceof UndoManager.InitialPluginState) {
			layerBitmap.eraseColor(0);
			// The next stroke sets the offset again.
			anchored = false;
			setModified(false);
		} else {
			loadBitmap(((ImageState) state).getBitmapId(), new PrimaryLayerCallback(this));
		}
		// Either way, the preview is rendered again after the delay.
		edit();
	}

	@Override
	public void drawPreview(float x, float y, Canvas canvas) {
		// Puts bitmap point (x, y) at the canvas centre at the image scale: at scale 2 on a 200 px
		// canvas, (50, 50) lands at (100, 100).
		matrix.reset();
		matrix.postTranslate(-x, -y);
		matrix.postScale(getImageScale(), getImageScale());
		matrix.postTranslate(canvas.getWidth() / 2, canvas.getHeight() / 2);
		canvas.drawBitmap(previewBitmap, matrix, null);
	}

	/**
	 * Renders first, so a render still waiting is not lost.
	 */
	@Override
	public void commitResult() {
		renderPreview();
		// The preview holds the photo plus the copy, so it replaces the photo whole.
		new Canvas(getImageBitmap()).drawBitmap(previewBitmap, 0, 0, null);
	}
}
