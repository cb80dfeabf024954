/*
 * Adjusts brightness, contrast and saturation with one color matrix. The matrix redraws the
 * untouched image into a snapshot copy, which onDraw shows in the image's place and commitResult
 * writes back. Three tabs pick which value the single 0–100 seek bar edits, and each value is
 * neutral at 50. Each finished drag saves a copy of the state to the undo manager, and
 * restoreState either reapplies a saved copy or resets to neutral. createView has to run before
 * onActivate, because activation uses the tabs, seek bar and panel it creates.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import app.photoeditor.resources.R;

import com.ixneren.common.android.DebugAssert;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

/**
 * Brightness, contrast and saturation adjustment plugin.
 */
public class BrightnessPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Holds the three slider positions, each 0–100. Copying through clone is complete because the
     * fields are ints, and copy() cannot return null here because the class implements Cloneable.
     */
    private static class BrightnessState implements UndoState, Cloneable {
        int brightness = 50;
        int contrast = 50;
        int saturation = 50;

        public BrightnessState copy() {
            try {
                return (BrightnessState) clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Carries the color filter built in applyColorMatrix and is created once in onInit.
     */
    private Paint paint;

    private View secondaryPanel;
    private ToolbarTabButton brightnessTab;
    private ToolbarTabButton contrastTab;
    private ToolbarTabButton saturationTab;
    private ToolSeekBar seekBar;
    /**
     * A mutable copy of the image made on activation; it is redrawn through the filter on each
     * change and is null while the plugin is inactive.
     */
    private Bitmap snapshot;
    private Canvas snapshotCanvas;

    private Matrix matrix = new Matrix();
    /**
     * onDraw draws nothing while this is true, and onActivate sets it back to true.
     */
    boolean paused = true;

    private BrightnessState state = new BrightnessState();

    /**
     * Applies brightness/contrast/saturation to the preview.
     * Contrast ranges from 0.5x to 1.5x — returns to neutral at 50.
     * Saturation ranges from 0x (B&W) to 2x — returns to neutral at 50.
     */
    private void applyCurrentValues() {
        if (!isActive()) return;
        // Worked: contrast 80, brightness 70 and saturation 25 give c = 1.3, b = 20 and s = 0.5.
        float c = 0.5f + state.contrast / 100.0f;
        float b = state.brightness - 50;
        float s = state.saturation / 50.0f;
        applyColorMatrix(c, b, s);
        invalidate();
    }

    /**
     * Pushes the value of the checked tab to the bar; if no tab is checked, the bar keeps its
     * position.
     */
    private void syncSeekBarToMode() {
        if (brightnessTab.isChecked()) {
            seekBar.setProgress(state.brightness);
        } else if (contrastTab.isChecked()) {
            seekBar.setProgress(state.contrast);
        } else if (saturationTab.isChecked()) {
            seekBar.setProgress(state.saturation);
        }
        invalidate();
    }

    @Override
    public void onInit() {
        paint = new Paint();
    }

    @Override
    public void release() {
        // Listeners are detached before super.release so the views can no longer call back into
        // this plugin.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
        if (brightnessTab != null) {
            brightnessTab.setOnClickListener(null);
        }
        if (contrastTab != null) {
            contrastTab.setOnClickListener(null);
        }
        if (saturationTab != null) {
            saturationTab.setOnClickListener(null);
        }
        super.release();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        setTouchMode(TouchMode.BLOCK);
        // The copy must be mutable (true) so snapshotCanvas can draw into it.
        snapshot = getImageBitmap().copy(getImageBitmap().getConfig(), true);
        snapshotCanvas = new Canvas(snapshot);

        brightnessTab.setChecked(true);
        contrastTab.setChecked(false);
        saturationTab.setChecked(false);
        // Resets to 50/50/50, and setModified is passed whether the previous values differed from
        // that.
        setState(new BrightnessState());
        showSecondaryToolbar(secondaryPanel, getContext().getResources().getDimensionPixelSize(
                R.dimen.photosuite_editor_toolbar_secondary_small));
        paused = true;

        setImageChangedDuringPlugin(true);
        float radius = dpToPx(48);
        getPluginHost().animateZoomTo(getScreenWidth() / 2, getScreenHeight() / 2, radius, new ShowAnimationListener(this));

        // The snapshot starts as a copy of the image, and applyCurrentValues redraws it from the
        // current state.
        syncSeekBarToMode();
        applyCurrentValues();
    }

    @Override
    public void onDeactivate() {
        // Drops the preview buffers. commitResult and onDraw then do nothing until the next
        // activation.
        snapshotCanvas = null;
        snapshot = null;
        super.onDeactivate();
    }

    @Override
    public void commitResult() {
        // A null snapshot means the plugin was deactivated, so nothing is written; otherwise the
        // snapshot matches the image in size because it was copied from it.
        if (snapshot != null) {
            Bitmap b = getImageBitmap();
            Canvas c = new Canvas(b);
            c.drawBitmap(snapshot, 0, 0, null);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        if (paused) return;
        if (snapshot == null) return;
        // Fills the reused matrix field with the current image-to-screen mapping so the snapshot
        // lines up with the displayed image.
        getImageOnScreenMapping(matrix);
        c.drawBitmap(snapshot, matrix, null);
    }

    @Override
    public View createView() {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.plugin_brightness, null);

        secondaryPanel = inflater.inflate(R.layout.plugin_brightness_secondary, null);
        seekBar = (ToolSeekBar) secondaryPanel.findViewById(R.id.factor);
        seekBar.setMax(100);
        seekBar.setStickyCenter(true);
        seekBar.setOnSeekBarChangeListener(this);

        brightnessTab = (ToolbarTabButton) v.findViewById(R.id.mode_brightness);
        brightnessTab.setOnClickListener(this);
        brightnessTab.setDimmedWhenNotChecked(true);

        contrastTab = (ToolbarTabButton) v.findViewById(R.id.mode_contrast);
        contrastTab.setOnClickListener(this);
        contrastTab.setDimmedWhenNotChecked(true);

        saturationTab = (ToolbarTabButton) v.findViewById(R.id.mode_saturation);
        saturationTab.setOnClickListener(this);
        saturationTab.setDimmedWhenNotChecked(true);

        return v;
    }

    /**
     * A tab is changed only when it is not already checked, so exactly one stays checked. Clicking
     * the checked tab just resyncs the bar.
     */
    @Override
    public void onClick(View v) {
        if (v == brightnessTab && !brightnessTab.isChecked()) {
            brightnessTab.setChecked(true);
            contrastTab.setChecked(false);
            saturationTab.setChecked(false);
        } else if (v == contrastTab && !contrastTab.isChecked()) {
            brightnessTab.setChecked(false);
            contrastTab.setChecked(true);
            saturationTab.setChecked(false);
        } else if (v == saturationTab && !saturationTab.isChecked()) {
            brightnessTab.setChecked(false);
            contrastTab.setChecked(false);
            saturationTab.setChecked(true);
        }
        syncSeekBarToMode();
    }

    private void setState(BrightnessState newState) {
        if (state == null) {
            state = new BrightnessState();
        }
        // Modified is set only when at least one value actually changes.
        boolean dirty = state.brightness != newState.brightness
                || state.contrast != newState.contrast
                || state.saturation != newState.saturation;
        state = newState;
        setModified(dirty);
    }

    @Override
    public boolean hasSecondaryPanel() {
        return true;
    }

    @Override
    public void onStartTrackingTouch(ToolSeekBar seekBar) {
        // Returns without a label when no tab is checked.
        int v = 0;
        if (brightnessTab.isChecked()) {
            v = state.brightness;
        } else if (contrastTab.isChecked()) {
            v = state.contrast;
        } else if (saturationTab.isChecked()) {
            v = state.saturation;
        } else {
            return;
        }
        int sv = toValue(v);
        showValueLabel(seekBar, formatPercent(sv));
        invalidate();
    }

    @Override
    public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
        // Every change is stored in the active tab's field, but only changes from the user update
        // the label and re-render, so setProgress from code changes the state without redrawing.
        if (brightnessTab.isChecked()) {
            state.brightness = progress;
        } else if (contrastTab.isChecked()) {
            state.contrast = progress;
        } else if (saturationTab.isChecked()) {
            state.saturation = progress;
        }

        if (fromUser) {
            int sv = toValue(progress);
            showValueLabel(seekBar, formatPercent(sv));
            applyCurrentValues();
        }
    }

    @Override
    public void onStopTrackingTouch(ToolSeekBar seekBar) {
        setValueLabel(null);
        // A copy is saved so that later drags, which change state in place, do not alter the undo
        // entry.
        getUndoManager().saveState(state.copy());
        setModified(true);
    }

    @Override
    public void restoreState(UndoState undoState) {
        // The initial undo entry maps to neutral values, and setModified(false) overrides the
        // dirty flag that setState just set.
        if (undoState instanceof UndoManager.InitialPluginState) {
            setState(new BrightnessState());
            setModified(false);
        } else {
            // The assertion only reports a mismatch; a state of the wrong type would still fail at
            // the cast.
            DebugAssert.check(undoState instanceof BrightnessState);
            setState((BrightnessState) undoState);
        }
        syncSeekBarToMode();
        applyCurrentValues();
    }

    /**
     * Applies a combined color matrix for brightness (offset), contrast (scale), and saturation.
     *
     * @param contrast   scale factor (1.0 = neutral)
     * @param brightness offset in range [-50, +50] (0 = neutral)
     * @param saturation 1.0 = neutral, 0.0 = grayscale, &gt;1.0 = boosted
     */
    private void applyColorMatrix(float contrast, float brightness, float saturation) {
        // These are luminance weights for red, green and blue; rows mix toward luminance as
        // saturation drops.
        final float lumR = 0.213f;
        final float lumG = 0.715f;
        final float lumB = 0.072f;
        float sr = (1f - saturation) * lumR;
        float sg = (1f - saturation) * lumG;
        // Worked: saturation 1 gives sr = sg = sb = 0, leaving a diagonal of contrast plus the
        // offset; saturation 0 makes every row contrast × (0.213, 0.715, 0.072), which is gray.
        float sb = (1f - saturation) * lumB;

        // Combine saturation and contrast: apply saturation first, then scale by contrast
        float[] mat = new float[]{
                (sr + saturation) * contrast, sg * contrast, sb * contrast, 0, brightness,
                sr * contrast, (sg + saturation) * contrast, sb * contrast, 0, brightness,
                sr * contrast, sg * contrast, (sb + saturation) * contrast, 0, brightness,
                0, 0, 0, 1, 0,
        };
        // The fifth column adds brightness in 0–255 channel units, so brightness 20 lifts each of
        // R, G and B by 20.
        ColorMatrix cm = new ColorMatrix(mat);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The original image is drawn each time, so repeated adjustments never build on one
        // another.
        snapshotCanvas.drawBitmap(getImageBitmap(), 0, 0, paint);
    }
}
