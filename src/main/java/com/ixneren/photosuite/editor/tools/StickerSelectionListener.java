/*
 * Connects a sticker grid to the owning AdjustPlugin: a selected sticker is passed to addSticker,
 * while any extension request is rejected with an IllegalStateException.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.common.android.media.model.Sticker;
import com.ixneren.content.packs.ui.StickersGridController;

class StickerSelectionListener implements StickersGridController.Listener {
  final AdjustPlugin owner;

  StickerSelectionListener(AdjustPlugin adjustPlugin) {
    owner = adjustPlugin;
  }

  @Override
  public void onStickerSelected(Sticker sticker) {
    owner.addSticker(sticker);
  }

  @Override
  public void onExtensionRequested(StickersGridController.Extension extension) {
    // Not supposed to happen, since we're not showing download buttons
    throw new IllegalStateException(
        "Should not happen since we asked the StickersGridController not to include a download extension button");
  }
}
