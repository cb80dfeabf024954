/*
 * Handles clicks on the brush shape buttons: the clicked view's id picks one of four shape
 * constants on the brush plugin and the matching icon for its shape button.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

import app.photoeditor.resources.R;

class BrushShapeClickListener implements View.OnClickListener {

    final BrushPlugin owner;

    BrushShapeClickListener(BrushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the four buttons leaves the shape and icon unchanged, but the
        // mode reset below still happens.
        int id = view.getId();
        if (id == R.id.brush_circle) {
            owner.brushShape = BrushPlugin.CIRCLE;
            owner.shapeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_brush_circle, 0, 0);
        } else if (id == R.id.brush_diag1) {
            owner.brushShape = BrushPlugin.DIAG1;
            owner.shapeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_brush_diag1, 0, 0);
        } else if (id == R.id.brush_blur1) {
            owner.brushShape = BrushPlugin.BLUR1;
            owner.shapeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_brush_circle_blur1, 0, 0);
        } else if (id == R.id.brush_blur2) {
            owner.brushShape = BrushPlugin.BLUR2;
            owner.shapeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_brush_circle_blur2, 0, 0);
        }
        // Every click, whatever the shape, sets mode 0 and refreshes the views.
        owner.mode = 0;
        owner.updateViews();
    }

}
