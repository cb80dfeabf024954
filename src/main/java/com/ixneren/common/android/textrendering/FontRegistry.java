/*
 * Collects font files for the text tool by walking each folder tree handed to it and keeping every
 * file ending in .ttf or .otf, in any letter case. One shared instance holds the map. Both public
 * methods lock on that instance, so a scan and a read from different threads never interleave.
 */
package com.ixneren.common.android.textrendering;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fonts the text tool can use: the font files found in the folders registered here.
 */
public class FontRegistry {
	private static final FontRegistry instance = new FontRegistry();

	// Keyed by path, so a folder registered again adds no font twice.
	private final Map<String, File> fonts = new TreeMap<String, File>();

	public static FontRegistry getInstance() {
		return instance;
	}

	/**
	 * Registers the font files in a folder and its subfolders as they are now; registering the
	 * folder again picks up fonts added since. A missing folder adds nothing.
	 */
	public synchronized void addFontDirectory(String dir) {
		scan(new File(dir));
	}

	/**
	 * Returns a new list in path order, because the TreeMap sorts its keys; changing the list
	 * leaves the registry as it is.
	 */
	public synchronized List<File> getFonts() {
		return new ArrayList<File>(fonts.values());
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable directory, so such paths add
		// nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				scan(file);
			} else if (name.endsWith(".ttf") || name.endsWith(".otf")) {
				// Entries are only ever put, so a file deleted after an earlier scan stays listed.
				fonts.put(file.getPath(), file);
			}
		}
	}
}
