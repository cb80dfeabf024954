/*
 * Constant holder that exposes three color ids from R under the same names, so editor code can
 * refer to them through this class.
 */
package app.photoeditor.resources;

/**
 * color resource ids, the same numbers as R.color.
 */
public final class ColorResources {
	public static final int photosuite_editor_background_toolbar_selected = R.color.photosuite_editor_background_toolbar_selected;
	public static final int photosuite_editor_indicator_color = R.color.photosuite_editor_indicator_color;
	public static final int photosuite_editor_indicator_color_secondary = R.color.photosuite_editor_indicator_color_secondary;
}
