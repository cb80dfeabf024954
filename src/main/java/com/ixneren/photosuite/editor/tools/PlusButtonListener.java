/*
 * On click, logs a "stickerClick" analytics event tagged PLUS and then asks the owning
 * AdjustPlugin to show more stickers.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;

import com.ixneren.common.android.Analytics;

class PlusButtonListener implements View.OnClickListener {
  final AdjustPlugin owner;

  PlusButtonListener(AdjustPlugin adjustPlugin) {
    owner = adjustPlugin;
  }

  @Override
  public void onClick(View v) {
    Analytics.getInstance().logEvent("stickerClick", new String[]{"PLUS"});
    owner.showMoreStickers();
  }
}
