/*
 * Passes the tapped row's position to the owner's setFont, so list positions must match the
 * owner's font indices.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the text's font to the tapped one of the list.
 */
class FontClickListener implements AdapterView.OnItemClickListener {
	final ModeSelectorPlugin owner;

	FontClickListener(ModeSelectorPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.setFont(position);
	}
}
