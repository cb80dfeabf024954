/*
 * Handles taps in the frame strip: it logs and marks the tapped position. Only a different choice
 * stores the index, reloads the frame bitmap and redraws.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.HorizontalIconListView;

class FrameClickListener implements HorizontalIconListView.OnIconClickListener {
	final FramePlugin owner;

	FrameClickListener(FramePlugin owner) {
		this.owner = owner;
	}
	@Override
	public void onIconClick(int position) {
		Analytics.getInstance().logEvent("frameClick", new String[] {String.valueOf(position)});
		owner.iconList.setSelectedIndex(position);
		
		if (owner.selectedIndex != position) {
			owner.selectedIndex = position;
			owner.loadFrameBitmap();
			owner.invalidate();
		}
	}
}
