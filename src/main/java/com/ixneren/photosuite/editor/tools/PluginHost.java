/*
 * Defines what a plugin may ask of the editor around it. That covers screen and view sizes, the
 * main and secondary toolbars, tips and help, and the image bitmap with its scale and centre. It
 * also covers the mappings between screen and bitmap pixels, zoom animations, the undo manager,
 * progress display and ending the plugin. The rotate tool uses it for its intro zoom, the whiten
 * tool for mapping touches and panning, and the brush confirm button for finishing.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.photosuite.editor.EditorView;
import com.ixneren.photosuite.editor.UndoManager;

public interface PluginHost {

    View getView();
    int getScreenWidth();
    int getScreenHeight();

    void hideToolbar();
    void showToolbar();
    void refreshToolbar();
    ViewGroup getSecondaryToolbarContainer();
    View getSecondaryToolbarAndShadowContainer();

    void finishPlugin();
    void showSecondaryToolbar();
    void hideSecondaryToolbar();
    void setSecondaryToolbar(View view, View shadow);
    void setSecondaryToolbarLayout(int layoutId);
    void setNavigationVisible(boolean visible, boolean animate);
    void setTip(String tip);

    int getBrushSize();
    void setBrushSize(int size);
    void setShowBrushSize(boolean show);
    void drawBrushCursor(int size, float x, float y);

    void setHelpItems(int[] layouts, String[] filenames);   
    
    String getDocumentId();
    String getFrameId();
    void setFrameId(String id);
    /**
     * RotatePlugin draws nothing until this listener's onFinished runs.
     */
    void animateZoomTo(float zoomPointX, float zoomPointY, float newZoom, EditorView.ModeListener modeListener);
    void setCropRect(RectF cropRect);
    void zoomTo(float scale, float centerX, float centerY);
    Bitmap getImageBitmap();
    int getImageBitmapWidth();
    int getImageBitmapHeight();
    Matrix getImageOnScreenMapping();
    /**
     * WhitenPlugin maps touch points through this into bitmap pixels before painting on its
     * layers.
     */
    Matrix getScreenToBitmapMapping();
    float getImageScreenWidth();
    float getImageScreenHeight();
    float getImageScale();
    float getImageScreenCenterX();
    float getImageScreenCenterY();
    /**
     * WhitenPlugin pans by passing the current centre plus the drag delta with the scale
     * unchanged, then calls commitMove when the touch ends.
     */
    void setImageTransform(float newImageScreenCenterX, float newImageScreenCenterY, float imageScale);
    void setImageBitmap(Bitmap newBitmap);
    void startActivity(Intent intent);
    void setPluginActive(boolean changed);

    void showTextAt(String text, float posX, float posY);

    void startFragment(android.support.v4.app.Fragment fragment);

    void setImageChangedDuringPlugin(boolean changed);
    void invalidate(); 

    /**
     * RotatePlugin pushes a fresh state copy here on each change, and WhitenPlugin saves its layer
     * bitmap after each stroke.
     */
    UndoManager getUndoManager();

    void setCharOption(char command, int val);

    void setCharOptionText(char command, String val);

    void finishStroke();
    void commitImage();

    void commitMove();

    void setToolMode(int toolMode);

    void resetView();

    void showProgress();
    void hideProgress();
    /**
     * The exit animation: the reverse of animateZoomTo, with no listener.
     */
    void animateOut(float zoomPointX, float zoomPointY, float radius);
    /**
     * Closes the open plugin; with apply, its result is written into the photo first.
     */
    void closePlugin(boolean apply);
    /**
     * Shows or hides the frame the editor draws over the photo.
     */
    void setFrameVisible(boolean visible, boolean animate);

}
