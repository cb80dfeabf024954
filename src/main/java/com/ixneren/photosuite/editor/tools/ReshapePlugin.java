/*
 * Warps the image locally by touch: smudge drags pixels along the finger, enlarge and shrink warp
 * a circle where the finger lifts, and move pans the view. onActivate copies the image into
 * workingBitmap. For each stroke, updateBrushRegion copies the touched square into patch, and
 * applyBrushStroke warps it through a mesh and draws it back. Each finished stroke saves the
 * working bitmap for undo, restoreState reloads it, and commitResult draws it onto the editor
 * image.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.photoeditor.resources.R;

import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.common.geometry.LineSegment;
import com.ixneren.common.math.MathUtils;
import com.ixneren.common.geometry.Point;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

public class ReshapePlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener {

  enum ReshapeMode {
    SMUDGE,
    ENLARGE,
    SHRINK,
    MOVE;
  }

  /**
   * Bitmap position of the last applied smudge step, used to measure the length of each move.
   */
  private float lastX;
  private float lastY;
  private ToolSeekBar radiusBar;
  private ToolbarTabButton smudgeButton;
  private ToolbarTabButton enlargeButton;
  private ToolbarTabButton shrinkButton;
  private ToolbarTabButton moveButton;

  /**
   * Vertex (x, y) pairs for drawBitmapMesh, indexed row by row, with resolution×resolution
   * vertices; updateBrushRegion rebuilds it for each stroke.
   */
  private float[] mesh;

  /**
   * Smallest move, in bitmap pixels, that applies a smudge step.
   */
  private float minDistance = 5.0f;
  /**
   * Bitmap-space square around the touch that the current stroke reads from and writes to.
   */
  private Rect dirtyRect = new Rect();
  private Matrix matrix = new Matrix();
  private int minRadius;
  private int maxRadius;
  private int radius;
  /**
   * Scratch pair that holds a touch point in screen coordinates and is then mapped in place to
   * bitmap coordinates.
   */
  private float[] touchPoint = new float[2];
  boolean animating = true;

  private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  ReshapeMode mode = ReshapeMode.SMUDGE;
  /**
   * Copy of the dirty square taken when the stroke began; every smudge step warps this copy rather
   * than the changing image, and a cancelled stroke draws it back.
   */
  private Bitmap patch;

  /**
   * Working copy that every stroke draws into; the editor bitmap is only written by
   * commitResult.
   */
  Bitmap workingBitmap;

  Canvas canvas;

  private View secondaryView;

  private Point lastTouch = new Point();

  private void updateBrushRegion() {
    float x = touchPoint[0];
    float y = touchPoint[1];

    // radius is in screen pixels, so it is divided by the image scale: 72 px at scale 2 covers 36
    // bitmap pixels, and a touch at (10, 100) then gives left 0, top 64, right 46, bottom 136.
    float canvasRadius = radius / getImageScale();
    dirtyRect.left = (int) Math.max(x - canvasRadius, 0);
    dirtyRect.top = (int) Math.max(y - canvasRadius, 0);
    // Right and bottom are clamped to the bitmap and kept no less than left and top, so a touch
    // past the edge gives an empty rect rather than a negative one.
    dirtyRect.right = (int) Math.max(dirtyRect.left, Math.min(x + canvasRadius, getImageBitmapWidth()));
    dirtyRect.bottom = (int) Math.max(dirtyRect.top, Math.min(y + canvasRadius, getImageBitmapHeight()));

    // Smudge uses a 3×3 vertex grid in which only the center vertex moves; enlarge and shrink use
    // 50×50 so the round warp comes out smooth.
    if (mode == ReshapeMode.SMUDGE) {
      buildMesh(dirtyRect.width(), dirtyRect.height(), 3);
    } else {
      buildMesh(dirtyRect.width(), dirtyRect.height(), 50);
    }
    lastX = x;
    lastY = y;

    // An empty region takes no new patch and leaves patch as it was.
    if (dirtyRect.width() > 0 && dirtyRect.height() > 0) {
      patch = Bitmap.createBitmap(workingBitmap, dirtyRect.left, dirtyRect.top, dirtyRect.width(), dirtyRect.height());
    }

  }

  private void applyBrushStroke() {
    float x = touchPoint[0];
    float y = touchPoint[1];

    // Without a patch nothing is drawn, but the last position still advances.
    if (patch != null) {

      // Warp the patch into a temporary bitmap, then copy it onto the image.
      Bitmap tmpBitmap = Bitmap.createBitmap(patch.getWidth(), patch.getHeight(), patch.getConfig());
      Canvas tmpCanvas = new Canvas(tmpBitmap);

      if (mode == ReshapeMode.SMUDGE) {

        float dx = x - lastX;
        float dy = y - lastY;
        // Short moves return before lastX and lastY change, so they add up: a move of (3, 3) gives
        // 18, which is under 25, and waits until the total passes 5 pixels.
        if (dx * dx + dy * dy < minDistance * minDistance) {
          return;
        }

        if (!dirtyRect.contains((int) x, (int) y)) {
          return;
        }

        // The center vertex keeps its offsets for the whole stroke while the original patch is
        // warped again each time, so the drag grows with the distance travelled.
        nudgeMesh(dx, dy);
        tmpCanvas.drawBitmapMesh(patch, 2, 2, mesh, 0, null, 0, paint);
      } else {

        applyEnlargeWarp();
        // 49 cells per side is the 50×50 vertex grid built for these modes.
        tmpCanvas.drawBitmapMesh(patch, 49, 49, mesh, 0, null, 0, paint);
      }
      // The warped square is drawn back at the dirty square's origin in the working bitmap.
      canvas.drawBitmap(tmpBitmap, dirtyRect.left, dirtyRect.top, null);
    }

    lastX = x;
    lastY = y;
  }

  /**
   * Exactly the current mode's button is checked, and the radius toolbar shows for every mode
   * except MOVE.
   */
  final void updateModeButtons() {
    smudgeButton.setChecked(mode == ReshapeMode.SMUDGE);
    enlargeButton.setChecked(mode == ReshapeMode.ENLARGE);
    shrinkButton.setChecked(mode == ReshapeMode.SHRINK);
    moveButton.setChecked(mode == ReshapeMode.MOVE);

    if (mode == ReshapeMode.MOVE) {
      hideSecondaryToolbar();
    } else {
      showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));
    }
  }

  private void applyEnlargeWarp() {

    int resolution = 50;

    // The warp affects a circle of radius halfWidth around the patch center; vertices outside it
    // stay where they are.
    float halfWidth = dirtyRect.width() * 0.5f;
    Point center = new Point(halfWidth, dirtyRect.height() * 0.5f);
    LineSegment line = new LineSegment();
    Point vertex = new Point();
    Point outsideVertex = new Point();
    for (int x = 0; x < resolution; ++x) {
      for (int y = 0; y < resolution; ++y) {
        int vertexIndex = (y * resolution + x) * 2;
        vertex.set(mesh[vertexIndex], mesh[vertexIndex + 1]);  

        line.set(center.x, center.y, vertex.x, vertex.y);
        if (line.getLength() < halfWidth) {

          // For a vertex inside the circle, the point halfWidth along the ray from the center
          // marks the edge. The vertex is then placed along the line from that edge point at 0.96
          // of its old distance for ENLARGE, or 1.04 for SHRINK.
          line.getPointAt(halfWidth, outsideVertex);
          line.set(outsideVertex.x, outsideVertex.y, vertex.x, vertex.y);

          float factor = mode == ReshapeMode.ENLARGE ? 0.96f : 1.04f;
          line.getPointAt(line.getLength() * factor, vertex);
          mesh[vertexIndex] = vertex.x;
          mesh[vertexIndex + 1] = vertex.y;
        }
      }
    }

  }

  @Override
  public void release() {
    // Each view may be null if createView never ran, so every listener is detached only when its
    // view exists.
    if (radiusBar != null) {
      radiusBar.setOnSeekBarChangeListener(null);
    }

    if (smudgeButton != null) {
      smudgeButton.setOnClickListener(null);
    }

    if (enlargeButton != null) {
      enlargeButton.setOnClickListener(null);
    }

    if (shrinkButton != null) {
      shrinkButton.setOnClickListener(null);
    }

    if (moveButton != null) {
      moveButton.setOnClickListener(null);
    }

    super.release();
  }

  @Override
  public void onActivate() {
    super.onActivate();

    getPluginHost().setHelpItems(new int[] { R.layout.help_plugin_reshape_1 }, new String[] { "help_video_reshape" });

    mode = ReshapeMode.SMUDGE;
    updateModeButtons();

    int defaultRadiusPx = (int) DisplayUtils.dpToPx(getContext(), 36);

    // The range follows the screen: on a 1080×1920 screen where 24 dp is 72 px, min is 54 (5% of
    // 1080) and max is 324, and the 108 px default puts the slider at 20.
    minRadius = (int) Math.min(DisplayUtils.dpToPx(getContext(), 24), Math.min(getScreenHeight(), getScreenWidth()) * 0.05f);
    maxRadius = (int) (Math.min(getScreenHeight(), getScreenWidth()) * 0.3f);

    radius = defaultRadiusPx;
    radiusBar.setProgress((int) MathUtils.linearMap(minRadius, maxRadius, radius, 0, 100));

    // Passing true to copy makes the bitmap mutable, so canvas can draw strokes into it.
    workingBitmap = getImageBitmap().copy(getImageBitmap().getConfig(), true);
    canvas = new Canvas(workingBitmap);

    setTouchMode(TouchMode.SINGLE_FINGER);
    animating = true;
    setImageChangedDuringPlugin(true);
    // Zooms to the current center and scale, and onDraw stays blank until
    // ReshapeAnimationEndListener clears animating.
    getPluginHost().animateZoomTo(getImageScreenCenterX(), getImageScreenCenterY(), getImageScale(), new ReshapeAnimationEndListener(this));
  }

  @Override
  public void onDeactivate() {

    // Drops the working bitmap, its canvas and the patch; onActivate creates the bitmap and canvas
    // again.
    canvas = null;
    workingBitmap = null;
    patch = null;

    super.onDeactivate();
  }

  @Override
  public View createView() {
    View toolbarView = getLayoutInflater().inflate(R.layout.plugin_reshape, null);
    secondaryView = getLayoutInflater().inflate(R.layout.plugin_reshape_secondary, null);

    radiusBar = (ToolSeekBar) secondaryView.findViewById(R.id.brush_radius);
    radiusBar.setMax(100);
    radiusBar.setOnSeekBarChangeListener(this);

    smudgeButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_smudge);
    smudgeButton.setDimmedWhenNotChecked(true);
    smudgeButton.setOnClickListener(new SmudgeButtonListener(this));

    enlargeButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_enlarge);
    enlargeButton.setDimmedWhenNotChecked(true);
    enlargeButton.setOnClickListener(new EnlargeButtonListener(this));

    shrinkButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_shrink);
    shrinkButton.setDimmedWhenNotChecked(true);
    shrinkButton.setOnClickListener(new ShrinkButtonListener(this));

    moveButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_move);
    moveButton.setDimmedWhenNotChecked(true);
    moveButton.setOnClickListener(new ReshapeMoveClickListener(this));

    return toolbarView;

  }

  @Override
  public void commitResult() {
    Bitmap bitmap = getImageBitmap();
    Canvas tmpCanvas = new Canvas(bitmap);
    matrix.reset();
    // Draws workingBitmap unscaled at the origin onto the editor bitmap; the two share a size
    // because one is a copy of the other.
    tmpCanvas.drawBitmap(workingBitmap, matrix, null);
  }

  @Override
  public void onDraw(Canvas canvas) {

    if (!animating) {
      getImageOnScreenMapping(matrix);
      canvas.drawBitmap(workingBitmap, matrix, null);
    }
  }

  @Override
  public void restoreState(UndoState undoState) {
    if (undoState instanceof UndoManager.InitialPluginState) {
      // Back at the first state, the working bitmap is cleared and redrawn from the editor image.
      workingBitmap.eraseColor(Color.TRANSPARENT);
      canvas.drawBitmap(getImageBitmap(), 0, 0, null);
      setModified(false);
      invalidate();
    } else {
      // Any other state carries the id of a saved bitmap, and ReshapeBitmapLoadedCallback copies
      // the loaded result into the working bitmap.
      String bitmapId = ((ImageState) undoState).getBitmapId();
      loadBitmap(bitmapId, new ReshapeBitmapLoadedCallback(this));
    }

  }
 
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    int action = motionEvent.getActionMasked();
    Matrix screenToBitmapMapping = getPluginHost().getScreenToBitmapMapping();

    switch (action) {
    case MotionEvent.ACTION_DOWN: {

      if (mode == ReshapeMode.MOVE) {
        lastTouch.x = motionEvent.getX();
        lastTouch.y = motionEvent.getY();
      } else {
        // Only smudge captures its region on touch down; enlarge and shrink just show the cursor
        // and act on release.
        if (mode == ReshapeMode.SMUDGE) {
          touchPoint[0] = motionEvent.getX();
          touchPoint[1] = motionEvent.getY();
          screenToBitmapMapping.mapPoints(touchPoint);
          updateBrushRegion();
        }
        drawBrushCursor(radius, motionEvent.getX(), motionEvent.getY());

        invalidate();
      }

      return true;
    }

    case MotionEvent.ACTION_MOVE: {
      if (mode == ReshapeMode.MOVE) {
        float dx = motionEvent.getX() - lastTouch.x;
        float dy = motionEvent.getY() - lastTouch.y;
        // Pans by the finger's screen delta and keeps the current scale.
        getPluginHost().setImageTransform(getImageScreenCenterX() + dx, getImageScreenCenterY() + dy, getImageScale());
        lastTouch.x = motionEvent.getX();
        lastTouch.y = motionEvent.getY();
      } else if (mode == ReshapeMode.SMUDGE) {
        // Batched historical samples are applied first, in order, so a fast drag smudges along its
        // whole path instead of jumping.
        for (int i = 0; i < motionEvent.getHistorySize(); ++i) {

          touchPoint[0] = motionEvent.getHistoricalX(i);
          touchPoint[1] = motionEvent.getHistoricalY(i);
          screenToBitmapMapping.mapPoints(touchPoint);
          applyBrushStroke();

        }
        touchPoint[0] = motionEvent.getX();
        touchPoint[1] = motionEvent.getY();
        screenToBitmapMapping.mapPoints(touchPoint);
        applyBrushStroke();

        invalidate();
      }
      return true;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL: {
      if (mode == ReshapeMode.MOVE) {
        getPluginHost().commitMove();
      } else {
        // Cancel saves no undo image; a cut smudge is taken back from the patch, which still holds
        // its region as the stroke began. Enlarge and shrink draw only on release.
        if (action == MotionEvent.ACTION_UP) {
          if (mode == ReshapeMode.ENLARGE || mode == ReshapeMode.SHRINK) {
            // Enlarge and shrink take their region at the release point and warp it once.
            touchPoint[0] = motionEvent.getX();
            touchPoint[1] = motionEvent.getY();
            screenToBitmapMapping.mapPoints(touchPoint);
            updateBrushRegion();

            applyBrushStroke();
          }
          // Every lifted brush stroke saves an undo image, even a smudge that moved nothing.
          saveBitmapState(workingBitmap);
          setModified(true);
        } else {
          if (patch != null) {
            canvas.drawBitmap(patch, dirtyRect.left, dirtyRect.top, null);
          }
          finishStroke();
        }
        // Clearing patch ends the stroke, so a later stroke draws nothing until a fresh region is
        // taken.
        patch = null;

        invalidate();
      }

      return true;
    }
    default:
      return false;
    }
  }

  @Override
  public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
    // Progress 0..100 maps linearly onto minRadius..maxRadius, and the host shows the brush size
    // in bitmap pixels, which is radius divided by the image scale.
    radius = (int) MathUtils.linearMap(0, 100, radiusBar.getProgress(), minRadius, maxRadius);
    getPluginHost().setBrushSize((int) (radius / getImageScale()));
    invalidate();
  }

  @Override
  public void onStopTrackingTouch(ToolSeekBar seekBar) {
    getPluginHost().setShowBrushSize(false);
  }

  @Override
  public void onStartTrackingTouch(ToolSeekBar seekBar) {
    getPluginHost().setBrushSize((int) (radius / getImageScale()));
    getPluginHost().setShowBrushSize(true);
  }

  @Override
  public void drawPreview(float bitmapX, float bitmapY, Canvas canvas) {

    // Draws the image zoomed in around the given bitmap point.
    matrix.reset();
    // Moves the bitmap point to the origin, scales it by the on-screen zoom and shifts it to the
    // preview's center, so that point shows centered at the screen's zoom.
    matrix.postTranslate(-bitmapX, -bitmapY);
    matrix.postScale(getImageScale(), getImageScale());
    matrix.postTranslate(canvas.getWidth() / 2, canvas.getHeight() / 2);
    canvas.drawBitmap(workingBitmap, matrix, null);
  }

  private void buildMesh(float w, float h, int resolution) {
    // Allocates resolution² vertices of two floats each, with x positions w/(resolution-1) apart;
    // a width of 90 at resolution 3 gives 0, 45 and 90.
    mesh = new float[resolution * resolution * 2];

    for (int x = 0; x < resolution; ++x) {
      float cellX = w / (resolution - 1) * x;

      for (int y = 0; y < resolution; ++y) {
        float cellY = h / (resolution - 1) * x;
        mesh[(y * resolution + x) * 2] = cellX;
        mesh[(x * resolution + y) * 2 + 1] = cellY;

      }
    }
  }

  private void nudgeMesh(float dx, float dy) {
    // Indexes 8 and 9 hold vertex (1, 1), the center of the 3×3 smudge mesh. It moves by a fifth
    // of the step, so a 10-pixel step shifts it 2 pixels.
    mesh[8] += dx / 5;
    mesh[9] += dy / 5;
  }
}
