/*
 * Holds a fixed table of named int constants for other code to read by name; each value is
 * distinct, and the values rise in declaration order. There are no methods, so nothing here reads
 * or changes the fields; the only code is a static initializer that sets three of them when the
 * class is first initialized. All other fields are compile-time constants, so javac copies their
 * values into each class that reads them, and those reads never load this class. The three fields
 * set in the initializer are not constant expressions, so reading any of them loads and
 * initializes this class at run time.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. It has no explicit constructor, so the compiler
 * supplies a public no-argument one, but an instance holds no state because every field is static.
 */
public final class Dimens {
    /**
     * The table starts at 2131165184, and from here each field is one higher than the one before
     * it. For example, abc_action_bar_content_inset_with_nav is 2131165185, and
     * abc_action_button_min_height_material, fourteen fields below this one, is 2131165198.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;
    public static final int abc_action_bar_content_inset_with_nav = 2131165185;
    public static final int abc_action_bar_default_height_material = 2131165186;
    public static final int abc_action_bar_default_padding_end_material = 2131165187;
    public static final int abc_action_bar_default_padding_start_material = 2131165188;
    public static final int abc_action_bar_elevation_material = 2131165189;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
    public static final int abc_action_bar_progress_bar_size = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_button_inset_horizontal_material = 2131165202;
    public static final int abc_button_inset_vertical_material = 2131165203;
    public static final int abc_button_padding_horizontal_material = 2131165204;
    public static final int abc_button_padding_vertical_material = 2131165205;
    public static final int abc_cascading_menus_min_smallest_width = 2131165206;
    /**
     * This name mixes camelCase into the otherwise snake_case names. Java names are
     * case-sensitive, so callers must spell it exactly as declared.
     */
    public static final int abc_config_prefDialogWidth = 2131165207;
    public static final int abc_control_corner_material = 2131165208;
    public static final int abc_control_inset_material = 2131165209;
    public static final int abc_control_padding_material = 2131165210;
    public static final int abc_dialog_fixed_height_major = 2131165211;
    public static final int abc_dialog_fixed_height_minor = 2131165212;
    public static final int abc_dialog_fixed_width_major = 2131165213;
    public static final int abc_dialog_fixed_width_minor = 2131165214;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
    public static final int abc_dialog_list_padding_top_no_title = 2131165216;
    public static final int abc_dialog_min_width_major = 2131165217;
    public static final int abc_dialog_min_width_minor = 2131165218;
    public static final int abc_dialog_padding_material = 2131165219;
    public static final int abc_dialog_padding_top_material = 2131165220;
    public static final int abc_dialog_title_divider_material = 2131165221;
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_progress_bar_height_material = 2131165233;
    public static final int abc_search_view_preferred_height = 2131165234;
    public static final int abc_search_view_preferred_width = 2131165235;
    public static final int abc_seekbar_track_background_height_material = 2131165236;
    public static final int abc_seekbar_track_progress_height_material = 2131165237;
    public static final int abc_select_dialog_padding_start_material = 2131165238;
    public static final int abc_switch_padding = 2131165239;
    public static final int abc_text_size_body_1_material = 2131165240;
    public static final int abc_text_size_body_2_material = 2131165241;
    public static final int abc_text_size_button_material = 2131165242;
    public static final int abc_text_size_caption_material = 2131165243;
    public static final int abc_text_size_display_1_material = 2131165244;
    public static final int abc_text_size_display_2_material = 2131165245;
    public static final int abc_text_size_display_3_material = 2131165246;
    public static final int abc_text_size_display_4_material = 2131165247;
    public static final int abc_text_size_headline_material = 2131165248;
    public static final int abc_text_size_large_material = 2131165249;
    public static final int abc_text_size_medium_material = 2131165250;
    public static final int abc_text_size_menu_header_material = 2131165251;
    public static final int abc_text_size_menu_material = 2131165252;
    public static final int abc_text_size_small_material = 2131165253;
    public static final int abc_text_size_subhead_material = 2131165254;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
    public static final int abc_text_size_title_material = 2131165256;
    public static final int abc_text_size_title_material_toolbar = 2131165257;
    /**
     * Names without the abc_ prefix begin here and still continue the same one-step run: this is
     * 2131165258, right after abc_text_size_title_material_toolbar at 2131165257.
     */
    public static final int activity_horizontal_margin = 2131165258;
    public static final int activity_vertical_margin = 2131165259;
    public static final int adslib_back_button_margin = 2131165260;
    public static final int adslib_back_button_text_size = 2131165261;
    public static final int banner_margin_top = 2131165262;
    public static final int banner_min_height = 2131165263;
    public static final int cardview_compat_inset_shadow = 2131165264;
    public static final int cardview_default_elevation = 2131165265;
    public static final int cardview_default_radius = 2131165266;
    public static final int com_facebook_auth_dialog_corner_radius = 2131165267;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165268;
    public static final int com_facebook_button_corner_radius = 2131165269;
    public static final int com_facebook_button_login_corner_radius = 2131165270;
    public static final int com_facebook_likeboxcountview_border_radius = 2131165271;
    public static final int com_facebook_likeboxcountview_border_width = 2131165272;
    public static final int com_facebook_likeboxcountview_caret_height = 2131165273;
    public static final int com_facebook_likeboxcountview_caret_width = 2131165274;
    public static final int com_facebook_likeboxcountview_text_padding = 2131165275;
    public static final int com_facebook_likeboxcountview_text_size = 2131165276;
    public static final int com_facebook_likeview_edge_padding = 2131165277;
    public static final int com_facebook_likeview_internal_padding = 2131165278;
    public static final int com_facebook_likeview_text_size = 2131165279;
    public static final int com_facebook_picker_divider_width = 2131165280;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131165281;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165282;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131165283;
    public static final int compat_button_inset_horizontal_material = 2131165284;
    public static final int compat_button_inset_vertical_material = 2131165285;
    public static final int compat_button_padding_horizontal_material = 2131165286;
    public static final int compat_button_padding_vertical_material = 2131165287;
    public static final int compat_control_corner_material = 2131165288;
    /**
     * The content_packs_lib_ fields continue the run up to content_packs_lib_pack_preview_width at
     * 2131165294. The next three values, 2131165295 to 2131165297, are not written on their
     * declarations; the static initializer at the end supplies them.
     */
    public static final int content_packs_lib_card_action_text_size = 2131165289;
    public static final int content_packs_lib_card_header_text_size = 2131165290;
    public static final int content_packs_lib_pack_image_height = 2131165291;
    public static final int content_packs_lib_pack_image_width = 2131165292;
    public static final int content_packs_lib_pack_preview_height = 2131165293;
    public static final int content_packs_lib_pack_preview_width = 2131165294;
    /**
     * A blank final with no initializer here, so it is not a constant expression, and Java
     * requires exactly one assignment to it in the static initializer. As a result it cannot be
     * used as a switch case label or an annotation element value, and changing its value requires
     * recompiling only this class, not its callers.
     */
    public static final int contetnt_packs_lib_facepart_grid_item_width;
    /**
     * Same blank-final pattern as the field above. Its value, 2131165296, falls between the other
     * two initializer values, so the values still rise in declaration order.
     */
    public static final int contetnt_packs_lib_sticker_grid_header_item_width;
    public static final int contetnt_packs_lib_sticker_grid_item_width;
    /**
     * Resumes at 2131165299 rather than 2131165298, because no field in this class holds
     * 2131165298. You therefore cannot find a field's value by counting its position from the
     * start of the table.
     */
    public static final int design_appbar_elevation = 2131165299;
    public static final int design_bottom_navigation_active_item_max_width = 2131165300;
    public static final int design_bottom_navigation_active_text_size = 2131165301;
    public static final int design_bottom_navigation_elevation = 2131165302;
    public static final int design_bottom_navigation_height = 2131165303;
    public static final int design_bottom_navigation_item_max_width = 2131165304;
    public static final int design_bottom_navigation_item_min_width = 2131165305;
    public static final int design_bottom_navigation_margin = 2131165306;
    public static final int design_bottom_navigation_shadow_height = 2131165307;
    public static final int design_bottom_navigation_text_size = 2131165308;
    public static final int design_bottom_sheet_modal_elevation = 2131165309;
    public static final int design_bottom_sheet_peek_height_min = 2131165310;
    public static final int design_fab_border_width = 2131165311;
    public static final int design_fab_elevation = 2131165312;
    public static final int design_fab_image_size = 2131165313;
    public static final int design_fab_size_mini = 2131165314;
    public static final int design_fab_size_normal = 2131165315;
    public static final int design_fab_translation_z_pressed = 2131165316;
    public static final int design_navigation_elevation = 2131165317;
    public static final int design_navigation_icon_padding = 2131165318;
    public static final int design_navigation_icon_size = 2131165319;
    public static final int design_navigation_max_width = 2131165320;
    public static final int design_navigation_padding_bottom = 2131165321;
    public static final int design_navigation_separator_vertical_padding = 2131165322;
    public static final int design_snackbar_action_inline_max_width = 2131165323;
    public static final int design_snackbar_background_corner_radius = 2131165324;
    public static final int design_snackbar_elevation = 2131165325;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165326;
    public static final int design_snackbar_max_width = 2131165327;
    public static final int design_snackbar_min_width = 2131165328;
    public static final int design_snackbar_padding_horizontal = 2131165329;
    public static final int design_snackbar_padding_vertical = 2131165330;
    public static final int design_snackbar_padding_vertical_2lines = 2131165331;
    public static final int design_snackbar_text_size = 2131165332;
    public static final int design_tab_max_width = 2131165333;
    public static final int design_tab_scrollable_min_width = 2131165334;
    public static final int design_tab_text_size = 2131165335;
    public static final int design_tab_text_size_2line = 2131165336;
    /**
     * These two repeat the names of abc_disabled_alpha_material_dark and _light above without the
     * prefix, but they are separate fields with their own values, 2131165337 and 2131165338.
     * Swapping one name for the other changes which value is read.
     */
    public static final int disabled_alpha_material_dark = 2131165337;
    public static final int disabled_alpha_material_light = 2131165338;
    public static final int fab_edge_distance = 2131165339;
    public static final int fastscroll_default_thickness = 2131165340;
    public static final int fastscroll_margin = 2131165341;
    public static final int fastscroll_minimum_range = 2131165342;
    /**
     * Skips 2131165343, which no field here holds. The run then continues one step per field up to
     * notification_top_pad_large_text at 2131165368.
     */
    public static final int highlight_alpha_material_colored = 2131165344;
    public static final int highlight_alpha_material_dark = 2131165345;
    public static final int highlight_alpha_material_light = 2131165346;
    public static final int hint_alpha_material_dark = 2131165347;
    public static final int hint_alpha_material_light = 2131165348;
    public static final int hint_pressed_alpha_material_dark = 2131165349;
    public static final int hint_pressed_alpha_material_light = 2131165350;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165351;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165352;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165353;
    public static final int notification_action_icon_size = 2131165354;
    public static final int notification_action_text_size = 2131165355;
    public static final int notification_big_circle_margin = 2131165356;
    public static final int notification_content_margin_start = 2131165357;
    public static final int notification_large_icon_height = 2131165358;
    public static final int notification_large_icon_width = 2131165359;
    public static final int notification_main_column_padding_top = 2131165360;
    public static final int notification_media_narrow_margin = 2131165361;
    public static final int notification_right_icon_size = 2131165362;
    public static final int notification_right_side_padding_top = 2131165363;
    public static final int notification_small_icon_background_padding = 2131165364;
    public static final int notification_small_icon_size_as_large = 2131165365;
    public static final int notification_subtext_size = 2131165366;
    public static final int notification_top_pad = 2131165367;
    public static final int notification_top_pad_large_text = 2131165368;
    /**
     * Jumps from 2131165368 to 2131165403, the largest gap in the table. No field in this class
     * has a value in that range, so a lookup that expects one will match none of these names.
     */
    public static final int ixneren_facebook_photo_grid_item_width = 2131165403;
    public static final int ixneren_facebook_search_result_width = 2131165404;
    /**
     * side_margin at 2131165408 and the tooltip_ group starting at 2131165421 also follow gaps.
     * The table still rises strictly to its last field, tooltip_y_offset_touch, whose value of
     * 2131165428 is the largest here.
     */
    public static final int side_margin = 2131165408;
    public static final int tooltip_corner_radius = 2131165421;
    public static final int tooltip_horizontal_padding = 2131165422;
    public static final int tooltip_margin = 2131165423;
    public static final int tooltip_precise_anchor_extra_offset = 2131165424;
    public static final int tooltip_precise_anchor_threshold = 2131165425;
    public static final int tooltip_vertical_padding = 2131165426;
    /**
     * This name differs from the next one only by the non_ part, and their values are adjacent,
     * 2131165427 and 2131165428. Using the wrong one compiles without error but yields the
     * neighbouring value.
     */
    public static final int tooltip_y_offset_non_touch = 2131165427;
    public static final int tooltip_y_offset_touch = 2131165428;

    static {
        // Runs once, during class initialization; the constant fields above already hold their
        // values by then. Each blank final above gets its single assignment here, and javac
        // rejects the class if any of these lines is removed. The first read of any of these three
        // fields runs this block beforehand, so callers get 2131165295, 2131165296 and 2131165297
        // rather than the default zero. The exception is a read made while the class is still
        // initializing, which can see zero.
        contetnt_packs_lib_facepart_grid_item_width = 2131165295;
        contetnt_packs_lib_sticker_grid_header_item_width = 2131165296;
        contetnt_packs_lib_sticker_grid_item_width = 2131165297;
    }
}
