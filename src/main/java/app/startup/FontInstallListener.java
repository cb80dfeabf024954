package app.startup;

import android.content.Context;

import app.content.ContentPackInstaller;
import app.content.ContentPackManager;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.content.catalog.ContentItem;

public class FontInstallListener implements ContentPackInstaller.Listener {
	private Context context;
	private String contentDir;

	public FontInstallListener(Context context, String contentDir) {
		this.context = context;
		this.contentDir = contentDir;
	}

	@Override
	public void onInstalled(String packageName) {
		ContentPackManager manager = ContentPackManager.getInstance(context);
		// Only font packs register a directory; other pack types are ignored. The path is built
		// from contentDir plus the font directory name, not from packageName.
		if (manager.isPackOfType(packageName, ContentItem.Type.FONT)) {
			FontRegistry.getInstance().addFontDirectory(FileUtils.joinPath(contentDir, ContentItem.Type.FONT.getDirName()));
		}

	}
}
