/*
 * Configures BrushPlugin through its constructor and adds help content on each activation.
 */
package com.ixneren.photosuite.editor.tools;

import app.photoeditor.resources.R;

/**
 * The makeup tool: a soft brush that tints lips or skin with a translucent colour of its palette.
 */
public class MakeupPlugin extends BrushPlugin {

	public MakeupPlugin() {
		super(R.layout.plugin_makeup, R.layout.plugin_makeup_secondary, BLUR1, 0xFFC2185B, 96);
	}

	@Override
	public void onActivate() {
		super.onActivate();
		// Set on every opening, after super has marked the plugin active; the layout array and the
		// name array pair up by index.
		getPluginHost().setHelpItems(new int[] {R.layout.help_plugin_makeup_1}, new String[] {"help_video_lipstick"});
	}
}
