/*
 * Process-wide singleton, created when the class loads, so every caller of getInstance shares one
 * tool configuration.
 */
package com.ixneren.photosuite.editor.config;

import com.ixneren.imagefilters.FilterFactory.FilterType;

/**
 * The editor's configuration: its tools, set up by the Application before the editor opens, and
 * the filters of the filter tool.
 */
public class EditorConfig {
	private static final EditorConfig instance = new EditorConfig();

	/**
	 * Null until setToolConfiguration runs.
	 */
	private ToolConfiguration toolConfiguration;

	public static EditorConfig getInstance() {
		return instance;
	}

	public ToolConfiguration getToolConfiguration() {
		return toolConfiguration;
	}

	public void setToolConfiguration(ToolConfiguration toolConfiguration) {
		this.toolConfiguration = toolConfiguration;
	}

	/**
	 * Every filter, NONE first.
	 */
	public FilterType[] getFilters() {
		// values() returns a fresh array on each call, so callers may reorder it freely.
		return FilterType.values();
	}
}
