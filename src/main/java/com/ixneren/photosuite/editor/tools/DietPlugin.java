/*
 * Stretches or squeezes the whole image along one axis at a time. createView builds the axis
 * buttons and slider, and onActivate then resets a DietState and zooms the view. After that,
 * onDraw previews the image through the display mapping plus the factors from scaleFactor. Slider
 * moves edit the amount for the checked axis, a released slider saves a copy for undo, and
 * restoreState swaps a saved copy back in. commitResult resamples the bitmap with the same
 * factors.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.photoeditor.resources.R;

import com.ixneren.common.android.DebugAssert;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

public class DietPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, View.OnClickListener {
  /**
   * Undo snapshot of the axis choice and both slider amounts; an amount of 50 leaves that axis
   * unscaled.
   */
  private static class DietState implements UndoState, Cloneable {
    boolean horizontalMode = true;
    boolean verticalMode = false;
    int horizontalAmount = 50;
    int verticalAmount = 50;

    /**
     * All fields are primitives, so clone gives an independent copy; the null branch runs only if
     * clone throws.
     */
    public DietState copy() {
      try {
        return (DietState) this.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
        return null;
      }
    }
  }

  private ToolbarTabButton verticalButton;
  private ToolbarTabButton horizontalButton;
  private ToolSeekBar seekBar;

  private DietState state;
  private View secondaryView;

  /**
   * Stays true until DietAnimationEndListener clears it; until then onDraw draws nothing.
   */
  boolean animating = true;

  /**
   * Shared scratch matrix: commitResult resets it and onDraw refills it from the display mapping
   * before each use.
   */
  private Matrix transform = new Matrix();

  @Override
  public void onInit() {
    setImageChangedDuringPlugin(true);
  }

  @Override
  public void release() {
    if (seekBar != null) {
      // Each view may be null if createView never ran, so every listener is detached only when its
      // view exists.
      seekBar.setOnSeekBarChangeListener(null);
    }

    if (horizontalButton != null) {
      horizontalButton.setOnClickListener(null);
    }

    if (verticalButton != null) {
      verticalButton.setOnClickListener(null);
    }

    super.release();
  }

  @Override
  public void onActivate() {
    super.onActivate();

    setTouchMode(TouchMode.BLOCK);

    showSecondaryToolbar(secondaryView, getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));


    // setState dereferences the buttons and seek bar, so createView must have run before
    // this.
    setState(new DietState());
    setImageChangedDuringPlugin(true);

    float animateRadius = dpToPx(48);
    // Zooms to the screen center over a 48 dp radius; the end listener then starts the preview.
    getPluginHost().animateZoomTo(getScreenWidth() / 2, getScreenHeight() / 2, animateRadius, new DietAnimationEndListener(this));

  }

  @Override
  public void commitResult() {
    Bitmap bitmap = getImageBitmap();
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();

    transform.reset();
    // Scales pivot on the bitmap center, using integer halves, and an axis left at 50 adds no
    // scale.
    if (state.horizontalAmount != 50) {
      // The horizontal amount is inverted, so raising the slider narrows the image: at 80,
      // scaleFactor(20) gives 0.925.
      float s = scaleFactor(100 - state.horizontalAmount);
      transform.postScale(s, 1f, w / 2, h / 2);
    }
    if (state.verticalAmount != 50) {
      float s = scaleFactor(state.verticalAmount);
      transform.postScale(1f, s, w / 2, h / 2);
    }

    // createBitmap with a matrix returns a bitmap sized to the transformed bounds, so a
    // 1000-pixel-wide image at horizontal 80 comes out about 925 pixels wide, with filtering on.
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, transform, true);
    setImageBitmap(bitmap);
  }

  @Override
  public void onDraw(Canvas canvas) {

    if (!animating) {
      // The diet scale is applied after the display matrix, around the view's center.
      getImageOnScreenMapping(transform);
      int w = getScreenWidth();
      int h = getScreenHeight();
      // The per-axis factors match commitResult, but they pivot on the screen center because they
      // follow the display mapping.
      if (state.horizontalAmount != 50) {
        float s = scaleFactor(100 - state.horizontalAmount);
        transform.postScale(s, 1f, w / 2, h / 2);
      }
      if (state.verticalAmount != 50) {
        float s = scaleFactor(state.verticalAmount);
        transform.postScale(1f, s, w / 2, h / 2);
      }

      canvas.drawBitmap(getImageBitmap(), transform, null);
    }
  }

  @Override
  public View createView() {
    View toolbarView = getLayoutInflater().inflate(R.layout.plugin_diet, null);
    secondaryView = getLayoutInflater().inflate(R.layout.plugin_diet_secondary, null);

    seekBar = (ToolSeekBar) secondaryView.findViewById(R.id.factor);
    // The range 0..100 matches scaleFactor, whose neutral value 50 sits in the middle.
    seekBar.setMax(100);
    seekBar.setStickyCenter(true);
    seekBar.setOnSeekBarChangeListener(this);

    horizontalButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_horizontal);
    horizontalButton.setOnClickListener(this);
    horizontalButton.setDimmedWhenNotChecked(true);

    verticalButton = (ToolbarTabButton) toolbarView.findViewById(R.id.mode_vertical);
    verticalButton.setOnClickListener(this);
    verticalButton.setDimmedWhenNotChecked(true);

    return toolbarView;
  }

  @Override
  public void onClick(View button) {
    // Only a click on the unchecked button acts: it swaps the checked pair and moves the slider to
    // that axis's stored amount.
    if (button == horizontalButton && !horizontalButton.isChecked()) {
      horizontalButton.setChecked(true);
      verticalButton.setChecked(false);
      seekBar.setProgress(state.horizontalAmount);
    } else if (button == verticalButton && !verticalButton.isChecked()) {
      horizontalButton.setChecked(false);
      verticalButton.setChecked(true);
      seekBar.setProgress(state.verticalAmount);
    }
    // The state keeps the axis, so that an undo step brings it back.
    state.horizontalMode = horizontalButton.isChecked();
    state.verticalMode = verticalButton.isChecked();
  }

  private void setState(DietState state) {
    // With no previous state, a default one with both axes at 50 serves as the baseline for the
    // comparison below.
    if (this.state == null) {
      this.state = new DietState();
    }
    // Modified reflects whether either amount differs from the state being replaced; a change of
    // axis alone does not count.
    boolean imageChanged = this.state.horizontalAmount != state.horizontalAmount || this.state.verticalAmount != state.verticalAmount;

    this.state = state;
    horizontalButton.setChecked(state.horizontalMode);
    verticalButton.setChecked(state.verticalMode);

    // The slider shows the horizontal amount when horizontalMode is set, and the vertical amount
    // otherwise.
    seekBar.setProgress(state.horizontalMode ? state.horizontalAmount : state.verticalAmount);
    setModified(imageChanged);

  }

  @Override
  public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
    // The value goes to whichever axis is checked, and invalidate redraws the preview with it.
    if (horizontalButton.isChecked()) {
      state.horizontalAmount = progress;
    } else {
      state.verticalAmount = progress;
    }

    invalidate();
  }

  @Override
  public void onStartTrackingTouch(ToolSeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(ToolSeekBar seekBar) {
    // A copy is saved because later slider moves edit state in place and would otherwise change
    // the undo entry.
    getUndoManager().saveState(state.copy());
    setModified(true);
  }

  @Override
  public void restoreState(UndoState undoState) {
    if (undoState instanceof UndoManager.InitialPluginState) {
      // Returning to the initial state resets both axes to 50 and clears the modified flag
      // whatever setState decided.
      setState(new DietState());
      setModified(false);
    } else {
      // Any other undo state must be a DietState saved by onStopTrackingTouch.
      DebugAssert.check(undoState instanceof DietState);
      setState((DietState) undoState);
    }
  }

  // Maps a slider value (0..100, 50 = unchanged) to a scale factor around 1.
  private static float scaleFactor(int amount) {
    // For example, 0 gives 0.875, 50 gives 1 and 100 gives 1.125, so an axis changes by at most
    // 12.5 percent.
    return (amount - 50) / 400.0F + 1.0F;
  }

  @Override
  public boolean hasSecondaryPanel() {
    return true;
  }
}
