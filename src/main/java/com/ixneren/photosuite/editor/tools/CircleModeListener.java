/*
 * When the editor view reports that a mode transition has finished, switches the owning
 * FocusPlugin into circle focus mode. It clears the pending intro flag, stamps the touch time,
 * redraws the mask, schedules hiding and marks the image as not changed during the plugin before
 * requesting a redraw.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.photosuite.editor.EditorView;

class CircleModeListener implements EditorView.ModeListener {
  final FocusPlugin owner;

  CircleModeListener(FocusPlugin focusPlugin) {
    owner = focusPlugin;
  }

  @Override
  public void onFinished() {
    owner.introPending = false;
    owner.touchTime = System.currentTimeMillis();

    owner.state.mode = FocusPlugin.FocusMode.CIRCLE;
    owner.recordTouchTime();
    owner.updateScreenCenter();
    owner.drawMask();
    owner.setMode(FocusPlugin.FocusMode.CIRCLE);

    owner.scheduleHide();

    owner.setImageChangedDuringPlugin(false);
    owner.invalidate();
  }
}
