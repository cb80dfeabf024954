/*
 * Supplies one TextView per font name, with the owner's typeface for the same position. The
 * adapter reads the given list directly and does not copy it.
 */
package com.ixneren.photosuite.editor.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.photoeditor.resources.R;

import java.util.List;

/**
 * The text tool's font list: each font's name, shown in the font.
 */
class FontListAdapter extends BaseAdapter {
	final ModeSelectorPlugin owner;
	final List<String> names;

	FontListAdapter(ModeSelectorPlugin owner, List<String> names) {
		this.owner = owner;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it is stable only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row; the cast assumes the row layout's root is a TextView.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) owner.getLayoutInflater().inflate(R.layout.plugin_text_font_list_view_row, parent, false);
		}
		row.setText(names.get(position));
		// Name and typeface are both looked up by position, so the names list must follow the
		// owner's font order.
		row.setTypeface(owner.getTypeface(position));
		return row;
	}
}
