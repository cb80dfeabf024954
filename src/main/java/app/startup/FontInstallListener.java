package app.startup;

import android.content.Context;

import app.content.ContentPackInstaller;
import app.content.ContentPackManager;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.content.catalog.ContentItem;

public class FontInstallListener implements ContentPackInstaller.Listener {
	private Context context;
	private String contentId;

	public FontInstallListener(Context context, String contentId) {
		this.context = context;
		this.contentId = contentId;
	}

	@Override
	public void onInstalled(String packageName) {
		ContentPackManager packageInstaller = ContentPackManager.getInstance(context);
		// Only font packs register a directory; other pack types are ignored. The path is built
		// from contentId plus the font directory name, not from packageName.
		if (packageInstaller.isPackOfType(packageName, ContentItem.Type.FONT)) {
			FontRegistry.getInstance().addFontDirectory(FileUtils.joinPath(contentId, new String[] { ContentItem.Type.FONT.getDirName() }));
		}

	}
}
