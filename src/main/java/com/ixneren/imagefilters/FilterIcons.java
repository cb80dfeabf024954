/*
 * Lists the drawable ids of the 26 filter icons as constants in this package; their values are
 * read from R when the class is first loaded. The entries stand in the same order as the 26 in
 * FilterNames. They carry the same filter names at every position but two.
 */
package com.ixneren.imagefilters;

import app.photoeditor.resources.R;

/**
 * Drawable resource ids of the filters, the same numbers as R.drawable.
 */
public final class FilterIcons {
    /**
     * The first entry; FilterNames begins with none too.
     */
    public static final int image_filter_icon_none = R.drawable.image_filter_icon_none;
    public static final int image_filter_icon_reddish = R.drawable.image_filter_icon_reddish;
    /**
     * Named black_and_white here, while FilterNames has bw at the same position.
     */
    public static final int image_filter_icon_black_and_white = R.drawable.image_filter_icon_black_and_white;
    public static final int image_filter_icon_shadow = R.drawable.image_filter_icon_shadow;
    public static final int image_filter_icon_yolk = R.drawable.image_filter_icon_yolk;
    public static final int image_filter_icon_worn = R.drawable.image_filter_icon_worn;
    public static final int image_filter_icon_bluish = R.drawable.image_filter_icon_bluish;
    public static final int image_filter_icon_pinhole = R.drawable.image_filter_icon_pinhole;
    public static final int image_filter_icon_cool = R.drawable.image_filter_icon_cool;
    public static final int image_filter_icon_lofi = R.drawable.image_filter_icon_lofi;
    public static final int image_filter_icon_sepia = R.drawable.image_filter_icon_sepia;
    public static final int image_filter_icon_darky = R.drawable.image_filter_icon_darky;
    public static final int image_filter_icon_tv_pro = R.drawable.image_filter_icon_tv_pro;
    public static final int image_filter_icon_grinnish = R.drawable.image_filter_icon_grinnish;
    public static final int image_filter_icon_vintage = R.drawable.image_filter_icon_vintage;
    public static final int image_filter_icon_lomo = R.drawable.image_filter_icon_lomo;
    public static final int image_filter_icon_andy = R.drawable.image_filter_icon_andy;
    public static final int image_filter_icon_rainbow = R.drawable.image_filter_icon_rainbow;
    /**
     * Named bw1 here, while FilterNames has grey at the same position.
     */
    public static final int image_filter_icon_bw1 = R.drawable.image_filter_icon_bw1;
    public static final int image_filter_icon_rgb = R.drawable.image_filter_icon_rgb;
    public static final int image_filter_icon_soft = R.drawable.image_filter_icon_soft;
    public static final int image_filter_icon_binary = R.drawable.image_filter_icon_binary;
    public static final int image_filter_icon_negative = R.drawable.image_filter_icon_negative;
    public static final int image_filter_icon_bloom = R.drawable.image_filter_icon_bloom;
    public static final int image_filter_icon_fresh = R.drawable.image_filter_icon_fresh;
    /**
     * champaign is spelt this way in the drawable id, in FilterNames and in ChampaignFilter, so
     * renaming the resource means changing this reference too.
     */
    public static final int image_filter_icon_champaign = R.drawable.image_filter_icon_champaign;
}
