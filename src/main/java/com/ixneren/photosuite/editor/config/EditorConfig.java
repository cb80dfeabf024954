package com.ixneren.photosuite.editor.config;

/**
 * The editor's configuration, set up by the Application before the editor opens.
 */
public class EditorConfig {
	private static final EditorConfig instance = new EditorConfig();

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
}
