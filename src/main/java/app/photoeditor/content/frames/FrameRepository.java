/*
 * Builds the list of frames offered to the user, each with an id, an image and an icon. Built-in
 * frames use one resource URI for both image and icon. Pack frames are found by listing each
 * installed frame pack and pairing every file that is not an icon with its icon by name. The list
 * is rebuilt on every call, so newly installed packs show up.
 */
package app.photoeditor.content.frames;

import android.content.Context;

import app.content.ContentPackManager;

import com.ixneren.common.android.media.model.Frame;
import com.ixneren.common.android.media.model.MediaUri;
import com.ixneren.content.catalog.ContentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The frames to choose from: "no_frame" first, then the frames among the app's drawables, then
 * those of the installed frame packs. In a pack, each frame is an image file and an icon file of
 * the same name ending in "_icon".
 */
public class FrameRepository {
	static final String NO_FRAME = "no_frame";
	static final String ICON_SUFFIX = "_icon";
	private static final String[] RESOURCE_FRAMES = { "frame_ruby", "frame_gold" };

	private final Context context;

	private FrameRepository(Context context) {
		this.context = context;
	}

	/**
	 * Made per call; getFrames reads the installed packs each time.
	 */
	public static FrameRepository getInstance(Context context) {
		return new FrameRepository(context);
	}

	public List<Frame> getFrames() {
		List<Frame> frames = new ArrayList<Frame>();
		// The no-frame entry has neither an image nor an icon.
		frames.add(new Frame(NO_FRAME, null, null));
		for (String name : RESOURCE_FRAMES) {
			MediaUri uri = new MediaUri(MediaUri.RESOURCE_SCHEME + name);
			frames.add(new Frame(name, uri, uri));
		}

		ContentPackManager manager = ContentPackManager.getInstance(context);
		for (String pack : manager.getInstalledPacks(ContentItem.Type.FRAME)) {
			for (File file : manager.getPackFiles(pack, ContentItem.Type.FRAME)) {
				String name = file.getName();
				int dot = name.lastIndexOf('.');
				String base = name.substring(0, dot);
				// Icon files are not turned into frames of their own; they are reached only
				// through the frame they belong to.
				if (!base.endsWith(ICON_SUFFIX)) {
					String id = pack + "/" + base;
					// For pack "gold" and file "leaf.png" this gives id "gold/leaf", image
					// "gold/leaf.png" and icon "gold/leaf_icon.png". Whether the icon file exists
					// is not checked.
					frames.add(new Frame(id, new MediaUri(pack + "/" + name), new MediaUri(id + ICON_SUFFIX + name.substring(dot))));
				}
			}
		}
		return frames;
	}
}
