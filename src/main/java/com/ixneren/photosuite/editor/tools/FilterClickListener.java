/*
 * Selects the tapped filter, clears the owner's previewActive flag and shows the secondary toolbar
 * at its small height. It then shows the host's progress before starting a new ApplyFilterTask on
 * the owner, with the index as its parameter.
 */
package com.ixneren.photosuite.editor.tools;

import com.ixneren.common.android.HorizontalIconListView;

import app.photoeditor.resources.R;

/**
 * Runs the filter tapped in the list. Its result then shows over the photo, and the opacity
 * slider appears.
 */
class FilterClickListener implements HorizontalIconListView.OnIconClickListener {
	final FilterPlugin owner;

	FilterClickListener(FilterPlugin owner) {
		this.owner = owner;
	}

	@Override
	public void onIconClick(int index) {
		owner.filterList.setSelectedIndex(index);
		owner.previewActive = false;
		owner.showSecondaryToolbar(owner.secondaryView, owner.getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small));
		// ApplyFilterTask hides the progress when it ends.
		owner.getPluginHost().showProgress();
		owner.new ApplyFilterTask().execute(index);
	}
}
