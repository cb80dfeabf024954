/*
 * Builds two layers of the image's size when the tool activates. ACTION_DOWN copies brushBitmap
 * into strokeBitmap and prints the brush there, moves fill in prints along the finger, and
 * ACTION_UP copies the stroke back and saves it as an undo step. onDraw shows strokeBitmap while a
 * stroke is in progress and brushBitmap otherwise. The radius is kept in screen pixels and divided
 * by the image scale at each print, so the brush looks the same size at any zoom.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.photoeditor.resources.R;

import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.math.MathUtils;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

/**
 * The base of the brush tools. Strokes paint into brushBitmap, a layer of the image's size that is
 * drawn over the photo at the tool's opacity; commitResult draws it into the image. Each finished
 * stroke is an undo step.
 *
 * mode is what a touch does: 0 paints with the brush, 1 erases from the layer, 2 pans the photo.
 * toolMode is the setting the secondary toolbar shows: 3 the brush shapes, 4 the size, 5 the
 * colours.
 */
public class BrushPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, View.OnClickListener {

	static final String TAG = "BrushPlugin";

	/**
	 * The BLUR shapes are also drawn as circles, with a mask filter added in setUpPaint.
	 */
	static final int CIRCLE = 0;
	/**
	 * A flat nib held at 45 degrees, for calligraphic strokes.
	 */
	static final int DIAG1 = 1;
	/**
	 * Circles with a soft edge, BLUR2 the softer.
	 */
	static final int BLUR1 = 2;
	static final int BLUR2 = 3;

	/**
	 * Layout ids supplied by each concrete brush tool.
	 */
	private final int layout;
	private final int secondaryLayout;
	/**
	 * Alpha from 0 to 255 for layerPaint, which draws the layer on screen, in the preview and into
	 * the image.
	 */
	private final int opacity;

	/**
	 * One of CIRCLE, DIAG1, BLUR1 or BLUR2.
	 */
	int brushShape;
	int brushColor;
	int mode;
	int toolMode;

	/**
	 * The button of mode 0; its icon shows the brush shape.
	 */
	ToolbarTabButton shapeButton;
	private ToolbarTabButton eraseButton;
	private ToolbarTabButton moveButton;
	private View doneButton;
	private View secondaryView;
	private ToolbarTabButton shapesTab;
	private ToolbarTabButton sizeTab;
	private ToolbarTabButton colorsTab;
	private ViewGroup shapes;
	private ToolSeekBar sizeBar;
	private ViewGroup colors;

	/**
	 * Null outside activation. onActivate creates the layer and onDeactivate drops it.
	 */
	Bitmap brushBitmap;
	Canvas brushCanvas;
	/**
	 * The layer with the stroke in progress; a cancelled stroke leaves brushBitmap as it was.
	 */
	private Bitmap strokeBitmap;
	private Canvas strokeCanvas;
	/**
	 * True from an ACTION_DOWN outside pan mode until ACTION_UP or ACTION_CANCEL. It picks which
	 * layer is drawn.
	 */
	private boolean stroking;

	private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final RectF nib = new RectF();
	private final float[] point = new float[2];
	/**
	 * Screen position of the last print, or of the last pan event in mode 2.
	 */
	private float lastX, lastY;
	/**
	 * The brush radius in screen pixels.
	 */
	private float brushRadius;
	/**
	 * The slider range runs from 2 dp to 48 dp. onInit starts the radius at 12 dp.
	 */
	private float minRadius;
	private float maxRadius;

	/**
	 * The layouts of the tool bar and the secondary toolbar, the shape and colour a new brush
	 * starts with, and the alpha the layer is drawn with.
	 */
	BrushPlugin(int layout, int secondaryLayout, int shape, int color, int opacity) {
		this.layout = layout;
		this.secondaryLayout = secondaryLayout;
		this.brushShape = shape;
		this.brushColor = color;
		this.opacity = opacity;
	}

	@Override
	public void onInit() {
		// Set once, so the screen, the preview and the committed result all use the same opacity.
		layerPaint.setAlpha(opacity);
		minRadius = dpToPx(2);
		maxRadius = dpToPx(48);
		brushRadius = dpToPx(12);
	}

	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(layout, null);
		shapeButton = (ToolbarTabButton) view.findViewById(R.id.brush_shape);
		// The main shape button and each shape swatch share this listener class.
		shapeButton.setOnClickListener(new BrushShapeClickListener(this));
		eraseButton = (ToolbarTabButton) view.findViewById(R.id.brush_erase);
		eraseButton.setOnClickListener(new BrushModeOneClickListener(this));
		moveButton = (ToolbarTabButton) view.findViewById(R.id.mode_move);
		moveButton.setOnClickListener(new BrushModeTwoClickListener(this));
		doneButton = view.findViewById(R.id.brush_done);
		doneButton.setOnClickListener(new ConfirmClickListener(this));
		shapeButton.setDimmedWhenNotChecked(true);
		eraseButton.setDimmedWhenNotChecked(true);
		moveButton.setDimmedWhenNotChecked(true);

		secondaryView = getLayoutInflater().inflate(secondaryLayout, null);
		shapesTab = (ToolbarTabButton) secondaryView.findViewById(R.id.brush_shapes_tab);
		shapesTab.setOnClickListener(new ModeThreeClickListener2(this));
		sizeTab = (ToolbarTabButton) secondaryView.findViewById(R.id.brush_size_tab);
		sizeTab.setOnClickListener(new ModeFourClickListener2(this));
		colorsTab = (ToolbarTabButton) secondaryView.findViewById(R.id.brush_colors_tab);
		colorsTab.setOnClickListener(new ModeFiveClickListener(this));
		shapesTab.setDimmedWhenNotChecked(true);
		sizeTab.setDimmedWhenNotChecked(true);
		colorsTab.setDimmedWhenNotChecked(true);

		shapes = (ViewGroup) secondaryView.findViewById(R.id.brush_shapes);
		for (int i = 0; i < shapes.getChildCount(); i++) {
			shapes.getChildAt(i).setOnClickListener(new BrushShapeClickListener(this));
		}
		sizeBar = (ToolSeekBar) secondaryView.findViewById(R.id.brush_radius);
		sizeBar.setOnSeekBarChangeListener(this);
		colors = (ViewGroup) secondaryView.findViewById(R.id.brush_colors);
		for (int i = 0; i < colors.getChildCount(); i++) {
			// The swatches are handled by this plugin's own onClick.
			colors.getChildAt(i).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void release() {
		// A null shapeButton means createView never ran, so there are no listeners to clear.
		if (shapeButton != null) {
			shapeButton.setOnClickListener(null);
			eraseButton.setOnClickListener(null);
			moveButton.setOnClickListener(null);
			doneButton.setOnClickListener(null);
			shapesTab.setOnClickListener(null);
			sizeTab.setOnClickListener(null);
			colorsTab.setOnClickListener(null);
			sizeBar.setOnSeekBarChangeListener(null);
			for (int i = 0; i < shapes.getChildCount(); i++) {
				shapes.getChildAt(i).setOnClickListener(null);
			}
			for (int i = 0; i < colors.getChildCount(); i++) {
				colors.getChildAt(i).setOnClickListener(null);
			}
		}
		super.release();
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// Fresh, empty layers on every activation, so strokes from an earlier session are not
		// shown.
		brushBitmap = createLayerBitmap();
		brushCanvas = new Canvas(brushBitmap);
		strokeBitmap = createLayerBitmap();
		strokeCanvas = new Canvas(strokeBitmap);
		// The inverse of the mapping in onProgressChanged, so the slider starts at the current
		// radius.
		sizeBar.setProgress((int) MathUtils.linearMap(minRadius, maxRadius, brushRadius, 0, 100));
		setTouchMode(TouchMode.SINGLE_FINGER);
		// The tool opens in paint mode with the colours tab showing.
		mode = 0;
		updateViews();
		toolMode = 5;
		applyToolMode();
	}

	@Override
	public void onDeactivate() {
		brushBitmap = null;
		brushCanvas = null;
		strokeBitmap = null;
		strokeCanvas = null;
		super.onDeactivate();
	}

	/**
	 * Checks the button of the mode.
	 */
	void updateViews() {
		shapeButton.setChecked(mode == 0);
		eraseButton.setChecked(mode == 1);
		moveButton.setChecked(mode == 2);
	}

	/**
	 * Checks the tab of the tool mode and shows its setting in the secondary toolbar.
	 */
	void applyToolMode() {
		shapesTab.setChecked(toolMode == 3);
		sizeTab.setChecked(toolMode == 4);
		colorsTab.setChecked(toolMode == 5);
		shapes.setVisibility(toolMode == 3 ? View.VISIBLE : View.GONE);
		sizeBar.setVisibility(toolMode == 4 ? View.VISIBLE : View.GONE);
		colors.setVisibility(toolMode == 5 ? View.VISIBLE : View.GONE);
		showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(
				R.dimen.photosuite_editor_toolbar_secondary_small));
	}

	/**
	 * Told after Done has applied and closed the tool.
	 */
	void onPluginFinished() {
	}

	/**
	 * A colour swatch: its background is the colour. Picking one goes back to painting.
	 */
	@Override
	public void onClick(View view) {
		// A swatch's background must be a ColorDrawable, or this cast throws. Picking a colour in
		// erase or pan mode switches back to painting.
		brushColor = ((ColorDrawable) view.getBackground()).getColor();
		mode = 0;
		updateViews();
	}

	@Override
	public void onDraw(Canvas canvas) {
		getImageOnScreenMapping(matrix);
		// The layer is drawn through the image-to-screen mapping at the tool's opacity.
		canvas.drawBitmap(stroking ? strokeBitmap : brushBitmap, matrix, layerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// In pan mode no stroke starts, but the event is still consumed so that move and up
			// events arrive.
			if (mode != 2) {
				// The stroke starts from the layer as it is, so erasing works on it too.
				strokeBitmap.eraseColor(0);
				strokeCanvas.drawBitmap(brushBitmap, 0, 0, null);
				stroking = true;
				setUpPaint();
				// The first print means a simple tap still leaves a mark.
				dab(lastX, lastY);
				drawBrushCursor((int) brushRadius, lastX, lastY);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == 2) {
				// Each move shifts the image centre by the finger's step at the same scale.
				// Updating lastX and lastY keeps each step relative to the previous event.
				getPluginHost().setImageTransform(getImageScreenCenterX() + event.getX() - lastX,
						getImageScreenCenterY() + event.getY() - lastY, getImageScale());
				lastX = event.getX();
				lastY = event.getY();
			} else if (stroking) {
				// Points batched into this event are walked first, so fast strokes follow the
				// finger's actual path.
				for (int i = 0; i < event.getHistorySize(); i++) {
					strokeTo(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				strokeTo(event.getX(), event.getY());
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mode == 2) {
				getPluginHost().commitMove();
			} else if (stroking) {
				stroking = false;
				// Only ACTION_UP keeps the stroke: the stroke layer, which began as a copy of
				// brushBitmap, replaces it and is saved as an undo step.
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					brushBitmap.eraseColor(0);
					brushCanvas.drawBitmap(strokeBitmap, 0, 0, null);
					saveBitmapState(brushBitmap);
					setModified(true);
				} else {
					finishStroke();
				}
				invalidate();
			}
			return true;
		}
		return false;
	}

	/**
	 * The paint of a stroke, in bitmap pixels: the brush colour opaque (the layer's opacity is
	 * applied when it is drawn), or erasing; soft shapes blur their edge.
	 */
	private void setUpPaint() {
		// Radius in bitmap pixels. Example: 24 screen px at image scale 0.5 is 48 bitmap px.
		float radius = brushRadius / getImageScale();
		brushPaint.setColor(brushColor);
		// DST_OUT removes layer alpha wherever the brush lands, so erasing touches only the layer,
		// never the photo.
		brushPaint.setXfermode(mode == 1 ? new PorterDuffXfermode(PorterDuff.Mode.DST_OUT) : null);
		if (brushShape == BLUR1) {
			// The soft edge is 30% or 60% of the radius. Example: a radius of 48 gives a blur of
			// 14.4 or 28.8.
			brushPaint.setMaskFilter(new BlurMaskFilter(radius * 0.3f, BlurMaskFilter.Blur.NORMAL));
		} else if (brushShape == BLUR2) {
			brushPaint.setMaskFilter(new BlurMaskFilter(radius * 0.6f, BlurMaskFilter.Blur.NORMAL));
		} else {
			brushPaint.setMaskFilter(null);
		}
	}

	/**
	 * One print of the brush at screen point (x, y).
	 */
	private void dab(float x, float y) {
		point[0] = x;
		point[1] = y;
		// The host's mapping turns the screen point into bitmap coordinates.
		getPluginHost().getScreenToBitmapMapping().mapPoints(point);
		float radius = brushRadius / getImageScale();
		if (brushShape == DIAG1) {
			// An oval 2r wide and r/2 tall, turned -45 degrees about the point.
			nib.set(point[0] - radius, point[1] - radius / 4, point[0] + radius, point[1] + radius / 4);
			strokeCanvas.save();
			strokeCanvas.rotate(-45, point[0], point[1]);
			strokeCanvas.drawOval(nib, brushPaint);
			strokeCanvas.restore();
		} else {
			strokeCanvas.drawCircle(point[0], point[1], radius, brushPaint);
		}
		// Screen coordinates are stored, not the mapped point, so strokeTo measures distances in
		// screen pixels.
		lastX = x;
		lastY = y;
	}

	/**
	 * Prints the brush along the line from the last print to (x, y), a quarter of the radius
	 * apart; a shorter move prints nothing yet.
	 */
	private void strokeTo(float x, float y) {
		// Prints are spaced a quarter of the screen radius apart, and at least 1 px. Example:
		// radius 24 gives spacing 6. A 20 px move gives count (int)(3.33 + 0.5) = 3, so three
		// prints about 6.67 px apart reach the finger exactly. A 5 px move prints nothing, and
		// lastX stays put.
		float spacing = Math.max(1, brushRadius / 4);
		float dx = x - lastX;
		float dy = y - lastY;
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance < spacing) {
			return;
		}
		int count = (int) (distance / spacing + 0.5);
		float stepX = dx / count;
		float stepY = dy / count;
		for (int i = 0; i < count; i++) {
			// Each dab moves lastX and lastY forward, so every pass advances one step along the
			// line.
			dab(lastX + stepX, lastY + stepY);
		}
	}

	@Override
	public void restoreState(UndoState state) {
		// The initial marker just clears the layer. A saved step is read back from its file and
		// handed to BrushBitmapLoadedCallback.
		if (state instanceof UndoManager.InitialPluginState) {
			brushBitmap.eraseColor(0);
			setModified(false);
			invalidate();
		} else {
			loadBitmap(((ImageState) state).getBitmapId(), new BrushBitmapLoadedCallback(this));
		}
	}

	@Override
	public void drawPreview(float x, float y, Canvas canvas) {
		matrix.reset();
		// Puts bitmap point (x, y) at the origin, scales by the image scale, then moves it to the
		// canvas centre. The result is a magnified view of the area around that point.
		matrix.postTranslate(-x, -y);
		matrix.postScale(getImageScale(), getImageScale());
		matrix.postTranslate(canvas.getWidth() / 2, canvas.getHeight() / 2);
		canvas.drawBitmap(getImageBitmap(), matrix, null);
		canvas.drawBitmap(stroking ? strokeBitmap : brushBitmap, matrix, layerPaint);
	}

	@Override
	public void commitResult() {
		// Drawn with layerPaint, so the committed opacity matches what was on screen.
		new Canvas(getImageBitmap()).drawBitmap(brushBitmap, 0, 0, layerPaint);
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar seekBar) {
		// Shown in bitmap pixels and truncated to an int.
		getPluginHost().setBrushSize((int) (brushRadius / getImageScale()));
		getPluginHost().setShowBrushSize(true);
	}

	@Override
	public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 gives minRadius and progress 100 gives maxRadius.
		brushRadius = MathUtils.linearMap(0, 100, progress, minRadius, maxRadius);
		// The editor shows the size in bitmap pixels.
		getPluginHost().setBrushSize((int) (brushRadius / getImageScale()));
	}

	@Override
	public void onStopTrackingTouch(ToolSeekBar seekBar) {
		getPluginHost().setShowBrushSize(false);
	}
}
