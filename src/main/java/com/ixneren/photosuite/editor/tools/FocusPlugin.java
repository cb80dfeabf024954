/*
 * Shows a blurred copy of the image everywhere except a sharp region, either a circle or a
 * straight band (slit), which the user drags, pinches and rotates. A single-thread executor runs
 * BlurBitmapTask to fill blurredBitmap. drawMask paints the region's alpha gradient into
 * maskBitmap, and onDraw combines the two layers into baseBitmap, which commitResult draws onto
 * the image. FocusState keeps the region in screen coordinates and goes to undo.
 * updateScreenCenter turns it into the bitmap-space centerX, centerY and radius that drawMask
 * reads, so it must run before drawMask after any change to the state. The region's outline is
 * drawn at full alpha right after a touch and dimmed later.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixneren.common.android.BitmapUtil;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.DebugAssert;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.TransformGestureDetector;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.math.MathUtils;
import com.ixneren.imagefilters.ImageFilter;
import com.ixneren.imagefilters.ImageFilterException;
import com.ixneren.imagefilters.filters.basic.BlurImageFilter;
import com.ixneren.photosuite.editor.EditorSupport;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

import app.photoeditor.resources.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FocusPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, TransformGestureDetector.OnTransformListener, View.OnClickListener {
	public enum FocusMode {
		CIRCLE,
		SLIT
	}
	/**
	 * Undo snapshot of the region in screen coordinates: rotation in degrees about the center,
	 * center x and y, radius and mode. The no-argument constructor leaves mode null.
	 */
	static class FocusState implements UndoState, Cloneable {
		float rotation;
		float[] center = new float[2];
		float radius;
		FocusMode mode;
		FocusState() {
		}
		FocusState(int radius, float focusCenterX,
				float focusCenterY) {
			this.radius = radius;
			center[0] = focusCenterX;
			center[1] = focusCenterY;
			mode = FocusMode.CIRCLE;
		}
		public FocusState copy() {
			try {
				FocusState copy = (FocusState) clone();
				// The centre is changed in place, so the copy has its own.
				copy.center = center.clone();
				return copy;
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	/**
	 * Blurs off the UI thread, then publishes the result on the UI thread by replacing
	 * blurredBitmap.
	 */
	class BlurBitmapTask extends AsyncTask<Bitmap, Void, ImageFilter.Result> {
		private boolean showProgress;
		public BlurBitmapTask(boolean showProgress) {
			this.showProgress = showProgress;
		}
		@Override
		protected ImageFilter.Result doInBackground(Bitmap... bitmaps) {
			Bitmap bitmap = bitmaps[0];
			Matrix matrix = new Matrix();
			// Copies the current image into the target layer so the blur works on the image's
			// present pixels.
			new Canvas(bitmap).drawBitmap(getImageBitmap(), matrix, null);

			// Reads blurProgress when the task runs, so a queued task uses the latest slider
			// value.
			blurParams.radius = blurRadiusFromProgress(blurProgress);

			BlurImageFilter filter = new BlurImageFilter();
			try {
				filter.apply(getContext(), bitmap, blurParams);
				return filter.apply(getContext(), bitmap, blurParams);
			} catch (ImageFilterException e) {
				ErrorReporting.getReporter().logException(e);
				AppLog.error("UpdateBlurredBitmapTask", "Error applying filter: ", e);
			} catch (OutOfMemoryError e) {
				ErrorReporting.getReporter().logException(e);
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			if (showProgress) {
				getPluginHost().showProgress();
			}
		}
		@Override
		protected void onPostExecute(ImageFilter.Result result) {
			// The host can be gone by the time the task finishes, so every later step depends on
			// it.
			if (getPluginHost() == null) {
				return;
			}
			
			if (showProgress) {
				getPluginHost().hideProgress();
			}

			// Progress is hidden even for an inactive plugin; only the result handling is skipped.
			if (!isActive()) {
				return;
			}

			// A failed blur closes the plugin with an error toast only when no blurred layer
			// exists. Otherwise the earlier blurred layer stays on screen.
			if (result == null) {
				if (blurredBitmap == null) {
					ErrorReporting.getReporter().logException(new Exception("Blur image failed"));
					getPluginHost().closePlugin(false);
					Toast.makeText(getContext(), R.string.editor_error_opening_document, Toast.LENGTH_LONG).show();
				}
			} else {
				Bitmap bitmap = result.getBitmap();
				if (bitmap != null) {
					blurredBitmap = bitmap;
					invalidate();
				}
			}
		}
	}
	/**
	 * onDraw composes nothing while this is true, and onActivate sets it again on each activation.
	 */
	boolean introPending = true;

	private Bitmap blurredBitmap;
	private Bitmap maskBitmap;
	private Canvas maskCanvas;
	private Bitmap baseBitmap;
	private Canvas baseCanvas;
	/**
	 * centerX, centerY and radius are the bitmap-space form of state, set only by
	 * updateScreenCenter and read by drawMask.
	 */
	private float centerX;
	private float centerY;
	private float radius;
	private ToolSeekBar blurSeekBar;
	/**
	 * Slider position from 1 to 100 (onProgressChanged keeps it at 1 or more).
	 * blurRadiusFromProgress turns it into the filter radius.
	 */
	private float blurProgress = 80;
	private Matrix matrix = new Matrix();
	private Paint fillPaint;
	private Paint strokePaint;
	private ToolbarTabButton radialModeButton;
	private ToolbarTabButton slitModeButton;
	private BlurImageFilter.BlurParams blurParams;
	private boolean gestureActive;
	float[] tmpPoints = new float[2];
	/**
	 * Gesture baselines: translation x and y at the last applied move, scale at the last applied
	 * resize, and state.rotation when the gesture began.
	 */
	private float[] gestureStart = new float[4];
	private Paint clearPaint;
	private Matrix slitMatrix = new Matrix();
	FocusState state;
	private Handler handler;
	private View secondaryView;
	private TransformGestureDetector gestureDetector;
	private boolean animating;
	private long animStartTime;
	private int dimmedAlpha;
	/**
	 * Time of the last interaction. onDraw shows the outline at full alpha for 1200 ms after it.
	 */
	long touchTime;
	/**
	 * One thread, so queued blur tasks run one at a time in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private RadialGradient radialGradient;
	
	/**
	 * Also cancels any running fade, so the next frame draws the outline at full alpha.
	 */
	final void recordTouchTime() {
		touchTime = System.currentTimeMillis();
		animating = false;
	}
	
	/**
	 * Default region: circle mode at the screen center, with radius a quarter of the shorter
	 * screen side. For example, a 1080 by 1920 screen gives radius 270 at (540, 960).
	 */
	private void createState() {
		state = new FocusState(Math.min(getScreenWidth(), getScreenHeight()) / 4, getScreenWidth() / 2, getScreenHeight() / 2);
	}
	
	/**
	 * The 1200 ms delay matches the full-alpha window that onDraw uses after touchTime.
	 */
	final void scheduleHide() {
		handler.postDelayed(new IdleCheckRunnable(this), 1200);
	}
	
	/**
	 * Starts a 500 ms fade that onDraw steps from 255 down to dimmedAlpha, redrawing until it
	 * ends.
	 */
	final void startAnimation() {
		animating = true;
		animStartTime = System.currentTimeMillis();
		
		invalidate();
	}
	
	final void drawMask() {
		// Clears to transparent first, so the new gradient replaces the old region instead of
		// adding to it.
		maskBitmap.eraseColor(0x00000000);
		switch (state.mode) {
		case CIRCLE:
			// Opaque (sharp) up to 80% of the radius, fading to transparent at the radius; CLAMP
			// keeps everything beyond it transparent.
			int[] radialColors = new int[] {0xff000000, 0xff000000, 0x00000000};
			float[] radialPos = new float[] {0f, .8f, 1f};
			radialGradient = new RadialGradient(centerX, centerY, radius, radialColors, radialPos, Shader.TileMode.CLAMP);
			fillPaint.setShader(radialGradient);
			maskCanvas.setMatrix(null);
			maskCanvas.drawRect(0, 0, getImageBitmapWidth(), getImageBitmapHeight(), fillPaint);
			break;
		case SLIT:
			// A vertical band of height radius centered on the center, opaque from 10% to 90% of
			// its height. For example, radius 200 at y 500 spans 400 to 600 and is fully opaque
			// from 420 to 580.
			int[] linearColors = new int[] {0x00000000, 0xff000000, 0xff000000, 0x00000000};
			float[] linearPos = new float[] {0f, .1f, .9f, 1f};
			fillPaint.setShader(new LinearGradient(centerX, centerY - radius/2, centerX, centerY + radius/2, linearColors, linearPos, Shader.TileMode.CLAMP));
			slitMatrix.reset();
			slitMatrix.setRotate(state.rotation, centerX, centerY);
			maskCanvas.setMatrix(slitMatrix);
			// Width plus height in every direction covers the whole bitmap at any rotation about a
			// point inside it.
			float maxDim = maskBitmap.getWidth() + maskBitmap.getHeight();
			maskCanvas.drawRect(-maxDim, -maxDim, maxDim, maxDim, fillPaint);
			maskCanvas.setMatrix(null);
			break;
		}
	}
	
	/**
	 * Maps the screen-space center through the host's screen-to-bitmap matrix and divides the
	 * radius by the image scale. For example, screen radius 270 at scale 0.5 becomes 540 bitmap
	 * pixels.
	 */
	final void updateScreenCenter() {
		Matrix bm = getPluginHost().getScreenToBitmapMapping();
		float[] a = new float[2];
		a[0] = state.center[0];
		a[1] = state.center[1];
		bm.mapPoints(a);
		
		centerX = a[0];
		centerY = a[1];
		radius = state.radius / getImageScale();
	}
	
    @Override
	public void onInit() {
    	Context context = getContext();
    	
		dimmedAlpha = getContext().getResources().getInteger(R.integer.indicator_dimmed_alpha);
		gestureDetector = new TransformGestureDetector(context, this);
		
    	handler = new Handler(Looper.getMainLooper());
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xffff0000);
		
		clearPaint = new Paint();
		// SRC_IN keeps source pixels only as far as the destination's alpha allows. Drawing the
		// image onto the mask through this paint cuts out the sharp region.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1.6f));
		strokePaint.setColor(getContext().getResources().getColor(R.color.photosuite_editor_indicator_color));
    }
	
	@Override
	public void release() {
		if (blurSeekBar != null) {
			blurSeekBar.setOnSeekBarChangeListener(null);
		}
		if (radialModeButton != null) {
			radialModeButton.setOnClickListener(null);
		}
		if (slitModeButton != null) {
			slitModeButton.setOnClickListener(null);
		}
		super.release();
	}
	
	@Override
	public void onActivate() {
		super.onActivate();

		// All three layers are image-sized. blurredBitmap must exist before startBlur, which
		// asserts it is a valid bitmap and hands it to the task as its target.
		baseBitmap = createLayerBitmap();
		baseCanvas = new Canvas(baseBitmap);
		
		maskBitmap = createLayerBitmap();
		maskCanvas = new Canvas(maskBitmap);
		
		EditorSupport.prepare();
		blurredBitmap = createLayerBitmap();
		startBlur(false);
		
		setTouchMode(TouchMode.ALL);
		
		showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));
		introPending = true;
		
		setApplyVisible(true);
		
		createState();
		
		blurProgress = 80;
		// The slider goes back to 80 on each activation, whatever was chosen before.
		blurSeekBar.setProgress((int) blurProgress);
		
		float hitRadius = dpToPx(12);
		getPluginHost().animateZoomTo(getScreenWidth() / 2, getScreenHeight() / 2, hitRadius, new CircleModeListener(this));
		getPluginHost().setHelpItems(new int[] {R.layout.help_plugin_focus_1}, null);
		
	}
	@Override
	public void onDeactivate() {
		// Dropping the layers makes onDraw skip composing, and makes commitResult do nothing until
		// the next activation.
		blurredBitmap = null;
		maskCanvas = null;
		maskBitmap = null;
		baseCanvas = null;
		baseBitmap = null;
		super.onDeactivate();
	}
	
	@Override
	public void onClick(View v) {
		recordTouchTime();
		if (v.getId() == R.id.mode_radial) {
			setMode(FocusMode.CIRCLE);
		} else if (v.getId() == R.id.mode_slit) {
			setMode(FocusMode.SLIT);
		}
		
		scheduleHide();
		getPluginHost().invalidate();
	}

	/**
	 * Draws in screen coordinates from state, unlike drawMask. Both reset the shared slitMatrix
	 * before use.
	 */
	private void drawIndicator(Canvas canvas) {
		switch (state.mode) {
		case CIRCLE:
			canvas.drawCircle(state.center[0], state.center[1], state.radius, strokePaint);	
			break;
		case SLIT:
			float top = state.center[1] - state.radius / 2;
			float bottom = state.center[1] + state.radius / 2;
			slitMatrix.reset();
			slitMatrix.setRotate(state.rotation, state.center[0], state.center[1]);
			
			// Each slit line runs from the screen center x minus to plus half the larger bitmap
			// side, is rotated about the region's center, and is clipped to the image's on-screen
			// rectangle.
			float slitHalfSize = Math.max(getImageBitmapHeight() / 2, getImageBitmapWidth() / 2);
			float sc = getScreenWidth() / 2;
			tmpPoints[0] = sc - slitHalfSize;
			tmpPoints[1] = top;
			slitMatrix.mapPoints(tmpPoints);
			float tx = tmpPoints[0];
			float ty = tmpPoints[1];

			tmpPoints[0] = sc + slitHalfSize;
			tmpPoints[1] = top;
			slitMatrix.mapPoints(tmpPoints);
			canvas.save();
			canvas.clipRect(getImageLeft(), getImageTop(), getImageRight(), getImageBottom());
			canvas.drawLine(tx, ty, tmpPoints[0], tmpPoints[1], strokePaint);
			
			tmpPoints[0] = sc - slitHalfSize;
			tmpPoints[1] = bottom;
			slitMatrix.mapPoints(tmpPoints);
			float bx = tmpPoints[0];
			float by = tmpPoints[1];

			tmpPoints[0] = sc + slitHalfSize;
			tmpPoints[1] = bottom;
			slitMatrix.mapPoints(tmpPoints);
			canvas.drawLine(bx, by, tmpPoints[0], tmpPoints[1], strokePaint);
			canvas.restore();
			break;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (!introPending && baseBitmap != null && blurredBitmap != null) {
			// Composes in bitmap space: blurred layer first, then the image cut by the mask on
			// top. The result is then drawn to the screen through the image's on-screen mapping.
			matrix.reset();
			baseCanvas.drawBitmap(blurredBitmap, matrix, null);
			maskCanvas.drawBitmap(getImageBitmap(), 0, 0, clearPaint);
			baseCanvas.drawBitmap(maskBitmap, 0, 0, null);
			getImageOnScreenMapping(matrix);
			canvas.drawBitmap(baseBitmap, matrix, null);
			
			int alpha;
			long now = System.currentTimeMillis();
			if (animating) {
				long elapsedTime = now - animStartTime;
				if (elapsedTime > 500) {
					animating = false;
					strokePaint.setAlpha(dimmedAlpha);
					drawIndicator(canvas);
				} else {
					// Maps elapsed time from 0 to 500 ms onto alpha from 255 down to dimmedAlpha.
					// For example, 250 ms with dimmedAlpha 100 gives 177.
					alpha = (int) MathUtils.linearMap(0f, 500f, elapsedTime, 255f, dimmedAlpha);
					alpha = Math.min(255, alpha);
					strokePaint.setAlpha(alpha);		
					drawIndicator(canvas);
						
					// Requests another frame so the fade keeps advancing until 500 ms have passed.
					invalidate();
				}
			} else {
				// Without a fade, the outline stays at full alpha within 1200 ms of the last touch
				// and is dimmed after that.
				if (now - touchTime < 1200) {
					strokePaint.setAlpha(255);
					drawIndicator(canvas);
				} else {
					strokePaint.setAlpha(dimmedAlpha);
					drawIndicator(canvas);
				}
			}
		}
	}
	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(R.layout.plugin_focus, null);
		secondaryView = getLayoutInflater().inflate(R.layout.plugin_focus_secondary, null);
		
		blurSeekBar = (ToolSeekBar) secondaryView.findViewById(R.id.blur_strength);
		blurSeekBar.setMax(100);
		blurSeekBar.setProgress((int) blurProgress);
		blurSeekBar.setOnSeekBarChangeListener(this);
		
		// blurParams is created here, so createView must run before any BlurBitmapTask, which
		// writes its radius.
		blurParams = new BlurImageFilter.BlurParams();
		blurParams.radius = blurRadiusFromProgress(blurProgress);
		blurParams.type = BlurImageFilter.BlurType.UNIFORM;
		
		radialModeButton = (ToolbarTabButton) view.findViewById(R.id.mode_radial);
		radialModeButton.setOnClickListener(this);
		radialModeButton.setDimmedWhenNotChecked(true);
		slitModeButton = (ToolbarTabButton) view.findViewById(R.id.mode_slit);
		slitModeButton.setOnClickListener(this);
		slitModeButton.setDimmedWhenNotChecked(true);
		
		return view;
	}
	@Override
	public void commitResult() {
		// Writes whatever the last onDraw composed into baseBitmap onto the image.
		if (baseBitmap != null) {
			Bitmap dst = getImageBitmap();
			Canvas canvas = new Canvas(dst);
			canvas.drawBitmap(baseBitmap, 0, 0, null);
		}
	}
	/**
	 * The buttons are always synced. Only a real mode change recenters the region, keeping its
	 * radius and rotation, and repaints the mask.
	 */
	void setMode(FocusMode mode) {
		radialModeButton.setChecked(mode == FocusMode.CIRCLE);
		slitModeButton.setChecked(mode == FocusMode.SLIT);
		if (state.mode != mode) {
			state.mode = mode;
			state.center[0] = getScreenWidth() / 2;
			state.center[1] = getScreenHeight() / 2;
			updateScreenCenter();
			drawMask();
		}
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar seekBar) {
		if (seekBar == blurSeekBar) {
			int percent = (int) blurProgress;
			showValueLabel(seekBar, formatPercent(percent));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		recordTouchTime();
		invalidate();
		return gestureDetector.onTouchEvent(event);
	}
	@Override
	public void onGestureChange(TransformGestureDetector gestureDetector) {
		recordTouchTime();
		boolean redraw = false;
		// Baselines are set on the first change of each gesture. onGestureEnd clears gestureActive
		// so the next gesture starts fresh.
		if (!gestureActive) {
			gestureActive = true;
			gestureStart[0] = 0;
			gestureStart[1] = 0;
			gestureStart[2] = 1;
			gestureStart[3] = state.rotation;
		}
		// Movement and scale are measured from the last applied values. Rotation is the detector's
		// total added to the rotation at gesture start.
		float dx = gestureDetector.getTranslationX() - gestureStart[0];
		float dy = gestureDetector.getTranslationY() - gestureStart[1];
		float scale = gestureDetector.getScale() / gestureStart[2];
		float rotation  = gestureDetector.getRotation() + gestureStart[3];
		
		// A turned slit needs its mask rebuilt, even when nothing else changed.
		redraw = state.mode == FocusMode.SLIT && state.rotation != rotation;
		state.rotation = rotation;
		
		float scaleDiff = 1f - scale;
		// Tiny changes are ignored without moving the baselines, so small steps add up until they
		// cross 1 px or 2%.
		if (!redraw && Math.abs(scaleDiff) < 0.02f && Math.abs(dx) < 1 && Math.abs(dy) < 1) {
			return;
		}
		
		if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
			gestureStart[0] = gestureDetector.getTranslationX();
			gestureStart[1] = gestureDetector.getTranslationY();
			
			// Keeps the center within the screen bounds.
			state.center[0] = Math.max(0, Math.min(getScreenWidth(), state.center[0] + dx));
			state.center[1] = Math.max(0, Math.min(getScreenHeight(), state.center[1] + dy));
			
			updateScreenCenter();
			redraw = true;
		}
		
		if (Math.abs(scaleDiff) > 0.02f) {
			gestureStart[2] = gestureDetector.getScale();
			// For example, radius 270 pinched by 1.5 becomes 405. It is then capped at the larger
			// bitmap side times the image scale, and kept at 10 or more.
			state.radius *= scale;

			state.radius = Math.min(Math.max(getImageBitmapWidth(), getImageBitmapHeight()) * getImageScale(), state.radius);
			state.radius = Math.max(10, state.radius);	
			
			updateScreenCenter();

			redraw = true;
		}
		
		// The mask is rebuilt only when the center, radius or slit's turn changed.
		if (redraw) {
			drawMask();
		}
		
		invalidate();
	}

	@Override
	public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == blurSeekBar) {
			recordTouchTime();
			// Only the stored value changes while dragging. The blur is rerun once, in
			// onStopTrackingTouch.
			blurProgress = Math.max(1, progress);
			if (fromUser) {
				int percent = (int) blurProgress;
				showValueLabel(seekBar, formatPercent(percent));
				
				setModified(true);
				invalidate();
			}
		}
	}
	
	@Override
	public void onStopTrackingTouch(ToolSeekBar seekBar) {
		if (seekBar == blurSeekBar) {
			setValueLabel(null);
			startBlur(true);

			invalidate();
		}
		// Saves a copy, because gestures later change state's center in place.
		getUndoManager().saveState(state.copy());
		setModified(true);
	}

	private static float blurRadiusFromProgress(float blurProgress) {
		// Maps 0 to 100 onto radius 0.01 to 25. For example, progress 80 gives 20.002.
		return MathUtils.linearMap(0f, 100f, blurProgress, 0.01f, 25f);
	}
	
	@Override
	public void restoreState(UndoState restoredState) {
		// The initial entry rebuilds the default region. Any other entry is adopted as the live
		// state object.
		if (restoredState instanceof UndoManager.InitialPluginState) {
			createState();
			setModified(false);
		} else {
			DebugAssert.check(restoredState instanceof FocusState);
			state = (FocusState) restoredState;
			setModified(true);
		}
		
		// state.mode already equals the argument here, so this only syncs the buttons. The center
		// and mask are refreshed explicitly below.
		setMode(state.mode);
		
		recordTouchTime();
		startBlur(true);
		updateScreenCenter();
		drawMask();
		
		invalidate();
		
		// Unmodified is set again because startBlur marked the plugin modified.
		if (restoredState instanceof UndoManager.InitialPluginState) {
			setModified(false);
		}
	}

	private void startBlur(boolean showProgress) {
		setModified(true);
		BlurBitmapTask blurTask = new BlurBitmapTask(showProgress);
		DebugAssert.check(BitmapUtil.isValid(blurredBitmap));
		blurTask.executeOnExecutor(executor, blurredBitmap);
	}
	
	@Override
	public void onLayoutChanged(int w, int h, int oldw, int oldh) {
		// Resets the region to the default size and center, keeping the mode and rotation.
		state.radius = Math.min(getScreenWidth(), getScreenHeight()) / 4;
		state.center[0] = getScreenWidth() / 2;
		state.center[1] = getScreenHeight() / 2;
		
		updateScreenCenter();
		recordTouchTime();
	}


	@Override
	public void onGestureEnd(TransformGestureDetector gestureDetector) {
		scheduleHide();
		gestureActive = false;
		getUndoManager().replaceLastState(state);
		setModified(true);
		invalidate();
	}
	
	@Override
	public boolean isOverlay() {
		return true;
	}
	
}
