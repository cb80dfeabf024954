/*
 * Finishes the crop plugin's entry zoom: selects ratio index 0, clears the modified flag that
 * selection sets, then enables the overlay and touch handling.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class CropResetCallback implements EditorView.ModeListener {
    final CropPlugin cropPlugin;

    CropResetCallback(CropPlugin cropPlugin) {
        this.cropPlugin = cropPlugin;
    }

    @Override
    public void onFinished() {
        cropPlugin.selectAspectRatio(0);
        cropPlugin.setModified(false);
        cropPlugin.cropUnset = false;
        cropPlugin.invalidate();
    }
}
