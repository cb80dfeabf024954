/*
 * Holds int identifiers for menus as seven compile-time constants one apart, from 2131492864 to
 * 2131492870, a range above every layout value and below every raw value.
 */
package app.photoeditor.resources;

public final class MenuResources {
  public static final int photopicker_main_activity_actions = 2131492864;

  public static final int photosuite_drawer_menu = 2131492865;

  public static final int photosuite_drawer_menu_single = 2131492866;

  public static final int photosuite_editor_activity_main_actionmode =
      2131492867;

  public static final int photosuite_editor_activity_main_drawer =
      2131492868;

  public static final int photosuite_editor_activity_main_editor =
      2131492869;

  public static final int photosuite_editor_activity_main_gallery =
      2131492870;
}
