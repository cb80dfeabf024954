/*
 * Copies each pack named in the asset index into the content folder, skipping packs that are
 * already present. For each new pack it creates the folder, copies every asset file of that pack
 * into it, logs, and tells the listener. After the whole index has been read it refreshes the
 * catalogue once, so the catalogue only picks up the new packs when install finishes without an
 * exception.
 */
package app.content;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixneren.common.android.AppLog;
import com.ixneren.content.catalog.ContentItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Installs the packs that ship in the assets into the content folder. packs/index.txt lists them,
 * one "<type> <pack name>" a line; a pack's files are in packs/<type folder>/<pack name>. A pack
 * whose folder is there already is not installed again.
 */
public class ContentPackInstaller {
	static final String TAG = "ContentPackInstaller";
	static final String ASSETS_DIR = "packs";
	static final String INDEX = ASSETS_DIR + "/index.txt";

	/**
	 * Told of each pack once its files are in place.
	 */
	public interface Listener {
		void onInstalled(String packageName);
	}

	private final CatalogManager catalogManager;
	private final Listener listener;

	ContentPackInstaller(CatalogManager catalogManager, Listener listener) {
		this.catalogManager = catalogManager;
		this.listener = listener;
	}

	public void install(Context context) throws IOException {
		AssetManager assets = context.getAssets();
		ContentPackManager manager = ContentPackManager.getInstance(context);
		BufferedReader index = new BufferedReader(new InputStreamReader(assets.open(INDEX)));
		try {
			String line;
			while ((line = index.readLine()) != null) {
				// A line "STICKER hearts" gives type STICKER and pack "hearts"; any words after
				// the second are ignored.
				String[] words = line.split(" ");
				ContentItem.Type type = ContentItem.Type.valueOf(words[0]);
				String pack = words[1];
				// The only test is whether the pack's folder exists, so deleting that folder makes
				// the next install copy the pack again.
				if (manager.isPackOfType(pack, type)) {
					continue;
				}
				String packAssets = ASSETS_DIR + "/" + type.getDirName() + "/" + pack;
				File dir = new File(manager.getPackDir(pack, type));
				dir.mkdirs();
				for (String name : assets.list(packAssets)) {
					copy(assets.open(packAssets + "/" + name), new File(dir, name));
				}
				AppLog.info(TAG, "Installed " + pack);
				listener.onInstalled(pack);
			}
		} finally {
			index.close();
		}
		// Runs only after the loop ends normally; an IOException or an unknown type name leaves
		// the catalogue as it was.
		catalogManager.refresh();
	}

	private static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Both streams are closed here, so copy takes ownership of the input stream it is
			// given.
			in.close();
			out.close();
		}
	}
}
