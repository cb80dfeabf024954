/*
 * Process-wide holder built by init from the application context: one catalogue, and one installer
 * that refreshes that same catalogue after installing. Callers reach both through getInstance.
 */
package app.content;

import android.content.Context;

import app.startup.FontInstallListener;

import com.ixneren.photosuite.editor.EditorStorage;

/**
 * The process's content services: the installer of the packs that ship with the app and the
 * catalogue of installed packs. init gives them the app before start-up uses them.
 */
public class ContentServices {
	/**
	 * Null until init runs; calling init again replaces it with a new set of services.
	 */
	private static volatile ContentServices instance;

	private final CatalogManager catalogManager;
	private final ContentPackInstaller autoInstaller;

	private ContentServices(Context context) {
		catalogManager = new CatalogManager(context);
		// Font packs register their folder with the font registry once installed.
		autoInstaller = new ContentPackInstaller(catalogManager, new FontInstallListener(context, EditorStorage.getContentDir(context)));
	}

	public static void init(Context context) {
		// The application context is kept rather than the caller's, since these objects live as
		// long as the process.
		instance = new ContentServices(context.getApplicationContext());
	}

	public static ContentServices getInstance() {
		return instance;
	}

	public ContentPackInstaller getAutoInstaller() {
		return autoInstaller;
	}

	public CatalogManager getCatalogManager() {
		return catalogManager;
	}
}
