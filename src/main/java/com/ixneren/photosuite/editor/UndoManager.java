/*
 * Keeps the document's edit history as files on disk and the open plugin's steps in memory. For
 * each photo, startDocument must run first: it clears both lists and stores the opened bitmap. The
 * caller pushes edits, and undoEdit pops them and returns an ImageState whose file loadBitmap
 * reads. Plugin steps go through saveState, replaceLastState and undoPluginStep, and endPlugin
 * clears them between tools.
 */
package com.ixneren.photosuite.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.undo.CropImageState;
import com.ixneren.common.android.undo.ImageState;
import com.ixneren.common.android.undo.UndoState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Two stacks of undo steps. The edits applied to the photo, the first being the photo as opened;
 * each is an image kept as a PNG file under the editor's undo folder. And while a plugin is open,
 * its own steps; undoing the last of those returns the plugin to its initial state. A plugin's step
 * is kept as a copy, and handed back as one, so that what the plugin changes later leaves it as saved.
 */
public class UndoManager {
	private static final String TAG = "UndoManager";

	/**
	 * The state a plugin had when it opened.
	 */
	public static class InitialPluginState implements UndoState {
	}

	/**
	 * One shared marker instance. Plugins recognise it with instanceof rather than by identity.
	 */
	private static final InitialPluginState INITIAL = new InitialPluginState();

	private final File dir;
	/**
	 * undoEdit never shrinks this below the opened photo. It is empty only if that photo could not
	 * be written.
	 */
	private final List<UndoState> edits = new ArrayList<UndoState>();
	private final List<UndoState> pluginSteps = new ArrayList<UndoState>();

	public UndoManager(Context context) {
		dir = EditorStorage.getUndoDir(context);
	}

	/**
	 * Starts the edit history of a newly opened photo.
	 */
	public void startDocument(Bitmap bitmap) {
		// Both lists are cleared so that no step from the previous photo or plugin survives.
		edits.clear();
		pluginSteps.clear();
		ImageState state = createImageState(bitmap, null);
		// A failed write leaves the history empty. undoEdit then returns null, and
		// createFrameState writes a fresh file.
		if (state != null) {
			edits.add(state);
		}
	}

	/**
	 * Writes the bitmap to a new file. Null when it can't be written.
	 */
	public ImageState createImageState(Bitmap bitmap, String frameId) {
		// A random UUID names the file, so a new image never overwrites an existing one.
		String id = UUID.randomUUID().toString();
		try {
			OutputStream out = new FileOutputStream(getFile(id));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed even when compress throws, so the file handle is always
				// released.
				out.close();
			}
			return new ImageState(id, frameId);
		} catch (IOException e) {
			ErrorReporting.getReporter().logException(e);
			return null;
		}
	}

	/**
	 * A frame changes no pixel, so the new state keeps the last applied image's file.
	 */
	public UndoState createFrameState(Bitmap bitmap, String frameId) {
		ImageState last = getLastEdit();
		if (last == null) {
			return createImageState(bitmap, frameId);
		}
		// Both states now carry the same bitmap id, so loadBitmap returns the same pixels for
		// either.
		return new ImageState(last.getBitmapId(), frameId);
	}

	/**
	 * Reads back the bitmap of an image state; null when it can't be read.
	 */
	public Bitmap loadBitmap(String bitmapId) {
		Bitmap bitmap = BitmapFactory.decodeFile(getFile(bitmapId).getPath());
		if (bitmap == null) {
			AppLog.error(TAG, "Can't read undo bitmap " + bitmapId);
		}
		return bitmap;
	}

	public void pushEdit(UndoState state) {
		edits.add(state);
	}

	/**
	 * Drops the last applied edit and returns the image state to go back to, or null when only
	 * the opened photo is left.
	 */
	public ImageState undoEdit() {
		// Example: [photo, A, B] drops B and returns A's image. [photo] returns null and keeps the
		// photo.
		if (edits.size() < 2) {
			return null;
		}
		edits.remove(edits.size() - 1);
		return getLastEdit();
	}

	/**
	 * The plugin's steps end with it; the next plugin starts with none.
	 */
	public void endPlugin() {
		pluginSteps.clear();
	}

	public void saveState(UndoState state) {
		// Copied, so later changes the plugin makes to the object it passed do not reach the saved
		// step.
		pluginSteps.add(state.copy());
	}

	/**
	 * Replaces the plugin's last step; with none yet, the state becomes its first.
	 */
	public void replaceLastState(UndoState state) {
		if (!pluginSteps.isEmpty()) {
			pluginSteps.remove(pluginSteps.size() - 1);
		}
		pluginSteps.add(state.copy());
	}

	/**
	 * Drops the plugin's last step and returns the state to restore: the step before it, or the
	 * initial state. Null when the plugin has no step.
	 */
	public UndoState undoPluginStep() {
		if (pluginSteps.isEmpty()) {
			return null;
		}
		pluginSteps.remove(pluginSteps.size() - 1);
		// Example: steps [s1, s2] drops s2 and returns a copy of s1. Steps [s1] drops it and
		// returns INITIAL.
		return pluginSteps.isEmpty() ? INITIAL : pluginSteps.get(pluginSteps.size() - 1).copy();
	}

	private ImageState getLastEdit() {
		if (edits.isEmpty()) {
			return null;
		}
		UndoState last = edits.get(edits.size() - 1);
		// A crop edit wraps its image state. Any other type that is not an ImageState fails this
		// cast with ClassCastException.
		return last instanceof CropImageState ? ((CropImageState) last).getImageState() : (ImageState) last;
	}

	private File getFile(String bitmapId) {
		return new File(dir, bitmapId + ".png");
	}
}
