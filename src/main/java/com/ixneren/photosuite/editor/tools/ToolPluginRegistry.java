/*
 * Maps tool ids to plugin classes and builds a fresh instance per request by reflection.
 */
package com.ixneren.photosuite.editor.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin class of each tool id.
 */
public class ToolPluginRegistry {
	private final Map<String, Class<? extends EditorPlugin>> plugins = new HashMap<String, Class<? extends EditorPlugin>>();

	public void register(String id, Class<? extends EditorPlugin> pluginClass) {
		// A second registration under the same id replaces the first.
		plugins.put(id, pluginClass);
	}

	/**
	 * A new plugin for the tool, or null when the id has none.
	 */
	public EditorPlugin createPlugin(String id) {
		Class<? extends EditorPlugin> pluginClass = plugins.get(id);
		if (pluginClass == null) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor; otherwise the reflective failure
			// becomes an IllegalStateException.
			return pluginClass.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
