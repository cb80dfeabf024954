/*
 * Binds a list of stickers to a GridView. The constructor installs an adapter that shows each
 * sticker as a square image, and a click listener that reports the tapped sticker to the caller's
 * listener. The adapter and the click listener read the same list instance the controller was
 * given, so a grid position names the same sticker in both.
 */
package com.ixneren.content.packs.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixneren.common.android.DisplayUtils;
import com.ixneren.common.android.media.model.Sticker;

import java.util.List;

/**
 * Fills a grid with the images of the given stickers; a tap on one is told to the listener.
 */
public class StickersGridController {

	public interface Listener {
		void onStickerSelected(Sticker sticker);

		void onExtensionRequested(Extension extension);
	}

	/**
	 * A cell that offers more content to get instead of a sticker. This grid shows none.
	 */
	public static class Extension {
	}

	/**
	 * One square image cell per sticker.
	 */
	static class StickerAdapter extends BaseAdapter {
		final List<Sticker> stickers;
		final int size;

		StickerAdapter(List<Sticker> stickers, int size) {
			this.stickers = stickers;
			this.size = size;
		}

		@Override
		public int getCount() {
			return stickers.size();
		}

		@Override
		public Object getItem(int position) {
			return stickers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is a cell this adapter made earlier, so it is already an ImageView with
			// its size and scale type set; only a fresh cell needs that setup.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(parent.getContext());
				view.setLayoutParams(new AbsListView.LayoutParams(size, size));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// The image is decoded from its file every time a cell is bound. BitmapFactory returns
			// null for a file it can't decode, which leaves the cell empty.
			view.setImageBitmap(BitmapFactory.decodeFile(stickers.get(position).getImagePath()));
			return view;
		}
	}

	/**
	 * Tells the listener which sticker was tapped.
	 */
	static class ItemClickListener implements AdapterView.OnItemClickListener {
		final StickersGridController owner;

		ItemClickListener(StickersGridController owner) {
			this.owner = owner;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			owner.listener.onStickerSelected(owner.stickers.get(position));
		}
	}

	final List<Sticker> stickers;
	final Listener listener;

	public StickersGridController(GridView grid, List<Sticker> stickers, Listener listener) {
		this.stickers = stickers;
		this.listener = listener;
		// Cells are 64 dp square, converted into pixels for the screen's density.
		grid.setAdapter(new StickerAdapter(stickers, (int) DisplayUtils.dpToPx(grid.getContext(), 64)));
		grid.setOnItemClickListener(new ItemClickListener(this));
	}
}
