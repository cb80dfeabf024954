package com.ixneren.photosuite.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.photoeditor.content.frames.FrameRepository;
import app.startup.AppSettings;

import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.TransformGestureDetector;
import com.ixneren.common.android.media.model.Frame;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.tools.EditorPlugin;
import com.ixneren.photosuite.editor.tools.PluginHost;
import com.ixneren.photosuite.editor.tools.TouchMode;
import com.ixneren.photosuite.editor.tools.TouchPoint;
import com.xiao.origin.editor.R;

/**
 * The editor: the photo fitted in the view, zoomed and panned with the fingers, and the open
 * plugin with its drawing, touches, tool bars, animations, help and undo. The tool bars, help
 * overlay and progress are views of the activity's layout, found by id.
 */
public class EditorView extends View implements PluginHost, TransformGestureDetector.OnTransformListener {

	/**
	 * Told when an animation of the editor ends.
	 */
	public interface ModeListener {
		void onFinished();
	}

	/**
	 * Ends the running animation.
	 */
	static class AnimationEnd implements Runnable {
		final EditorView owner;

		AnimationEnd(EditorView owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.endAnimation();
		}
	}

	/**
	 * Hides the value label.
	 */
	static class LabelHide implements Runnable {
		final EditorView owner;

		LabelHide(EditorView owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.showTextAt(null, 0, 0);
		}
	}

	private static final int ANIMATION_MS = 300;
	/**
	 * A value label stays this long after it was last set.
	 */
	private static final int LABEL_MS = 1500;

	private Bitmap image;
	private String documentId;
	private String frameId;
	private boolean frameVisible = true;
	private UndoManager undoManager;
	private Frame frame;
	private Bitmap frameBitmap;
	private final Rect frameSource = new Rect();
	private final Rect frameTarget = new Rect();

	private float imageScale = 1;
	private float imageCenterX;
	private float imageCenterY;
	private final Matrix imageToScreen = new Matrix();
	private final Matrix screenToImage = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private EditorPlugin plugin;
	private boolean showImage = true;
	private int[] helpLayouts;

	private final AnimationEnd animationEnd = new AnimationEnd(this);
	private ModeListener modeListener;
	private boolean animating;
	private boolean animatingIn;
	private long animationStart;
	private float animationX;
	private float animationY;
	private float animationRadius;

	private boolean cursorVisible;
	private int cursorSize;
	private float cursorX;
	private float cursorY;
	private Bitmap loupe;
	private Canvas loupeCanvas;
	private final Path loupeClip = new Path();
	private final float[] loupePoint = new float[2];
	private int brushSize;
	private boolean showBrushSize;
	private String label;
	private final LabelHide labelHide = new LabelHide(this);
	private float labelX;
	private float labelY;

	private final TransformGestureDetector gestureDetector;
	private boolean zooming;
	private float gestureStartScale;
	private float gestureStartX;
	private float gestureStartY;
	private TouchPoint dragPoint;
	private float dragOffsetX;
	private float dragOffsetY;
	private float lastTouchX;
	private float lastTouchY;

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		undoManager = new UndoManager(context);
		gestureDetector = new TransformGestureDetector(context, this);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
		linePaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(DisplayUtils.dpToPx(context, 16));
		textPaint.setShadowLayer(DisplayUtils.dpToPx(context, 2), 0, 0, Color.BLACK);
	}

	// The photo

	/**
	 * Opens a photo: it is fitted in the view and its edit history starts.
	 */
	public void setImage(Bitmap bitmap, String documentId) {
		this.documentId = documentId;
		image = mutable(bitmap);
		frameId = null;
		undoManager.startDocument(image);
		fit();
		invalidate();
	}

	public boolean hasImage() {
		return image != null;
	}

	public EditorPlugin getPlugin() {
		return plugin;
	}

	/**
	 * The photo at its own size as the editor shows it, with its frame.
	 */
	public Bitmap renderPhoto() {
		Bitmap photo = image.copy(Bitmap.Config.ARGB_8888, true);
		drawFrame(new Canvas(photo), photo.getWidth() / 2f, photo.getHeight() / 2f, 1);
		return photo;
	}

	/**
	 * Draws the photo's frame around the image at the given centre and scale, in nine cells.
	 */
	private void drawFrame(Canvas canvas, float centerX, float centerY, float scale) {
		if (frameId == null || frameId.equals("no_frame")) {
			return;
		}
		if (frame == null || !frame.getId().equals(frameId)) {
			loadFrame();
		}
		if (frameBitmap == null) {
			return;
		}
		int[][][] grid = FrameGrid.compute(frame, frameBitmap, centerX, centerY, image, scale);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				frameSource.set(grid[0][col][0], grid[0][row][1], grid[0][col + 1][0], grid[0][row + 1][1]);
				frameTarget.set(grid[1][col][0], grid[1][row][1], grid[1][col + 1][0], grid[1][row + 1][1]);
				canvas.drawBitmap(frameBitmap, frameSource, frameTarget, bitmapPaint);
			}
		}
	}

	private void loadFrame() {
		frameBitmap = null;
		frame = null;
		for (Frame f : FrameRepository.getInstance(getContext()).getFrames()) {
			if (f.getId().equals(frameId)) {
				frame = f;
			}
		}
		if (frame == null) {
			return;
		}
		if (frame.getImageUri().isFromResources()) {
			frameBitmap = BitmapFactory.decodeResource(getResources(), frame.getImageUri().getResourceId(getContext()));
		} else {
			frameBitmap = BitmapFactory.decodeFile(FrameFiles.getImagePath(getContext(), frame));
		}
	}

	private static Bitmap mutable(Bitmap bitmap) {
		if (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			return bitmap;
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	private void fit() {
		if (image == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		imageScale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
		imageCenterX = getWidth() / 2f;
		imageCenterY = getHeight() / 2f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
		if (plugin != null) {
			plugin.onLayoutChanged(w, h, oldw, oldh);
		}
	}

	// Plugins

	/**
	 * Opens a tool's plugin: its tool bar takes the place of the editor's, its intro runs, and
	 * its help shows if this is the tool's first use.
	 */
	public void openPlugin(EditorPlugin newPlugin, ToolDescriptor descriptor) {
		plugin = newPlugin;
		helpLayouts = null;
		showImage = true;
		plugin.setPluginHost(this);
		plugin.onInit();
		View view = plugin.createView();
		ViewGroup bar = (ViewGroup) find(R.id.editor_plugin_toolbar);
		bar.removeAllViews();
		if (view != null) {
			bar.addView(view);
		}
		hideToolbar();
		plugin.onActivate();
		refreshToolbar();
		showHelpOnFirstUse(descriptor);
		invalidate();
	}

	@Override
	public void finishPlugin() {
		closePlugin(true);
	}

	@Override
	public void closePlugin(boolean apply) {
		if (plugin == null) {
			return;
		}
		EditorPlugin closing = plugin;
		// Apply writes when it is shown: once the plugin holds a change, or always if it asks.
		if (apply && (closing.isModified() || closing.isApplyVisible())) {
			closing.commitResult();
			UndoState state = closing.createUndoState();
			if (state != null) {
				undoManager.pushEdit(state);
			}
		}
		// A pending intro must not reach the closing plugin.
		removeCallbacks(animationEnd);
		modeListener = null;
		animating = false;
		closing.onDeactivate();
		closing.release();
		plugin = null;
		undoManager.endPlugin();
		((ViewGroup) find(R.id.editor_plugin_toolbar)).removeAllViews();
		hideSecondaryToolbar();
		hideHelp();
		hideProgress();
		cursorVisible = false;
		showBrushSize = false;
		label = null;
		frameVisible = true;
		showImage = true;
		showToolbar();
		invalidate();
	}

	/**
	 * With a plugin open, goes back one of its steps; otherwise takes back the last applied edit.
	 */
	public void undo() {
		if (plugin != null) {
			UndoState state = undoManager.undoPluginStep();
			if (state != null) {
				plugin.restoreState(state);
			}
			return;
		}
		ImageState state = undoManager.undoEdit();
		if (state != null) {
			Bitmap bitmap = undoManager.loadBitmap(state.getBitmapId());
			if (bitmap != null) {
				image = mutable(bitmap);
				frameId = state.getFrameId();
				fit();
				invalidate();
			}
		}
	}

	private void showHelpOnFirstUse(ToolDescriptor tool) {
		int[] layouts = helpLayouts;
		if (layouts == null && tool.getHelpLayout() != 0) {
			layouts = new int[] {tool.getHelpLayout()};
		}
		if (layouts == null) {
			return;
		}
		AppSettings settings = AppSettings.getInstance(getContext());
		char helpChar = tool.getHelpChar();
		if (settings.hasTimestampChar(helpChar)) {
			return;
		}
		settings.appendTimestampChar(helpChar).saveAsync(getContext());
		ViewGroup help = (ViewGroup) find(R.id.editor_help);
		help.removeAllViews();
		for (int layout : layouts) {
			LayoutInflater.from(getContext()).inflate(layout, help, true);
		}
		help.setVisibility(VISIBLE);
	}

	public void hideHelp() {
		find(R.id.editor_help).setVisibility(GONE);
	}

	private View find(int id) {
		return getRootView().findViewById(id);
	}

	// Drawing

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null) {
			return;
		}
		if (plugin == null || showImage) {
			canvas.drawBitmap(image, getImageOnScreenMapping(), bitmapPaint);
		}
		if (plugin != null) {
			plugin.onDraw(canvas);
		}
		if (frameVisible) {
			drawFrame(canvas, imageCenterX, imageCenterY, imageScale);
		}
		if (animating) {
			drawAnimation(canvas);
		}
		if (showBrushSize) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, brushSize * imageScale, linePaint);
		}
		if (cursorVisible) {
			canvas.drawCircle(cursorX, cursorY, cursorSize, linePaint);
			drawLoupe(canvas);
		}
		if (label != null) {
			canvas.drawText(label, labelX, labelY, textPaint);
		}
	}

	/**
	 * A ring that opens from the animation's point to the whole view (or closes back to it).
	 */
	private void drawAnimation(Canvas canvas) {
		float t = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) ANIMATION_MS);
		if (!animatingIn) {
			t = 1 - t;
		}
		float full = (float) Math.hypot(getWidth(), getHeight());
		linePaint.setAlpha((int) (255 * (1 - t)));
		canvas.drawCircle(animationX, animationY, animationRadius + (full - animationRadius) * t, linePaint);
		linePaint.setAlpha(255);
		postInvalidateOnAnimation();
	}

	/**
	 * The plugin's preview around the finger, magnified in a corner away from it.
	 */
	private void drawLoupe(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight()) / 3;
		if (size == 0) {
			return;
		}
		if (loupe == null || loupe.getWidth() != size) {
			loupe = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			loupeCanvas = new Canvas(loupe);
		}
		loupePoint[0] = cursorX;
		loupePoint[1] = cursorY;
		getScreenToBitmapMapping().mapPoints(loupePoint);
		loupe.eraseColor(Color.DKGRAY);
		plugin.drawPreview(loupePoint[0], loupePoint[1], loupeCanvas);
		float left = cursorX < size * 1.5f && cursorY < size * 1.5f ? getWidth() - size : 0;
		loupeClip.reset();
		loupeClip.addCircle(left + size / 2f, size / 2f, size / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(loupeClip);
		canvas.drawBitmap(loupe, left, 0, null);
		canvas.restore();
		canvas.drawPath(loupeClip, linePaint);
	}

	@Override
	public void animateZoomTo(float zoomPointX, float zoomPointY, float newZoom, ModeListener listener) {
		startAnimation(true, zoomPointX, zoomPointY, newZoom, listener);
	}

	@Override
	public void animateOut(float zoomPointX, float zoomPointY, float radius) {
		startAnimation(false, zoomPointX, zoomPointY, radius, null);
	}

	private void startAnimation(boolean in, float x, float y, float radius, ModeListener listener) {
		removeCallbacks(animationEnd);
		animating = true;
		animatingIn = in;
		animationX = x;
		animationY = y;
		animationRadius = radius;
		modeListener = listener;
		animationStart = SystemClock.uptimeMillis();
		postDelayed(animationEnd, ANIMATION_MS);
		invalidate();
	}

	void endAnimation() {
		animating = false;
		ModeListener listener = modeListener;
		modeListener = null;
		if (listener != null) {
			listener.onFinished();
		}
		invalidate();
	}

	// Touches

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null || animating) {
			return image != null;
		}
		if (plugin == null || !plugin.isInteractive()) {
			if (plugin == null || plugin.isZoomEnabled()) {
				zoom(event);
			}
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			zooming = false;
			dragPoint = findTouchPoint(event.getX(), event.getY());
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			if (dragPoint != null) {
				dragOffsetX = dragPoint.getX() - event.getX();
				dragOffsetY = dragPoint.getY() - event.getY();
				return true;
			}
			// A plugin with handles gets the touches that miss them only if it asks for them.
			zooming = !plugin.getTouchPoints().isEmpty() && !plugin.handlesAllTouches();
		}
		if (dragPoint != null) {
			dragTouchPoint(event);
		} else if (zooming) {
			zoom(event);
		} else if (plugin.getTouchMode() == TouchMode.SINGLE_FINGER && action == MotionEvent.ACTION_POINTER_DOWN) {
			// A second finger ends the plugin's stroke; the fingers zoom and pan from here.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			plugin.onTouchEvent(cancel);
			cancel.setAction(MotionEvent.ACTION_DOWN);
			zooming = true;
			zoom(cancel);
			cancel.recycle();
			cursorVisible = false;
		} else {
			plugin.onTouchEvent(event);
			if (cursorVisible) {
				cursorX = event.getX();
				cursorY = event.getY();
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			cursorVisible = false;
		}
		invalidate();
		return true;
	}

	private TouchPoint findTouchPoint(float x, float y) {
		float reach = DisplayUtils.dpToPx(getContext(), 32);
		for (TouchPoint point : plugin.getTouchPoints()) {
			if (point.isEnabled() && Math.hypot(point.getX() - x, point.getY() - y) <= reach) {
				return point;
			}
		}
		return null;
	}

	private void dragTouchPoint(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float fromX = dragPoint.getX();
			float fromY = dragPoint.getY();
			dragPoint.setPosition(event.getX() + dragOffsetX, event.getY() + dragOffsetY);
			plugin.onTouchDrag(dragPoint, event.getX() - lastTouchX, event.getY() - lastTouchY, fromX, fromY);
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			plugin.onTouchUp(dragPoint);
			dragPoint = null;
			break;
		}
	}

	private void zoom(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			gestureStartScale = imageScale;
			gestureStartX = imageCenterX;
			gestureStartY = imageCenterY;
		}
		gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onGestureChange(TransformGestureDetector detector) {
		setImageTransform(gestureStartX + detector.getTranslationX(), gestureStartY + detector.getTranslationY(),
				gestureStartScale * detector.getScale());
	}

	@Override
	public void onGestureEnd(TransformGestureDetector detector) {
		commitMove();
	}

	// PluginHost

	@Override
	public View getView() {
		return this;
	}

	@Override
	public int getScreenWidth() {
		return getWidth();
	}

	@Override
	public int getScreenHeight() {
		return getHeight();
	}

	/**
	 * Hides the editor's tool list; the open plugin's bar, with Apply and Cancel, shows instead.
	 */
	@Override
	public void hideToolbar() {
		find(R.id.editor_tools).setVisibility(GONE);
		find(R.id.editor_plugin_bar).setVisibility(VISIBLE);
	}

	@Override
	public void showToolbar() {
		find(R.id.editor_plugin_bar).setVisibility(GONE);
		find(R.id.editor_tools).setVisibility(VISIBLE);
	}

	/**
	 * Apply shows once the plugin holds a change, or always when the plugin asks for it.
	 */
	@Override
	public void refreshToolbar() {
		boolean apply = plugin != null && (plugin.isModified() || plugin.isApplyVisible());
		find(R.id.editor_apply).setVisibility(apply ? VISIBLE : INVISIBLE);
	}

	@Override
	public ViewGroup getSecondaryToolbarContainer() {
		return (ViewGroup) find(R.id.editor_secondary_toolbar);
	}

	@Override
	public View getSecondaryToolbarAndShadowContainer() {
		return getSecondaryToolbarContainer();
	}

	@Override
	public void showSecondaryToolbar() {
		getSecondaryToolbarContainer().setVisibility(VISIBLE);
	}

	@Override
	public void hideSecondaryToolbar() {
		getSecondaryToolbarContainer().setVisibility(GONE);
	}

	/**
	 * The editor draws no shadow of its own, so the shadow view is not used.
	 */
	@Override
	public void setSecondaryToolbar(View view, View shadow) {
		ViewGroup container = getSecondaryToolbarContainer();
		container.removeAllViews();
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
		}
	}

	@Override
	public void showTextAt(String text, float posX, float posY) {
		label = text;
		labelX = posX;
		labelY = posY;
		removeCallbacks(labelHide);
		if (text != null) {
			postDelayed(labelHide, LABEL_MS);
		}
		invalidate();
	}

	@Override
	public int getBrushSize() {
		return brushSize;
	}

	@Override
	public void setBrushSize(int size) {
		brushSize = size;
		invalidate();
	}

	@Override
	public void setShowBrushSize(boolean show) {
		showBrushSize = show;
		invalidate();
	}

	/**
	 * Shows the brush at the finger, and the loupe, until the finger lifts; the cursor follows
	 * the finger.
	 */
	@Override
	public void drawBrushCursor(int size, float x, float y) {
		cursorVisible = true;
		cursorSize = size;
		cursorX = x;
		cursorY = y;
		invalidate();
	}

	@Override
	public void finishStroke() {
		cursorVisible = false;
		invalidate();
	}

	@Override
	public void setHelpItems(int[] layouts, String[] filenames) {
		helpLayouts = layouts;
	}

	@Override
	public String getDocumentId() {
		return documentId;
	}

	@Override
	public String getFrameId() {
		return frameId;
	}

	@Override
	public void setFrameId(String id) {
		frameId = id;
		invalidate();
	}

	@Override
	public void setFrameVisible(boolean visible, boolean animate) {
		frameVisible = visible;
		invalidate();
	}

	@Override
	public Bitmap getImageBitmap() {
		return image;
	}

	@Override
	public int getImageBitmapWidth() {
		return image.getWidth();
	}

	@Override
	public int getImageBitmapHeight() {
		return image.getHeight();
	}

	/**
	 * The editor's own matrix, set anew at each call (it is asked for at every frame): read it,
	 * don't change it.
	 */
	@Override
	public Matrix getImageOnScreenMapping() {
		imageToScreen.setTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
		imageToScreen.postScale(imageScale, imageScale);
		imageToScreen.postTranslate(imageCenterX, imageCenterY);
		return imageToScreen;
	}

	/**
	 * Like getImageOnScreenMapping, the editor's own matrix.
	 */
	@Override
	public Matrix getScreenToBitmapMapping() {
		getImageOnScreenMapping().invert(screenToImage);
		return screenToImage;
	}

	@Override
	public float getImageScreenWidth() {
		return image.getWidth() * imageScale;
	}

	@Override
	public float getImageScreenHeight() {
		return image.getHeight() * imageScale;
	}

	@Override
	public float getImageScale() {
		return imageScale;
	}

	@Override
	public float getImageScreenCenterX() {
		return imageCenterX;
	}

	@Override
	public float getImageScreenCenterY() {
		return imageCenterY;
	}

	@Override
	public void setImageTransform(float newImageScreenCenterX, float newImageScreenCenterY, float scale) {
		imageCenterX = newImageScreenCenterX;
		imageCenterY = newImageScreenCenterY;
		imageScale = scale;
		invalidate();
	}

	/**
	 * A new image (of any size) is fitted in the view.
	 */
	@Override
	public void setImageBitmap(Bitmap newBitmap) {
		image = mutable(newBitmap);
		fit();
		invalidate();
	}

	/**
	 * The plugin keeps the flag (EditorPlugin.setModified); Apply follows it.
	 */
	@Override
	public void setPluginActive(boolean changed) {
		refreshToolbar();
	}

	@Override
	public void setImageChangedDuringPlugin(boolean changed) {
		showImage = changed;
		invalidate();
	}

	@Override
	public UndoManager getUndoManager() {
		return undoManager;
	}

	/**
	 * After a pan, the image is kept at its fitted size or larger (at most 8 times) and over the
	 * view's centre.
	 */
	@Override
	public void commitMove() {
		float fitScale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
		imageScale = Math.max(fitScale, Math.min(fitScale * 8, imageScale));
		float halfW = getImageScreenWidth() / 2;
		float halfH = getImageScreenHeight() / 2;
		imageCenterX = Math.max(getWidth() / 2f - halfW, Math.min(getWidth() / 2f + halfW, imageCenterX));
		imageCenterY = Math.max(getHeight() / 2f - halfH, Math.min(getHeight() / 2f + halfH, imageCenterY));
		invalidate();
	}

	@Override
	public void showProgress() {
		find(R.id.editor_progress).setVisibility(VISIBLE);
	}

	@Override
	public void hideProgress() {
		find(R.id.editor_progress).setVisibility(GONE);
	}

	// Members of PluginHost that no tool of the editor calls: they do nothing.

	@Override
	public void setSecondaryToolbarLayout(int layoutId) {
	}

	@Override
	public void setNavigationVisible(boolean visible, boolean animate) {
	}

	@Override
	public void setTip(String tip) {
	}

	@Override
	public void setCropRect(RectF cropRect) {
	}

	@Override
	public void zoomTo(float scale, float centerX, float centerY) {
	}

	@Override
	public void startActivity(Intent intent) {
	}

	@Override
	public void startFragment(Fragment fragment) {
	}

	@Override
	public void setCharOption(char command, int val) {
	}

	@Override
	public void setCharOptionText(char command, String val) {
	}

	@Override
	public void commitImage() {
	}

	@Override
	public void setToolMode(int toolMode) {
	}

	@Override
	public void resetView() {
	}
}
