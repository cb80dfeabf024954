package com.ixneren.photosuite.editor;

import android.content.Context;

import java.io.File;

/**
 * The editor's folders in the app's private storage: installed content packs, undo bitmaps and
 * temporary files.
 */
public class EditorStorage {

	private static File dir(Context context, String name) {
		File dir = new File(context.getFilesDir(), name);
		dir.mkdirs();
		return dir;
	}

	public static String getContentDir(Context context) {
		return dir(context, "content").getPath();
	}

	public static File getUndoDir(Context context) {
		return dir(context, "undo");
	}

	public static File getTempDir(Context context) {
		return dir(context, "temp");
	}
}
