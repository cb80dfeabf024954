/*
 * Lets the user pick an aspect ratio from an icon strip, shape a quad over the displayed photo,
 * and render the photo through that quad into a new bitmap. Choosing a ratio resets cropQuad,
 * centred on the screen. With the free ratio, dragging the single corner handle moves one corner;
 * with a fixed ratio, a handle drag becomes a rotation and a scale about the quad centre.
 * Two-finger gestures arrive from TransformGestureDetector as running totals, which gestureState
 * turns into deltas. Releasing a touch or ending a gesture calls fitCropRect, and commitResult
 * maps the quad to bitmap pixels, records scale, offset and rotation for the undo state, and
 * replaces the image bitmap.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.ColorResources;
import app.photoeditor.resources.DrawableResources;
import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.common.android.TransformGestureDetector;
import com.ixneren.common.android.undo.CropImageState;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.geometry.Bounds;
import com.ixneren.common.geometry.LineSegment;
import com.ixneren.common.geometry.Point;
import com.ixneren.common.geometry.Quad;

/**
 * Plugin to crop the photo.
 */
public class CropPlugin extends EditorPlugin implements TransformGestureDetector.OnTransformListener {
	/**
	 * Pairs an icon resource with a width/height ratio; ratio 0 marks the free crop, which
	 * selectAspectRatio and onTouchDrag handle apart from fixed ratios.
	 */
	class AspectRatio {
		float ratio;
		int iconRes;

		public AspectRatio(int iconRes, float ratio) {
			this.iconRes = iconRes;
			this.ratio = ratio;
		}
	}


	/**
	 * While true, onDraw shows no overlay and onTouchEvent swallows touches without acting.
	 */
	boolean cropUnset = true;

	/**
	 * Stroke paint reused for the border, grid and corner marks; drawCropOverlay sets its colour
	 * and width before each use.
	 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fills everything outside the crop path; its colour is set in onInit.
	 */
	private Paint dimPaint = new Paint();
	/**
	 * The only touch point, kept on the quad's bottom-right corner by updateCornerHandle; its
	 * drags reach onTouchDrag.
	 */
	private TouchPoint cornerHandle;
	private Quad cropQuad = new Quad();


	/**
	 * Index 0 must stay the free ratio, since CropResetCallback selects index 0. Ratios are width
	 * over height, e.g. 16/9f is about 1.78.
	 */
	private AspectRatio aspectRatios[] = {
		new AspectRatio(DrawableResources.crop_rect, 0f),
		new AspectRatio(DrawableResources.crop_rect_1_1, 1f),
		new AspectRatio(DrawableResources.crop_rect_2_3, 2/3f),
		new AspectRatio(DrawableResources.crop_rect_3_2, 3/2f),
		new AspectRatio(DrawableResources.crop_rect_3_4, 3/4f),
		new AspectRatio(DrawableResources.crop_rect_4_3, 4/3f),
		new AspectRatio(DrawableResources.crop_rect_16_9, 16/9f),
	};

	/**
	 * Length in pixels (32dp) of each corner mark along an edge; minCropSize is derived from it.
	 */
	private int handleSize;

	/**
	 * Smallest width or height, two handle lengths, that translateCrop and zoomCrop allow.
	 */
	private int minCropSize;
	/**
	 * Index into aspectRatios, or -1 from onActivate until the entry callback selects 0;
	 * onLayoutChanged skips its reset while it is -1.
	 */
	private int selectedIndex;

	/**
	 * Both paths are reset and refilled on every draw, so no path is allocated per frame.
	 */
	private Path cropPath = new Path();
	private Path overlayPath = new Path();

	private Point gridStartPoint = new Point();
	private Point gridEndPoint = new Point();

	private HorizontalIconListView iconList;

	/**
	 * Built in commitResult to map source bitmap pixels into the cropped result.
	 */
	private Matrix previewMatrix = new Matrix();

	/**
	 * Scratch segments: a pair of opposite edges for the grid, or one edge for the corner marks.
	 */
	private LineSegment gridLineA = new LineSegment();
	private LineSegment gridLineB = new LineSegment();

	/**
	 * Recorded by commitResult and passed into the CropImageState by createUndoState; zero until a
	 * crop is committed.
	 */
	private float scaleX = 0;
	private float scaleY = 0;
	private float offsetX = 0;
	private float offsetY = 0;

	/**
	 * Scratch copy on which translateCrop tries a corner move before applying it.
	 */
	private Quad tempQuad = new Quad();
	private TransformGestureDetector gestureDetector;

	/**
	 * Detector totals already applied; onGestureChange subtracts them to get the deltas still to
	 * apply.
	 */
	private float[] gestureState = new float[4]; //x, y, scale, rotation
	/**
	 * False between gestures; the first change of a gesture resets gestureState to zero moves,
	 * scale 1 and no rotation.
	 */
	private boolean gestureStarted;

	/**
	 * Quad rotation at commit, normalised to the range (-180, 180].
	 */
	private float rotationDeg = 0;

    @Override
    public boolean canRotate() {
        return false;
    }

    /**
     * If every corner already lies inside the image it does nothing. Otherwise it first shrinks
     * the quad uniformly so its bounding box fits the image's screen size, then shifts it by the
     * overhang on one side per axis. Example: bounds 1200x600 over an 800x800 image give xScale
     * 0.667 and yScale 1.333, so the quad is scaled by 0.667 to 800x400.
     */
    private void fitCropRect() {
		if (isInsideBounds(cropQuad)) {
			return;
		}

		Bounds bounds = new Bounds();
		cropQuad.getBounds(bounds);

		float totalScale = 1;

		if (bounds.getWidth() > getImageScreenWidth() || bounds.getHeight() > getImageScreenHeight()) {
			float xScale = getImageScreenWidth()/bounds.getWidth();
			float yScale = getImageScreenHeight()/bounds.getHeight();

			totalScale = Math.min(xScale, yScale);
		}

		cropQuad.scale(totalScale);

		// Bounds are read again because the scale changed them.
		cropQuad.getBounds(bounds);


		// E.g. bounds.left 40 with the image left at 100 moves the quad 60 to the right.
		if (bounds.left < getImageLeft()) {
			cropQuad.translate(getImageLeft()-bounds.left, 0);
		} else if (bounds.right > getImageRight()) {
			cropQuad.translate(getImageRight()-bounds.right, 0);
		}

		if (bounds.top < getImageTop()) {
			cropQuad.translate(0, getImageTop()-bounds.top);
		} else if (bounds.bottom > getImageBottom()) {
			cropQuad.translate(0, getImageBottom()-bounds.bottom);
		}

		updateCornerHandle();
		invalidate();
	}

	private void updateCornerHandle() {
		cornerHandle.setPosition(cropQuad.getBottomRight().x, (int)cropQuad.getBottomRight().y);
	}

	/**
	 * Both angles are measured at the centre from the top-right corner. Their difference is the
	 * rotation between the previous and current touch; none when a touch is on the centre (NaN).
	 */
	private float computeRotation(float x, float y, float ox, float oy) {
		Point center = cropQuad.getCenter();
		Point rotationPoint = new Point(cropQuad.getTopRight().x, cropQuad.getTopRight().y);
		Point touchPoint = new Point(x, y);
		Point prevPoint = new Point(ox, oy);

		float startAngle = angleBetween(rotationPoint, prevPoint, center);
		float endAngle = angleBetween(rotationPoint, touchPoint, center);

		float rotation = endAngle - startAngle;
		return Float.isNaN(rotation) ? 0 : rotation;
	}

	/**
	 * Returns the unsigned angle in degrees at center between the rays to a and b, in [0, 180]; a
	 * point on the centre makes a side zero and the result NaN. Example: center (0,0), a (1,0), b
	 * (0,1): sides 1, 1 and √2 give cos 0, so 90.
	 */
	private static float angleBetween(Point a, Point b, Point center) {
		//law of cosines

		double centerA = Math.sqrt(Math.pow(center.x-a.x, 2) + Math.pow(center.y-a.y, 2));
		double centerB = Math.sqrt(Math.pow(center.x-b.x, 2) + Math.pow(center.y-b.y, 2));
		double aB = Math.sqrt(Math.pow(a.x-b.x, 2) + Math.pow(a.y-b.y, 2));

		double cos = (centerB*centerB+centerA*centerA-aB*aB)/(2*centerB*centerA);
		return (float) Math.toDegrees(Math.acos(cos));

	}

	/**
	 * Draws in order the dim layer outside the quad, a thin border, a 3x3 grid and then the white
	 * corner marks, so later strokes sit on top.
	 */
	private void drawCropOverlay(final Canvas canvas) {
		cropPath.reset();
		cropPath.moveTo(cropQuad.getTopLeft().x, cropQuad.getTopLeft().y);
		cropPath.lineTo(cropQuad.getTopRight().x, cropQuad.getTopRight().y);
		cropPath.lineTo(cropQuad.getBottomRight().x, cropQuad.getBottomRight().y);
		cropPath.lineTo(cropQuad.getBottomLeft().x, cropQuad.getBottomLeft().y);
		cropPath.close();

		// The full-canvas rectangle plus the crop path under EVEN_ODD fill leaves the crop
		// interior unfilled, so only the outside is dimmed.
		overlayPath.reset();
		overlayPath.addRect(0, 0, canvas.getWidth(), canvas.getHeight(), Path.Direction.CW);
		overlayPath.addPath(cropPath);
		overlayPath.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(overlayPath, dimPaint);

		borderPaint.setColor(getContext().getResources().getColor(ColorResources.photosuite_editor_indicator_color_secondary));
		borderPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), .5f));
		canvas.drawPath(cropPath, borderPaint);

		// Grid shadows are shifted by 30% of the thin stroke width.
		float shadowOffset = borderPaint.getStrokeWidth()*.3f;

		// Horizontal grid lines join points one and two thirds of the height down the left and
		// right edges.
		float hStep = cropQuad.getHeight()/3f;
		gridLineA.set(cropQuad.getTopLeft().x, cropQuad.getTopLeft().y, cropQuad.getBottomLeft().x, cropQuad.getBottomLeft().y);
		gridLineB.set(cropQuad.getTopRight().x, cropQuad.getTopRight().y, cropQuad.getBottomRight().x, cropQuad.getBottomRight().y);
		drawGridLines(canvas, shadowOffset, hStep);
		drawGridLines(canvas, shadowOffset, 2*hStep);

		// Vertical grid lines join points the same way along the top and bottom edges.
		float wStep = cropQuad.getWidth()/3f;
		gridLineA.set(cropQuad.getTopLeft().x, cropQuad.getTopLeft().y, cropQuad.getTopRight().x, cropQuad.getTopRight().y);
		gridLineB.set(cropQuad.getBottomLeft().x, cropQuad.getBottomLeft().y, cropQuad.getBottomRight().x, cropQuad.getBottomRight().y);
		drawGridLines(canvas, shadowOffset, wStep);
		drawGridLines(canvas, shadowOffset, 2*wStep);

		// Corner marks use a thicker 2dp white stroke.
		borderPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2));
		borderPaint.setColor(Color.WHITE);
		drawEdgeLines(canvas, cropQuad.getTopLeft(), cropQuad.getTopRight());
		drawEdgeLines(canvas, cropQuad.getTopRight(), cropQuad.getBottomRight());
		drawEdgeLines(canvas, cropQuad.getBottomRight(), cropQuad.getBottomLeft());
		drawEdgeLines(canvas, cropQuad.getBottomLeft(), cropQuad.getTopLeft());
	}

	/**
	 * Reached from the icon list, the entry callback and onLayoutChanged, and always marks the
	 * plugin modified. A fixed ratio resets the quad to the largest rectangle of that ratio within
	 * the image's screen size; the free ratio resets it to the full image size only while
	 * cropUnset is true, and otherwise keeps the current quad. Example: image 1000x600 with 16/9
	 * gives h 562, which fits; with 2/3 h is 1500 > 600, so h becomes 600 and w 400.
	 */
	final void selectAspectRatio(int index) {
		selectedIndex = index;
		iconList.setSelectedIndex(index);
		setModified(true);


		AspectRatio aspectRatio = aspectRatios[selectedIndex];
		if (aspectRatio.ratio != 0) {
			int w = (int) getImageScreenWidth();
			int h = (int) (w / aspectRatio.ratio);
			int maxH = (int) getImageScreenHeight();


			if (h > maxH) {
				h = maxH;
				w = (int) (h*aspectRatio.ratio);
			}

			cropQuad.setRect(0, 0, w, h);

			// Centres the quad on the screen centre, not on the image centre.
			float xT = getScreenWidth()/2-cropQuad.getCenter().x;
			float yT = getScreenHeight()/2-cropQuad.getCenter().y;
			cropQuad.translate(xT, yT);
		} else if (cropUnset){
			int w = (int) getImageScreenWidth();
			int h = (int) getImageScreenHeight();

			cropQuad.setRect(0, 0, w, h);

			float xT = getScreenWidth()/2-cropQuad.getCenter().x;
			float yT = getScreenHeight()/2-cropQuad.getCenter().y;
			cropQuad.translate(xT, yT);
		}

		updateCornerHandle();
		invalidate();
	}

	/**
	 * Fills the icon strip from aspectRatios in order, so a tapped icon's index is the matching
	 * ratio index.
	 */
	@Override
	public View createView() {
		View v = getLayoutInflater().inflate( LayoutResources.plugin_crop, null);
		iconList = (HorizontalIconListView)v.findViewById(IdResources.palette_shapes);

		int[] icons = new int[aspectRatios.length];
		for (int i = 0; i < aspectRatios.length; i++) {
			icons[i] = aspectRatios[i].iconRes;
		}

		iconList.setIcons(icons);
		iconList.setOnIconClickListener(new CropIconListener(this));
		iconList.setSelectedColor(getContext().getResources().getColor(ColorResources.photosuite_editor_background_toolbar_selected));
		iconList.setSelectionMarkType(HorizontalIconListView.SelectionMarkType.RECT);
		return v;
	}

	/**
	 * Wraps the host's image state with the scale, offset and rotation from the last commitResult;
	 * returns null when the host yields no image state.
	 */
	@Override
	public UndoState createUndoState() {
        ImageState imageState = getPluginHost().getUndoManager().createImageState(getImageBitmap(), getPluginHost().getFrameId());
        if (imageState != null) {
            return new CropImageState(imageState, scaleX, scaleY, offsetX, offsetY, rotationDeg);
        }
        return null;
    }

	/**
	 * Draws only the first and last handleSize pixels of an edge, one stroke from each corner; the
	 * four calls together form L-shaped corner marks, with the middle of each edge left undrawn
	 * when it is longer than two handles.
	 */
	private void drawEdgeLines(final Canvas canvas, final Point cornerA, final Point cornerC) {
		gridLineA.set(cornerA.x, cornerA.y, cornerC.x, cornerC.y);
		gridLineA.getPointAt(handleSize, gridStartPoint);
		gridLineA.getPointAt(gridLineA.getLength()-handleSize, gridEndPoint);
		canvas.drawLine(cornerA.x, cornerA.y, gridStartPoint.x, gridStartPoint.y, borderPaint);
		canvas.drawLine(cornerC.x, cornerC.y, gridEndPoint.x, gridEndPoint.y, borderPaint);
	}

	/**
	 * Joins the points at distance s along gridLineA and gridLineB, first in gray shifted by
	 * shadowOffset and then in white on top, so each line gets a drop shadow; borderPaint is left
	 * white.
	 */
	private void drawGridLines(final Canvas canvas, final float shadowOffset, float s) {
		gridLineA.getPointAt(s, gridStartPoint);
		gridLineB.getPointAt(s, gridEndPoint);
		borderPaint.setColor(Color.GRAY);
		canvas.drawLine(gridStartPoint.x+shadowOffset, gridStartPoint.y+shadowOffset, gridEndPoint.x+shadowOffset, gridEndPoint.y+shadowOffset, borderPaint);
		borderPaint.setColor(Color.WHITE);
		canvas.drawLine(gridStartPoint.x, gridStartPoint.y, gridEndPoint.x, gridEndPoint.y, borderPaint);

	}

	@Override
	public void onInit() {
		Context c = getContext();
		gestureDetector = new TransformGestureDetector(c, this);
		setHandlesAllTouches(true);

		borderPaint.setStyle(Paint.Style.STROKE);
		dimPaint.setColor(getContext().getResources().getColor(ColorResources.photosuite_editor_indicator_color));

		// handleSize must be set before minCropSize, which is derived from it.
		handleSize = (int)DisplayUtils.dpToPx(c, 32);
		minCropSize = handleSize*2;

		// Created at (0,0); updateCornerHandle places it once a ratio is selected.
		cornerHandle = addTouchPoint(0, 0);
		cornerHandle.setEnabled(true);
	}

	/**
	 * Detaches the icon listener, which holds a reference to this plugin, before the base release.
	 */
	@Override
	public void release() {
		if (iconList != null) {
			iconList.setOnIconClickListener(null);
		}
		super.release();
	}

	/**
	 * Hides the overlay and clears the ratio choice before starting the zoom; when the zoom ends,
	 * CropResetCallback picks ratio 0 and shows the overlay. Until then onDraw draws nothing and
	 * touches are swallowed.
	 */
	@Override
	public void onActivate() {
		super.onActivate();

		getPluginHost().setHelpItems(new int[]{LayoutResources.help_plugin_crop_1}, null);
		setTouchMode(TouchMode.ALL);

		cropUnset = true;
        selectedIndex = -1;

		float radius = dpToPx(24);
		getPluginHost().animateZoomTo(getScreenWidth()/2, getScreenHeight()/2, radius, new CropResetCallback(this));
	}

	/**
	 * True only when all four corners lie within the image's on-screen rectangle, edges included.
	 */
	private boolean isInsideBounds(final Quad quad) {
		for (int n = 0; n < 4; n++) {
			Point c = quad.getCorner(n);
			if (c.x < getImageLeft() || c.x > getImageRight() || c.y < getImageTop() || c.y > getImageBottom()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void onDeactivate() {
		// The exit animation runs only while still active, before the base class deactivates.
		if (isActive()) {
			float radius = dpToPx(12);
			getPluginHost().animateOut(getScreenWidth()/2, getScreenHeight()/2, radius);
		}
		super.onDeactivate();
	}

	@Override
	public boolean hasChanges() {
		return !isActive();
	}

	/**
	 * Output size is the quad size divided by the image scale, so a 400x300 quad at scale 0.5
	 * gives an 800x600 bitmap. xT and yT are the offset from the quad centre to the image centre
	 * in bitmap pixels. Areas the rotated source does not cover stay white.
	 */
	@Override
	public void commitResult() {
		int w = (int) (cropQuad.getWidth()/getImageScale());
		int h = (int) (cropQuad.getHeight()/getImageScale());

		Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		resultBitmap.eraseColor(Color.WHITE);
		Canvas canvas = new Canvas(resultBitmap);
		Bitmap source = getImageBitmap();

		float xT = (getImageScreenCenterX()-cropQuad.getCenter().x)/getImageScale();
		float yT = (getImageScreenCenterY()-cropQuad.getCenter().y)/getImageScale();

		// Result size as a fraction of the source size, kept for the undo state.
		scaleX = resultBitmap.getWidth()/(float)source.getWidth();
		scaleY = resultBitmap.getHeight()/(float)source.getHeight();
		rotationDeg = cropQuad.getRotation();
		// Adding 360 before the second modulo maps negative angles into [0, 360), and the step
		// below moves them to (-180, 180]: -90 becomes 270 and then -90, and 450 becomes 90.
		rotationDeg = (rotationDeg % 360f + 360f) % 360f;
		
		if (rotationDeg > 180) {
		    rotationDeg -= 360; 
		}
		
		// Quad centre as a fraction of the source size; 0.5, 0.5 when the crop is centred on the
		// image, 0.25 when it sits a quarter width left of centre.
		offsetX = 0.5f-xT/source.getWidth();
		offsetY = 0.5f-yT/source.getHeight();

		// Puts the source centre at the origin, shifts it so the quad centre lands on the origin,
		// undoes the quad's rotation about that point, then moves it to the result's centre.
		previewMatrix.reset();
		previewMatrix.postTranslate(-source.getWidth()/2, -source.getHeight()/2);
		previewMatrix.postTranslate(xT, yT);
		previewMatrix.postRotate(-cropQuad.getRotation());
		previewMatrix.postTranslate(resultBitmap.getWidth()/2, resultBitmap.getHeight()/2);

		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		canvas.drawBitmap(source, previewMatrix, paint);

		setImageBitmap(resultBitmap);
	}

	@Override
	public void onDraw(final Canvas c) {
		if (cropUnset) {
			return;
		}

		drawCropOverlay(c);
	}

	/**
	 * Handles drags of the corner handle, with px, py the previous finger position. With the free
	 * ratio only corner 2 moves, within minCropSize. With a fixed ratio the drag becomes a
	 * rotation and a scale about the quad centre, and the handle is then put back on the quad
	 * corner.
	 */
	@Override
	public void onTouchDrag(TouchPoint touchPoint, float dX, float dY, float px, float py) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();

		float xD = x-px;
		float yD = y-py;
		boolean changed = false;

		if (aspectRatios[selectedIndex].ratio == 0) {
			changed = translateCrop(xD, yD);
		} else {
			float rotation = computeRotation(x, y, px, py);
			float scale = computeScaleRatio(x, y, px, py);
			// zoomCrop returns false when it refuses the step; the drag delta then moves the whole
			// quad instead.
			boolean isResizing = zoomCrop(scale);
			if (!isResizing) {
				changed = moveCrop(xD, yD) || changed;
			} else {
				changed = isResizing;
			}

			// rotateCrop always returns true, so this branch always reports a change.
			changed = rotateCrop(rotation) || changed;
		}

		updateCornerHandle();

		if (changed) {
			setModified(true);
		}
	}

	/**
	 * Ratio of the current to the previous finger distance from the quad centre; e.g. 150 after
	 * 100 gives 1.5.
	 */
	private float computeScaleRatio(float x, float y, float px, float py) {
		Point center = cropQuad.getCenter();
		float cx = center.x;
		float cy = center.y;

		float dist = (float) Math.sqrt((px-cx)*(px-cx)+(py-cy)*(py-cy));
		float newDist = (float) Math.sqrt((x-cx)*(x-cx)+(y-cy)*(y-cy));

		return newDist/dist;
	}

	/**
	 * Always applies the move and returns true, as rotateCrop does.
	 */
	private boolean moveCrop(float xD, float yD) {
		cropQuad.translate(xD, yD);

		return true;
	}

	private boolean rotateCrop(float deg) {
		cropQuad.rotate(deg);

		return true;
	}

	/**
	 * Refuses a step that would shrink the crop below minCropSize, or to grow once it is beyond the
	 * view.
	 */
	private boolean zoomCrop(float scale) {
		if (scale < 1) {
			if (cropQuad.getWidth()*scale < minCropSize || cropQuad.getHeight()*scale < minCropSize) {
				return false;
			}
		} else if (scale > 1) {
			if (cropQuad.getWidth() > getScreenWidth() || cropQuad.getHeight() > getScreenHeight()) {
				return false;
			}
		}

		// A scale of exactly 1 passes both checks and applies an identity scale.
		cropQuad.scale(scale);

		return true;
	}

	/**
	 * Tries the corner 2 move on tempQuad first. An axis whose trial size falls below minCropSize
	 * gets no movement, while the other axis still moves; e.g. a trial width of 60 with
	 * minCropSize 64 sets xD to 0.
	 */
	private boolean translateCrop(float xD, float yD) {
		tempQuad.set(cropQuad);
		tempQuad.moveCorner(2, xD, yD);

		if (tempQuad.getWidth() < minCropSize || tempQuad.getHeight() < minCropSize) {
			if (tempQuad.getWidth() < minCropSize) {
				xD = 0;
			}

			if (tempQuad.getHeight() < minCropSize) {
				yD = 0;
			}
		}

		cropQuad.moveCorner(2, xD, yD);

		return true;
	}

	/**
	 * Pulls the quad back over the image once the handle is released.
	 */
	@Override
	public void onTouchUp(TouchPoint touchPoint) {
		fitCropRect();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cropUnset) {
			return true;
		}

		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * The detector reports totals since the gesture began, which are turned into deltas against
	 * the last applied totals. A part is applied and its total recorded only when it passes its
	 * threshold (0.5°, 1% scale, 1px), so small changes add up instead of being lost.
	 */
	@Override
	public void onGestureChange(TransformGestureDetector gd) {
		if (!gestureStarted) {
			gestureStarted = true;
			gestureState[0] = 0;
			gestureState[1] = 0;
			gestureState[2] = 1;
			gestureState[3] = 0;
		}

		float dx = gd.getTranslationX()-gestureState[0];
		float dy = gd.getTranslationY()-gestureState[1];
		float scale = gd.getScale()/gestureState[2];
		float rotation = gd.getRotation()-gestureState[3];



		// Returns early when every part is under its threshold, skipping the redraw.
		if (Math.abs(1-scale) < .01f && Math.abs(dx) < 1 && Math.abs(dy) < 1 && Math.abs(rotation) < 0.5) {
			return;
		}

		if (Math.abs(rotation) >= 0.5) {
			gestureState[3] = gd.getRotation();
			if (rotateCrop(rotation)) {
				
				updateCornerHandle();
			}
		}

		if (Math.abs(1-scale) > .01f) {
			gestureState[2] = gd.getScale();
			if (zoomCrop(scale)) {
				updateCornerHandle();
			}
		}

		if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
			gestureState[0] = gd.getTranslationX();
			gestureState[1] = gd.getTranslationY();
			if (moveCrop(dx, dy)) {
				updateCornerHandle();
			}
		}

		invalidate();
	}

	/**
	 * Refits the quad, lets the next gesture start from fresh totals, and always marks the plugin
	 * modified.
	 */
	@Override
	public void onGestureEnd(TransformGestureDetector gd) {
		fitCropRect();


		gestureStarted = false;
		setModified(true);
		invalidate();
	}


    @Override
    public void onLayoutChanged(int w, int h, int oldw, int oldh) {
        super.onLayoutChanged(w, h, oldw, oldh);
        // During the entry animation no ratio is chosen yet; its callback chooses one for the new
        // size.
        if (selectedIndex < 0) {
            return;
        }

        // cropUnset is raised only so that the free ratio also rebuilds the quad for the new size,
        // then lowered again.
        cropUnset = true;
        selectAspectRatio(selectedIndex);
        cropUnset = false;
    }
}
