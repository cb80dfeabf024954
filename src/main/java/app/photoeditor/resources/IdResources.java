/*
 * Constant holder that exposes id resources from R under identical names, for code that refers to
 * ids through this class.
 */
package app.photoeditor.resources;

/**
 * id resource ids, the same numbers as R.id.
 */
public final class IdResources {
	/**
	 * Each field copies its R.id value. Because each field name matches its R name, renaming an id
	 * in the resources means renaming it here too, or this line stops compiling.
	 */
	public static final int button_rotate_clockwise = R.id.button_rotate_clockwise;
	public static final int button_mirror_h = R.id.button_mirror_h;
	public static final int button_mirror_v = R.id.button_mirror_v;
	public static final int palette_shapes = R.id.palette_shapes;
	public static final int whiten = R.id.whiten;
	public static final int remove = R.id.remove;
	public static final int move = R.id.move;
	public static final int user_info = R.id.user_info;
	public static final int build_info = R.id.build_info;
	public static final int credits = R.id.credits;
	public static final int terms_privacy = R.id.terms_privacy;
	/**
	 * The smooth_ ids form one set, alongside whiten, remove and move; their names are kept as
	 * they are in R.
	 */
	public static final int smooth_strong = R.id.smooth_strong;
	public static final int smooth_soft = R.id.smooth_soft;
	public static final int smooth_remove = R.id.smooth_remove;
	public static final int smooth_move = R.id.smooth_move;
	public static final int filter_alpha = R.id.filter_alpha;
	public static final int palette_filters = R.id.palette_filters;
	public static final int dialog_menu_container = R.id.dialog_menu_container;
	public static final int item_icon = R.id.item_icon;
	public static final int item_text = R.id.item_text;
	public static final int photography_suite_menu_group = R.id.photography_suite_menu_group;
	public static final int photography_suite_single_menu_group = R.id.photography_suite_single_menu_group;
}
