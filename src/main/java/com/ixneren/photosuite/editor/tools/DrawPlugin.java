/*
 * Configures BrushPlugin only through its constructor arguments, so strokes, touches and undo all
 * come from BrushPlugin.
 */
package com.ixneren.photosuite.editor.tools;

import app.photoeditor.resources.R;

/**
 * The draw tool: opaque strokes in a chosen colour, a round brush to start with. Its help is the
 * onboarding layout its tool descriptor names.
 */
public class DrawPlugin extends BrushPlugin {

	public DrawPlugin() {
		super(R.layout.plugin_draw, R.layout.plugin_draw_secondary, CIRCLE, 0xFFE53935, 255);
	}
}
