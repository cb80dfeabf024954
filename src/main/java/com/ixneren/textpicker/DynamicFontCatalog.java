/*
 * Makes fonts from installed content packs available to text rendering. It asks ContentPackManager
 * for every installed FONT pack and hands each pack's folder to the shared FontRegistry.
 */
package com.ixneren.textpicker;

import android.content.Context;

import app.content.ContentPackManager;

import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.content.catalog.ContentItem;

/**
 * Fonts that come with content packs rather than with the app.
 */
public class DynamicFontCatalog {

	/**
	 * Registers the folder of every font pack installed in an earlier run.
	 */
	public static void installPreviouslyInstalledDynamicFonts(Context context) {
		ContentPackManager manager = ContentPackManager.getInstance(context);
		for (String pack : manager.getInstalledPacks(ContentItem.Type.FONT)) {
			FontRegistry.getInstance().addFontDirectory(manager.getPackDir(pack, ContentItem.Type.FONT));
		}
	}
}
