/*
 * Contract that a host application implements and passes to EditorConfig.setToolConfiguration. The
 * editor reads its tools from it and lets it register plugins into a ToolPluginRegistry.
 */
package com.ixneren.photosuite.editor.config;

import com.ixneren.photosuite.editor.ToolDescriptor;
import com.ixneren.photosuite.editor.tools.ToolPluginRegistry;

/**
 * The editor's tools: the bar's entries in order, and the plugin class of each tool id.
 */
public interface ToolConfiguration {
	ToolDescriptor[] getTools();

	void registerTools(ToolPluginRegistry registry);

	int[] getDefaultSelection();

	int getFlags();

	int getThemeColor();
}
