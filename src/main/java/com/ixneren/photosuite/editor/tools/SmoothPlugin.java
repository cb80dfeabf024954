/*
 * Brush tool that smooths parts of the image by painting blurred patches under the finger,
 * restores pixels in erase mode, or pans the view in move mode. Edits go into baseBitmap, a
 * working copy made in onActivate. smoothBitmap is a snapshot of baseBitmap refreshed after each
 * finished stroke, so blur samples come from the image as it was before the current stroke.
 * onTouchEvent drives paintAt and strokeTo, which map screen points into bitmap space. On finger
 * up the result is saved for undo, and commitResult copies baseBitmap into the image bitmap.
 * createView must run before onActivate, because setMode updates the tool buttons.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;

import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.graphics.BitmapBlurrer;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.geometry.Point;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

public class SmoothPlugin extends EditorPlugin {

  /**
   * STRONG and SOFT differ only in blur passes (6 against 2), ERASE paints back the image as it
   * was at activation, and MOVE pans instead of painting.
   */
  enum SmoothMode {
    STRONG, SOFT, ERASE, MOVE
  }

  private static final String TAG = "SmoothPlugin";

  /**
   * Blur source for the current stroke, so dabs never re-blur pixels the same stroke has just
   * smoothed.
   */
  private Bitmap smoothBitmap;

  private Canvas smoothCanvas;

  private Paint brushPaint;

  Bitmap baseBitmap;
  Canvas baseCanvas;

  private Paint overlayPaint;

  private SmoothMode mode;
  private Bitmap brushBitmap;
  private Canvas brushCanvas;
  private BitmapShader brushShader;
  private BitmapShader patternShader;

  /**
   * Holds the blurred patch clipped to a circle before it is blended into baseBitmap.
   */
  private Bitmap maskBitmap;

  private Canvas maskCanvas;

  /**
   * Radius in screen pixels; brushSize converts it to bitmap pixels.
   */
  private float brushRadius;

  private Point lastTouch = new Point();

  private BitmapBlurrer blurrer = null;

  private ToolbarTabButton strongButton;

  private ToolbarTabButton softButton;

  private ToolbarTabButton removeButton;

  private ToolbarTabButton moveButton;

  private Matrix matrix = new Matrix();

  private float[] pointBuffer = new float[2];

  private Point moveStart = new Point();

  /**
   * Divides the screen radius by the image scale and clamps the result to 6..140: 72 px at scale 2
   * gives 36, and at scale 0.5 gives 144, clamped to 140.
   */
  private int brushSize() {
    return Math.min(140, Math.max(6, Math.round(brushRadius / getImageScale())));
  }

  void resetSmoothed() {
    // Clearing first matters because drawBitmap blends, so transparent areas of baseBitmap would
    // otherwise leave stale pixels behind.
    smoothBitmap.eraseColor(0);
    smoothCanvas.drawBitmap(baseBitmap, 0, 0, null);
  }

  @Override
  public void onInit() {
    brushPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    overlayPaint = new Paint();
    // Each dab is blended at half strength, so passing over an area again strengthens the
    // smoothing step by step.
    overlayPaint.setAlpha(128);
    brushRadius = (int) DisplayUtils.dpToPx(getContext(), 24);
  }

  @Override
  public void release() {
    if (strongButton != null) {
      strongButton.setOnClickListener(null);
    }
    if (softButton != null) {
      softButton.setOnClickListener(null);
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

    getPluginHost().setHelpItems(new int[]{LayoutResources.help_plugin_smooth_1}, new String[]{"help_video_smooth"});

    setImageChangedDuringPlugin(false);

    // baseBitmap holds the edit in progress, and getImageBitmap() is left untouched until commit.
    baseBitmap = getImageBitmap().copy(Bitmap.Config.ARGB_8888, true);
    baseCanvas = new Canvas(baseBitmap);

    smoothBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
    smoothCanvas = new Canvas(smoothBitmap);

    resetSmoothed();

    // Erase fills circles with this shader over the image bitmap, which stays untouched until
    // commit, so erased pixels return to their state at activation.
    patternShader = new BitmapShader(getImageBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    setTouchMode(TouchMode.SINGLE_FINGER);
    // Soft is the mode every activation starts in.
    setMode(SmoothMode.SOFT);
  }

  @Override
  public void onDeactivate() {
    // Drops every working bitmap, canvas and shader so they can be collected; the next activation
    // recreates them.
    baseBitmap = null;
    baseCanvas = null;
    smoothBitmap = null;
    smoothCanvas = null;
    brushBitmap = null;
    maskBitmap = null;
    brushCanvas = null;
    maskCanvas = null;
    blurrer = null;
    patternShader = null;
    brushShader = null;
    super.onDeactivate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    getImageOnScreenMapping(matrix);
    // baseBitmap is drawn directly, so strokes show on screen as they are painted.
    canvas.drawBitmap(baseBitmap, matrix, null);
  }

  @Override
  public View createView() {
    View pluginView = getLayoutInflater().inflate(LayoutResources.plugin_smooth, null);

    strongButton = (ToolbarTabButton) pluginView.findViewById(IdResources.smooth_strong);
    strongButton.setDimmedWhenNotChecked(true);
    strongButton.setOnClickListener(new StrongClickListener(this));

    softButton = (ToolbarTabButton) pluginView.findViewById(IdResources.smooth_soft);
    softButton.setDimmedWhenNotChecked(true);
    softButton.setOnClickListener(new SoftClickListener(this));

    removeButton = (ToolbarTabButton) pluginView.findViewById(IdResources.smooth_remove);
    removeButton.setDimmedWhenNotChecked(true);
    removeButton.setOnClickListener(new RemoveClickListener(this));

    moveButton = (ToolbarTabButton) pluginView.findViewById(IdResources.smooth_move);
    moveButton.setDimmedWhenNotChecked(true);
    moveButton.setOnClickListener(new SmoothMoveClickListener(this));

    return pluginView;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int pointerNumber = 0;

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (mode == SmoothMode.MOVE) {
          moveStart.x = event.getX();
          moveStart.y = event.getY();
        } else {
          // paintAt also records lastTouch, so the following moves interpolate from the down
          // point.
          paintAt(event.getX(pointerNumber), event.getY(pointerNumber));
          drawBrushCursor((int) brushRadius, event.getX(), event.getY());
          invalidate();
        }
        return true;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (mode == SmoothMode.MOVE) {
          getPluginHost().commitMove();
        } else {
          if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The finished stroke is saved for undo, then the snapshot is refreshed so the next
            // stroke blurs from this result.
            saveBitmapState(baseBitmap);
            setModified(true);
            resetSmoothed();
          } else {
            // A cut stroke is taken back: smoothBitmap still holds the image as the stroke began.
            baseCanvas.drawBitmap(smoothBitmap, 0, 0, null);
            finishStroke();
          }
        }
        return true;

      case MotionEvent.ACTION_MOVE:
        if (mode == SmoothMode.MOVE) {
          // moveStart is updated on every move, so each event pans by the step since the last one:
          // a 10 px drag right shifts the centre by 10 px.
          float deltaX = event.getX() - moveStart.x;
          float deltaY = event.getY() - moveStart.y;
          getPluginHost().setImageTransform(getImageScreenCenterX() + deltaX, getImageScreenCenterY() + deltaY, getImageScale());
          moveStart.x = event.getX();
          moveStart.y = event.getY();
        } else {
          // Batched historical samples are replayed first, so fast strokes follow the finger's
          // real path.
          for (int i = 0; i < event.getHistorySize(); i++) {
            strokeTo(event.getHistoricalX(pointerNumber, i), event.getHistoricalY(pointerNumber, i));
          }
          strokeTo(event.getX(pointerNumber), event.getY(pointerNumber));
          invalidate();
        }
        return true;
    }

    return false;
  }

  /**
   * Exactly one of the four buttons ends up checked, the one matching the new mode.
   */
  void setMode(SmoothMode mode) {
    this.mode = mode;
    strongButton.setChecked(mode == SmoothMode.STRONG);
    softButton.setChecked(mode == SmoothMode.SOFT);
    removeButton.setChecked(mode == SmoothMode.ERASE);
    moveButton.setChecked(mode == SmoothMode.MOVE);
  }

  // Paints intermediate points along the segment from the last touch so the stroke has no gaps.
  private boolean strokeTo(float x, float y) {
    int splits = 0;
    // Dabs are spaced a quarter of the brush size apart; for size 40 the step is 10, and a 35 px
    // move gives (int)(3.5 + 0.5) = 4 dabs, each 8.75 px further on.
    int step = Math.max(1, brushSize() / 4);
    float vecX = x - lastTouch.x;
    float vecY = y - lastTouch.y;
    float lengthSquared = vecX * vecX + vecY * vecY;

    // Short moves paint nothing and leave lastTouch in place, so the distance builds up over later
    // events.
    if (lengthSquared < step * step) {
      return false;
    }

    double length = Math.sqrt(lengthSquared);
    splits = (int) (length / step + 0.5);

    vecX /= splits;
    vecY /= splits;

    for (int i = 0; i < splits; i++) {
      // paintAt moves lastTouch to the point it painted, so each iteration advances by one
      // sub-vector.
      paintAt(lastTouch.x + vecX, lastTouch.y + vecY);
    }

    return true;
  }

  @Override
  public void restoreState(UndoState state) {
    // The initial state is rebuilt from the image bitmap; any other state is loaded as a bitmap
    // through BitmapLoadListener.
    if (state instanceof UndoManager.InitialPluginState) {
      baseBitmap = getImageBitmap().copy(Bitmap.Config.ARGB_8888, true);
      baseCanvas = new Canvas(baseBitmap);
      setModified(false);
      invalidate();
    } else {
      loadBitmap(((ImageState) state).getBitmapId(), new BitmapLoadListener(this));
    }
    resetSmoothed();
  }

  @Override
  public void drawPreview(float x, float y, Canvas canvas) {
    // Puts bitmap point (x, y) at the canvas centre at the image scale: with scale 2 and a 200 px
    // wide canvas, bitmap x 100 lands at canvas x 100.
    matrix.reset();
    matrix.postTranslate(-x, -y);
    matrix.postScale(getImageScale(), getImageScale());
    matrix.postTranslate(canvas.getWidth() / 2, canvas.getHeight() / 2);
    canvas.drawBitmap(baseBitmap, matrix, null);
  }

  @Override
  public void commitResult() {
    Canvas canvas = new Canvas(getImageBitmap());
    canvas.drawBitmap(baseBitmap, 0, 0, null);
  }

  private void paintAt(float x, float y) {
    pointBuffer[0] = x;
    pointBuffer[1] = y;

    // Touch points arrive in screen coordinates; painting happens in bitmap pixels.
    getPluginHost().getScreenToBitmapMapping().mapPoints(pointBuffer);
    int radius = brushSize();

    if (mode == SmoothMode.ERASE) {
      brushPaint.setShader(patternShader);
      baseCanvas.drawCircle(pointBuffer[0], pointBuffer[1], radius, brushPaint);
    } else {
      int padding = 6;
      // The patch has a 6 px margin around the circle for the blur to spread into and an odd size
      // with a centre pixel: radius 20 gives 2 × 26 + 1 = 53.
      int brushSize = 2 * (radius + padding) + 1;
      // The patch, its blurrer, mask and shader are tied to one size, so all are recreated
      // together only when the brush size changes.
      if (brushBitmap == null || brushBitmap.getWidth() != brushSize) {
        brushBitmap = Bitmap.createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);
        brushCanvas = new Canvas(brushBitmap);

        blurrer = new BitmapBlurrer(brushBitmap);

        maskBitmap = Bitmap.createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        brushShader = new BitmapShader(brushBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      }
      brushBitmap.eraseColor(0);
      // smoothBitmap is offset so the touched bitmap point lands at the patch centre (padding +
      // radius).
      brushCanvas.drawBitmap(smoothBitmap, -pointBuffer[0] + padding + radius, -pointBuffer[1]
          + padding + radius, null);
      try {
        int iterations = mode == SmoothMode.SOFT ? 2 : 6;
        blurrer.blur(iterations);
      } catch (Throwable e) {
        AppLog.error(TAG, "Error while blurring", e);
        ErrorReporting.getReporter().logException(e);
      }

      maskBitmap.eraseColor(0);

      brushPaint.setShader(brushShader);
      // Painting a circle with the shader over the blurred patch clips it to a round dab inside
      // maskBitmap.
      maskCanvas.drawCircle(padding + radius, padding + radius, radius, brushPaint);

      // The round dab is blended back at the touched spot with overlayPaint's half alpha.
      baseCanvas.drawBitmap(maskBitmap, pointBuffer[0] - padding - radius, pointBuffer[1] - padding
          - radius, overlayPaint);
    }

    // lastTouch stays in screen coordinates, the same space strokeTo measures in.
    lastTouch.x = x;
    lastTouch.y = y;

  }
}
