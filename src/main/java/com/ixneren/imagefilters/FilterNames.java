/*
 * Lists the string ids of the 26 filter names as constants in this package; their values are read
 * from R when the class is first loaded. The order is the same as in FilterIcons.
 */
package com.ixneren.imagefilters;

import app.photoeditor.resources.R;

/**
 * String resource ids of the filters, the same numbers as R.string.
 */
public final class FilterNames {
    public static final int image_filter_name_none = R.string.image_filter_name_none;
    public static final int image_filter_name_reddish = R.string.image_filter_name_reddish;
    /**
     * Named bw here, while FilterIcons has black_and_white at the same position.
     */
    public static final int image_filter_name_bw = R.string.image_filter_name_bw;
    public static final int image_filter_name_shadow = R.string.image_filter_name_shadow;
    public static final int image_filter_name_yolk = R.string.image_filter_name_yolk;
    public static final int image_filter_name_worn = R.string.image_filter_name_worn;
    public static final int image_filter_name_bluish = R.string.image_filter_name_bluish;
    public static final int image_filter_name_pinhole = R.string.image_filter_name_pinhole;
    public static final int image_filter_name_cool = R.string.image_filter_name_cool;
    public static final int image_filter_name_lofi = R.string.image_filter_name_lofi;
    public static final int image_filter_name_sepia = R.string.image_filter_name_sepia;
    public static final int image_filter_name_darky = R.string.image_filter_name_darky;
    public static final int image_filter_name_tv_pro = R.string.image_filter_name_tv_pro;
    public static final int image_filter_name_grinnish = R.string.image_filter_name_grinnish;
    public static final int image_filter_name_vintage = R.string.image_filter_name_vintage;
    public static final int image_filter_name_lomo = R.string.image_filter_name_lomo;
    public static final int image_filter_name_andy = R.string.image_filter_name_andy;
    public static final int image_filter_name_rainbow = R.string.image_filter_name_rainbow;
    /**
     * Named grey here, while FilterIcons has bw1 at the same position.
     */
    public static final int image_filter_name_grey = R.string.image_filter_name_grey;
    public static final int image_filter_name_rgb = R.string.image_filter_name_rgb;
    public static final int image_filter_name_soft = R.string.image_filter_name_soft;
    public static final int image_filter_name_binary = R.string.image_filter_name_binary;
    public static final int image_filter_name_negative = R.string.image_filter_name_negative;
    public static final int image_filter_name_bloom = R.string.image_filter_name_bloom;
    public static final int image_filter_name_fresh = R.string.image_filter_name_fresh;
    /**
     * The last entry; it matches the drawable id, the icon constant and the ChampaignFilter class
     * in the spelling champaign.
     */
    public static final int image_filter_name_champaign = R.string.image_filter_name_champaign;
}
