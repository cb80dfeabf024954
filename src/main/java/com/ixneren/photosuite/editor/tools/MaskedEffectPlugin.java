/*
 * Works on half-size copies: the photo is scaled down and blurred, and its shader paints through
 * softMask, the feathered alpha of maskBitmap, onto a full-size preview of the photo. createView
 * must run before onActivate, which needs the slider, and refreshPreview needs the shader from
 * updateBlur and the mask from softenMask. Undo either clears the mask or reloads one through
 * MaskLoadedCallback.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.R;

import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.imagefilters.filters.basic.BlurImageFilter;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;

/**
 * Fuse tool. A tap fills the area around it into the mask, in the background (BackgroundFillTask);
 * a blurred copy of the photo shows through the mask, its edge softened, so the area fades into
 * the rest. The mask and the blur are at half the photo's size. Each fill is an undo step; the
 * slider sets the blur, and with it how far in colour a fill reaches.
 */
public class MaskedEffectPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener {

	// Used by the fill.
	final Matrix matrix = new Matrix();
	Bitmap sourceBitmap;
	Bitmap bitmap;
	Canvas canvas;
	Paint paint;
	Bitmap maskBitmap;
	int[] bitmapPixels;
	int[] maskPixels;
	/**
	 * Slider range 0..100; updateBlur passes half of it because the blurred copy is half size, so
	 * 30 gives 15 half-size pixels, about 30 in the photo.
	 */
	int blurRadius = 30;

	private boolean filling;
	private Bitmap blurredBitmap;
	private Bitmap softMask;
	private final int[] softMaskOffset = new int[2];
	private Paint featherPaint;
	private Paint blendPaint;
	private Bitmap previewBitmap;
	private Canvas previewCanvas;
	private final Matrix drawMatrix = new Matrix();
	private final Matrix shaderMatrix = new Matrix();
	private final float[] point = new float[2];
	private View secondaryView;
	private ToolSeekBar seekBar;

	@Override
	public void onInit() {
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		featherPaint = new Paint();
		featherPaint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
		blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	public void release() {
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(null);
		}
		super.release();
	}

	@Override
	public void onActivate() {
		super.onActivate();
		getPluginHost().setHelpItems(new int[] {R.layout.help_plugin_mix_1}, null);

		sourceBitmap = getImageBitmap();
		// Rounds up: width 4001 gives 2001, so twice the half width, 4002, still covers every
		// source column.
		int w = (sourceBitmap.getWidth() + 1) / 2;
		int h = (sourceBitmap.getHeight() + 1) / 2;
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		previewBitmap = createLayerBitmap();
		previewCanvas = new Canvas(previewBitmap);

		seekBar.setProgress(blurRadius);
		showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));
		// Order matters: updateBlur installs the shader and softenMask makes softMask, and
		// refreshPreview reads both.
		updateBlur();
		softenMask();
		refreshPreview();
		// The preview already holds the photo, so the editor leaves the photo out and onDraw draws
		// everything.
		setImageChangedDuringPlugin(false);
		setTouchMode(TouchMode.SINGLE_FINGER);
	}

	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(R.layout.plugin_mix, null);
		secondaryView = getLayoutInflater().inflate(R.layout.plugin_mix_secondary, null);
		seekBar = (ToolSeekBar) secondaryView.findViewById(R.id.mix_blur);
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);
		return view;
	}

	/**
	 * A tap starts a fill at its point; taps wait until the running fill is done.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed; only a finger lift while no fill is running starts a new one.
		if (event.getActionMasked() != MotionEvent.ACTION_UP || filling) {
			return true;
		}
		point[0] = event.getX();
		point[1] = event.getY();
		// Maps the tap into full-size bitmap pixels. For the radius, 64 dp at density 3 is 192
		// screen px; at image scale 0.5 that is 384 bitmap px, halved to 192.
		getPluginHost().getScreenToBitmapMapping().mapPoints(point);
		// The fill reaches 64 dp on the screen, in half size pixels.
		int radius = (int) (dpToPx(64) / getImageScale() / 2);
		filling = true;
		getPluginHost().showProgress();
		new BackgroundFillTask(this, radius, (int) point[0], (int) point[1]).execute();
		return true;
	}

	/**
	 * Takes the mask a fill has made as the plugin's next undo step, and shows it.
	 */
	void onFillDone(Bitmap mask) {
		filling = false;
		saveBitmapState(mask);
		softenMask();
	}

	/**
	 * The mask's alpha with a soft edge.
	 */
	void softenMask() {
		// The blur in featherPaint widens the alpha past the mask's edges; extractAlpha stores the
		// result's origin relative to the mask in softMaskOffset, often negative.
		softMask = maskBitmap.extractAlpha(featherPaint, softMaskOffset);
	}

	private void updateBlur() {
		Canvas blurredCanvas = new Canvas(blurredBitmap);
		// Makes a new half-size copy of the photo on every call, blurs it in place, then rebuilds
		// the shader over the result.
		blurredCanvas.drawBitmap(Bitmap.createScaledBitmap(sourceBitmap, blurredBitmap.getWidth(), blurredBitmap.getHeight(), true), 0, 0, null);
		BlurImageFilter.blur(blurredBitmap, blurredBitmap, blurRadius / 2f);
		blendPaint.setShader(new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	/**
	 * The photo, with the blurred copy drawn through the soft mask at twice its size. The mask is
	 * drawn at the origin and the shader moved back, as a shader on an alpha bitmap may follow the
	 * bitmap's position.
	 */
	void refreshPreview() {
		previewCanvas.drawBitmap(sourceBitmap, 0, 0, null);
		previewCanvas.save();
		previewCanvas.scale(2, 2);
		// With offset (-4, -4), the soft mask moves 4 half-size pixels up and left, 8 photo
		// pixels; the shader shifted by (4, 4) undoes this, so each blurred pixel lands over the
		// spot it came from.
		previewCanvas.translate(softMaskOffset[0], softMaskOffset[1]);
		shaderMatrix.setTranslate(-softMaskOffset[0], -softMaskOffset[1]);
		blendPaint.getShader().setLocalMatrix(shaderMatrix);
		previewCanvas.drawBitmap(softMask, 0, 0, blendPaint);
		previewCanvas.restore();
	}

	@Override
	public void onDraw(Canvas canvas) {
		getImageOnScreenMapping(drawMatrix);
		canvas.drawBitmap(previewBitmap, drawMatrix, null);
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
		// Only stores the value; the blur is rebuilt once, when the finger leaves the slider.
		blurRadius = progress;
	}

	@Override
	public void onStopTrackingTouch(ToolSeekBar seekBar) {
		updateBlur();
		refreshPreview();
		invalidate();
	}

	@Override
	public void restoreState(UndoState state) {
		if (state instanceof UndoManager.InitialPluginState) {
			maskBitmap.eraseColor(0);
			softenMask();
			refreshPreview();
			setModified(false);
			invalidate();
		} else {
			// Any other state is taken to be an ImageState from saveBitmapState; its mask arrives
			// later through MaskLoadedCallback.
			loadBitmap(((ImageState) state).getBitmapId(), new MaskLoadedCallback(this));
		}
	}

	@Override
	public void commitResult() {
		new Canvas(getImageBitmap()).drawBitmap(previewBitmap, 0, 0, null);
	}
}
