/*
 * Builds one TextView cell per IconItem in a horizontal LinearLayout inside the scroll view, with
 * the icon drawn above the optional name. setIcons rebuilds every cell and reapplies the selection
 * mark, setIconSize resizes the icons already shown, and the selection setters only repaint
 * backgrounds. Clicks reach the listener through one ItemClickListener per cell, which reads the
 * listener field at click time.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of icons, each with its name under it, that scrolls sideways. A click on an icon is told
 * to the listener with its index; the selected icon is marked with the selected colour.
 */
public class HorizontalIconListView extends HorizontalScrollView {

	public interface OnIconClickListener {
		void onIconClick(int index);
	}

	public enum SelectionMarkType {
		NONE, RECT
	}

	/**
	 * CENTER shows the icon, with its name under it, in the middle of its cell.
	 */
	public enum IconGravity {
		TOP, CENTER
	}

	/**
	 * A resource id of 0 means none; items built from a path have no name, and loadIcon prefers
	 * the path.
	 */
	public static class IconItem {
		final int iconRes;
		final int nameRes;
		final String path;
		/**
		 * Read only when setIcons builds the cell, so changing it later has no effect on cells
		 * already shown.
		 */
		IconGravity gravity = IconGravity.TOP;

		public IconItem(int iconRes) {
			this(iconRes, 0, null);
		}

		public IconItem(int iconRes, int nameRes) {
			this(iconRes, nameRes, null);
		}

		public IconItem(String path) {
			this(0, 0, path);
		}

		private IconItem(int iconRes, int nameRes, String path) {
			this.iconRes = iconRes;
			this.nameRes = nameRes;
			this.path = path;
		}

		public void setIconGravity(IconGravity gravity) {
			this.gravity = gravity;
		}
	}

	/**
	 * Tells the list's listener which icon was clicked.
	 */
	static class ItemClickListener implements View.OnClickListener {
		final HorizontalIconListView owner;
		final int index;

		ItemClickListener(HorizontalIconListView owner, int index) {
			this.owner = owner;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Checked at click time, so a listener set after setIcons still gets clicks, and with
			// none set clicks are ignored; a click alone doesn't move the selection mark.
			if (owner.listener != null) {
				owner.listener.onIconClick(index);
			}
		}
	}

	private final LinearLayout row;
	OnIconClickListener listener;
	private int selectedColor = Color.DKGRAY;
	private SelectionMarkType markType = SelectionMarkType.NONE;
	/**
	 * -1 marks nothing, and so does any index outside the cells.
	 */
	private int selectedIndex = -1;
	/**
	 * Side of the square each icon is fitted into: 32 dp until setIconSize, which takes pixels.
	 */
	private int iconSize;

	public HorizontalIconListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconSize = (int) DisplayUtils.dpToPx(context, 32);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setIcons(int[] icons) {
		List<IconItem> items = new ArrayList<IconItem>(icons.length);
		for (int icon : icons) {
			items.add(new IconItem(icon));
		}
		setIcons(items);
	}

	public void setIcons(List<IconItem> items) {
		// Old cells are removed, so the indexes handed to the listener always match positions in
		// the new list.
		row.removeAllViews();
		int padding = (int) DisplayUtils.dpToPx(getContext(), 6);
		for (int i = 0; i < items.size(); i++) {
			IconItem item = items.get(i);
			TextView cell = new TextView(getContext());
			cell.setGravity(item.gravity == IconGravity.CENTER ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			cell.setPadding(padding, padding, padding, padding);
			cell.setTextColor(Color.WHITE);
			cell.setTextSize(11);
			// setCompoundDrawables draws with the drawable's own bounds, which loadIcon sets; the
			// top slot puts the icon above the text.
			cell.setCompoundDrawables(null, loadIcon(item), null, null);
			if (item.nameRes != 0) {
				cell.setText(item.nameRes);
			}
			cell.setOnClickListener(new ItemClickListener(this, i));
			row.addView(cell, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateSelection();
	}

	public void setIconSize(int size) {
		iconSize = size;
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView cell = (TextView) row.getChildAt(i);
			// Index 1 of the compound drawables is the top one, where setIcons put the icon.
			Drawable icon = cell.getCompoundDrawables()[1];
			if (icon != null) {
				fitBounds(icon);
				cell.setCompoundDrawables(null, icon, null, null);
			}
		}
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		updateSelection();
	}

	public void setSelectionMarkType(SelectionMarkType type) {
		markType = type;
		updateSelection();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		updateSelection();
	}

	public void setOnIconClickListener(OnIconClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The view of the icon at index, or null.
	 */
	public View getIconView(int index) {
		return row.getChildAt(index);
	}

	private Drawable loadIcon(IconItem item) {
		Drawable icon = null;
		if (item.path != null) {
			// A file that can't be decoded leaves the cell without an icon rather than failing.
			Bitmap bitmap = BitmapFactory.decodeFile(item.path);
			if (bitmap != null) {
				icon = new BitmapDrawable(getResources(), bitmap);
			}
		} else if (item.iconRes != 0) {
			icon = getResources().getDrawable(item.iconRes);
		}
		if (icon != null) {
			fitBounds(icon);
		}
		return icon;
	}

	/**
	 * Fits the icon inside a square of the icon size, keeping its proportions.
	 */
	private void fitBounds(Drawable icon) {
		// Drawables without an intrinsic size report -1, so the floor of 1 avoids a zero or
		// negative scale. Example: a 64 by 32 icon with icon size 96 gives scale 1.5 and bounds of
		// 96 by 48.
		float w = Math.max(1, icon.getIntrinsicWidth());
		float h = Math.max(1, icon.getIntrinsicHeight());
		float scale = iconSize / Math.max(w, h);
		icon.setBounds(0, 0, Math.round(w * scale), Math.round(h * scale));
	}

	private void updateSelection() {
		for (int i = 0; i < row.getChildCount(); i++) {
			// Only RECT paints a mark; with NONE every cell is transparent whatever the index.
			boolean marked = i == selectedIndex && markType == SelectionMarkType.RECT;
			row.getChildAt(i).setBackgroundColor(marked ? selectedColor : Color.TRANSPARENT);
		}
	}
}
