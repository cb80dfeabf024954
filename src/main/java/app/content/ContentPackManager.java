/*
 * Maps pack names and content types to folders under the app's content folder and lists what is
 * installed there. Packs are found only by listing directories, so any folder under a type's
 * folder counts as an installed pack, and every file inside it counts as one of its files.
 * Listings are sorted, which gives the catalogue, the frame list and the sticker list a stable
 * order.
 */
package app.content;

import android.content.Context;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.media.model.Sticker;
import com.ixneren.content.catalog.ContentItem;
import com.ixneren.photosuite.editor.EditorStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The packs installed under the content folder: each pack is a folder
 * {@code <content folder>/<type folder>/<pack name>} holding its files.
 */
public class ContentPackManager {
	private final String contentDir;

	private ContentPackManager(String contentDir) {
		this.contentDir = contentDir;
	}

	/**
	 * Made per call: it holds nothing but the app's content folder.
	 */
	public static ContentPackManager getInstance(Context context) {
		return new ContentPackManager(EditorStorage.getContentDir(context));
	}

	public String getPackDir(String packageName, ContentItem.Type type) {
		// With content folder "/data/c", type folder "stickers" and pack "hearts", this gives
		// "/data/c/stickers/hearts".
		return FileUtils.joinPath(contentDir, type.getDirName(), packageName);
	}

	public boolean isPackOfType(String packageName, ContentItem.Type type) {
		// False when the path is missing or is a plain file.
		return new File(getPackDir(packageName, type)).isDirectory();
	}

	/**
	 * Names of the installed packs of a type, sorted.
	 */
	public List<String> getInstalledPacks(ContentItem.Type type) {
		List<String> packs = new ArrayList<String>();
		for (File file : listSorted(new File(contentDir, type.getDirName()))) {
			if (file.isDirectory()) {
				packs.add(file.getName());
			}
		}
		return packs;
	}

	/**
	 * Files of an installed pack, sorted by name.
	 */
	public List<File> getPackFiles(String packageName, ContentItem.Type type) {
		return listSorted(new File(getPackDir(packageName, type)));
	}

	/**
	 * Every sticker of the installed sticker packs: one image file each.
	 */
	public List<Sticker> getStickers() {
		List<Sticker> stickers = new ArrayList<Sticker>();
		for (String pack : getInstalledPacks(ContentItem.Type.STICKER)) {
			for (File file : getPackFiles(pack, ContentItem.Type.STICKER)) {
				// The sticker id joins pack name and file name, for example "hearts/red.png", so
				// ids stay distinct across packs.
				stickers.add(new Sticker(pack + "/" + file.getName(), file.getPath()));
			}
		}
		return stickers;
	}

	private static List<File> listSorted(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null when the folder does not exist or is not a directory, for example
		// before any pack of a type is installed; an empty list is returned then.
		if (files == null) {
			return new ArrayList<File>();
		}
		// File compares by path name, so this orders the entries of one folder alphabetically.
		Arrays.sort(files);
		// The returned list is fixed-size and backed by the array.
		return Arrays.asList(files);
	}
}
