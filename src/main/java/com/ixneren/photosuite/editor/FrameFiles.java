/*
 * Builds the on-disk paths of a frame's image and icon. Each media URI's path is joined under the
 * frame-type folder inside the editor's content directory, so both files of one frame sit in the
 * same tree.
 */
package com.ixneren.photosuite.editor;

import android.content.Context;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.media.model.Frame;
import com.ixneren.common.android.media.model.MediaUri;
import com.ixneren.content.catalog.ContentItem;

/**
 * Files of the frames that come from installed frame packs.
 */
public class FrameFiles {

	public static String getImagePath(Context context, Frame frame) {
		return getPath(context, frame.getImageUri());
	}

	public static String getIconPath(Context context, Frame frame) {
		return getPath(context, frame.getIconUri());
	}

	private static String getPath(Context context, MediaUri uri) {
		return FileUtils.joinPath(EditorStorage.getContentDir(context), ContentItem.Type.FRAME.getDirName(), uri.getPath());
	}
}
