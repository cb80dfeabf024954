/*
 * Forwards every click on the view it is attached to straight to the owning AdjustPlugin's
 * handleButtonClick.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
  final AdjustPlugin owner;

  ButtonClickListener(AdjustPlugin adjustPlugin) {
    owner = adjustPlugin;
  }

  @Override
  public void onClick(View v) {
    owner.handleButtonClick();
  }
}
