/*
 * Lets the user rotate and mirror the photo, previewing the change on screen and writing it into
 * the bitmap on commit. The undoable state is a RotateState holding the angle and two mirror
 * flags. Button listeners change it in place, push a copy to the undo manager and start a
 * FlipAnimation stamped with animStartTime. onDraw shows nothing until the intro zoom from
 * onActivate reports done through AnimationDoneCallback. After that it draws the image through its
 * screen mapping plus the state, easing over 200 ms after each change.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;
import com.ixneren.common.android.DebugAssert;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.UndoManager;

public class RotatePlugin extends EditorPlugin {

    /**
     * Linear tween between start and end axis scales and angles, sampled by onDraw with t from 0
     * towards 1. For a flip from 1 to -1, t of 0.5 gives scale 0, so the image narrows to a line
     * and opens out mirrored.
     */
    static class FlipAnimation {
        private float startScaleX, startScaleY, startRotation;
        private float endScaleX, endScaleY, endRotation;

        public FlipAnimation(float startScaleX, float endScaleX, float startScaleY, float endScaleY, float startRotation, float endRotation) {
            this.startScaleX = startScaleX;
            this.endScaleX = endScaleX;
            this.startScaleY = startScaleY;
            this.endScaleY = endScaleY;
            this.startRotation = startRotation;
            this.endRotation = endRotation;
        }

        public float interpolateScaleX(float t) {
            return (endScaleX - startScaleX) * t + startScaleX;
        }

        public float interpolateRotation(float t) {
            return (endRotation - startRotation) * t + startRotation;
        }

        public float interpolateScaleY(float t) {
            return (endScaleY - startScaleY) * t + startScaleY;
        }
    }

    /**
     * Undo entry for this tool; every field is a primitive, so the shallow clone in copy is a full
     * snapshot.
     */
    static class RotateState implements UndoState, Cloneable {
        float rotation = 0;
        boolean mirroredVertically = false;
        boolean mirroredHorizontally = false;

        private RotateState() {
        }
        
        public RotateState copy() {
            try {
                // The class implements Cloneable, so clone does not throw here; the catch would
                // otherwise return null.
                return (RotateState) clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Replaced by a fresh object in onActivate and when undo returns to the initial entry;
     * listeners change it in place.
     */
    RotateState state = new RotateState();
    
    /**
     * While true, onDraw draws nothing; set in onActivate and cleared by AnimationDoneCallback
     * when the intro zoom ends.
     */
    boolean introPending = true;
    private Matrix matrix = new Matrix();

    /**
     * Zero means no flip is playing; onDraw sets it back to zero once 200 ms have passed.
     */
    long animStartTime = 0L;
    FlipAnimation flipAnimation = null;

    private TextView rotateButton;
    private TextView mirrorHorizontalButton;
    private TextView mirrorVerticalButton;

    @Override
    public void onInit() {
        // Set true here and again in onActivate; the intro callback sets it false.
        setImageChangedDuringPlugin(true);
    }

    @Override
    public void release() {
        // Drops the listeners, which hold this plugin, from the buttons before the base release.
        if (rotateButton != null) {
            rotateButton.setOnClickListener(null);
        }

        if (mirrorHorizontalButton != null) {
            mirrorHorizontalButton.setOnClickListener(null);
        }

        if (mirrorVerticalButton != null) {
            mirrorVerticalButton.setOnClickListener(null);
        }

        super.release();
    }

    @Override
    public void onActivate() {
        super.onActivate();

        setTouchMode(TouchMode.BLOCK);
        // Each activation starts unrotated and unmirrored, with drawing held until the intro
        // finishes.
        animStartTime = 0L;
        state = new RotateState();
        introPending = true;
        setImageChangedDuringPlugin(true);

        float endZoom = dpToPx(12);

        // Zooms about the screen centre; the callback releases drawing when it ends.
        getPluginHost().animateZoomTo(getScreenWidth() / 2, (getScreenHeight() / 2), endZoom, new AnimationDoneCallback(this));
        
        getPluginHost().setHelpItems(null, null);
    }

    @Override
    public void commitResult() {
        Bitmap orgImageBitmap = getImageBitmap();
        
        int w = orgImageBitmap.getWidth();
        int h = orgImageBitmap.getHeight();
        
        
        // Rotation comes first, then the horizontal and vertical mirrors, all about the bitmap
        // centre, in the same order onDraw uses so the result matches the preview. The pivot uses
        // integer division: a width of 1001 pivots at 500.
        matrix.reset();
        
        if (state.rotation != 0.0f) {
            matrix.postRotate(state.rotation, w / 2, h / 2);          
        }
        
        if (state.mirroredHorizontally) {
            matrix.postScale(-1, 1, w / 2, h / 2);
        }
        
        if (state.mirroredVertically) {
            matrix.postScale(1, -1, w / 2, h / 2);
        }
        
        // With a rotation the returned bitmap is sized to the rotated bounds, so a 90 degree turn
        // of 400 by 300 gives 300 by 400; filtering smooths the resampling.
        Bitmap newImageBitmap = Bitmap.createBitmap(orgImageBitmap, 0, 0,
                w, h, matrix, true);
        
        setImageBitmap(newImageBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        DebugAssert.checkUiThread();
        if (!introPending) {
            // Starts from the image's screen placement and adds the tool's transform about the
            // screen centre.
            getImageOnScreenMapping(matrix);

            long currentTimeMillis = System.currentTimeMillis();
            float centerX = getScreenWidth() / 2;
            float centerY = getScreenHeight() / 2;

            // Plays for 200 ms after a button sets animStartTime. At 50 ms t is 0.25, so a flip
            // from 1 to -1 draws with scale 0.5.
            if ((animStartTime != 0) && (currentTimeMillis - animStartTime < 200)) {
                float t = ((float) (currentTimeMillis - animStartTime)) / 200f;
                float scaleX = flipAnimation.interpolateScaleX(t);
                float rotation = flipAnimation.interpolateRotation(t);
                float scaleY = flipAnimation.interpolateScaleY(t);

                if (rotation != 0.0f) {
                    matrix.postRotate(rotation, centerX, centerY);
                }
                matrix.postScale(scaleX, 1, centerX, centerY);
                matrix.postScale(1, scaleY, centerX, centerY);

                canvas.drawBitmap(getImageBitmap(), matrix, null);
                // Requests another frame so the animation keeps advancing until its time runs out.
                invalidate();

            } else {
                // Animation over or never started: draw the settled state and stop requesting
                // frames.
                animStartTime = 0L;

                if (state.rotation != 0.0f) {
                    matrix.postRotate(state.rotation, centerX, centerY);
                }
                
                if (state.mirroredHorizontally) {
                    matrix.postScale(-1, 1, centerX, centerY);
                }
                
                if (state.mirroredVertically) {
                    matrix.postScale(1, -1, centerX, centerY);
                }

                canvas.drawBitmap(getImageBitmap(), matrix, null);

            }
        }
    }

    @Override
    public View createView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(LayoutResources.plugin_rotate, null);

        rotateButton = (TextView) view.findViewById(IdResources.button_rotate_clockwise);
        // Each listener receives this plugin and changes its state and animation fields directly.
        rotateButton.setOnClickListener(new RotateClickListener(this));

        mirrorHorizontalButton = (TextView) view.findViewById(IdResources.button_mirror_h);
        mirrorHorizontalButton.setOnClickListener(new MirrorHorizontalClickListener(this));
        
        mirrorVerticalButton = (TextView) view.findViewById(IdResources.button_mirror_v);
        mirrorVerticalButton.setOnClickListener(new MirrorVerticalClickListener(this));

        return view;
    }

    @Override
    public void restoreState(UndoState undoState) {
        // The initial entry means undo has gone back past every change, so the defaults return and
        // the tool counts as unmodified.
        if (undoState instanceof UndoManager.InitialPluginState) {
            state = new RotateState();
            setModified(false);
        } else {
            // Any other entry is expected to be a RotateState pushed by a button listener.
            DebugAssert.check(undoState instanceof RotateState);
            state = (RotateState) undoState;
            setModified(true);
        }

        invalidate();
    }

    @Override
    public boolean isAdjustable() {
        return true;
    }

}
