/*
 * Holds the catalogue of installed content items, one per pack folder of each type. refresh
 * rebuilds the list from disk and swaps it in whole; items are ordered by the order of the types,
 * then by pack name.
 */
package app.content;

import android.content.Context;

import com.ixneren.content.catalog.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of installed content. Nothing fetches a remote catalogue: refresh rescans the
 * packs installed under the content folder.
 */
public class CatalogManager {
	private final Context context;
	/**
	 * refresh never edits a list once it is published; it builds a new one and replaces this
	 * reference, so a reader of getItems sees either the old list or the new one, whole.
	 */
	private volatile List<ContentItem> items = new ArrayList<ContentItem>();

	CatalogManager(Context context) {
		this.context = context;
	}

	public synchronized void refresh() {
		ContentPackManager manager = ContentPackManager.getInstance(context);
		List<ContentItem> found = new ArrayList<ContentItem>();
		for (ContentItem.Type type : ContentItem.Type.values()) {
			for (String pack : manager.getInstalledPacks(type)) {
				found.add(new ContentItem(pack, type));
			}
		}
		items = found;
	}

	public List<ContentItem> getItems() {
		return items;
	}
}
