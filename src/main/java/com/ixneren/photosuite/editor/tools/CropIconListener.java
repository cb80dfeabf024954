/*
 * Passes the index of a tapped icon in the horizontal list to the crop plugin, which treats it as
 * an aspect-ratio choice.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.common.android.HorizontalIconListView;

class CropIconListener implements HorizontalIconListView.OnIconClickListener {
    final CropPlugin cropPlugin;

    CropIconListener(CropPlugin cropPlugin) {
        this.cropPlugin = cropPlugin;
    }

    @Override
    public void onIconClick(int index) {
        cropPlugin.selectAspectRatio(index);
    }
}
