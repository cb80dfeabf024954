/*
 * Forwards a tapped dialog option to the owning plugin: the tapped position goes straight to
 * setBubble, with no range check.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.DialogInterface;

/**
 * Gives the text the bubble picked in the bubble options, whose position is the bubble id.
 */
class BubbleOptionsListener implements DialogInterface.OnClickListener {
	final ModeSelectorPlugin owner;

	BubbleOptionsListener(ModeSelectorPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setBubble(which);
	}
}
