/*
 * Turns a FilterType choice into a freshly built ImageFilter, and gives each filter type the icon
 * and name resources a picker can show. createFilter is stateless and allocates a new filter
 * object on every call, so callers own the result and two calls never share an instance.
 * FilterType ties each constant to its two resource ids; the switch ties the same constants to
 * implementation classes. A new filter therefore needs both an enum constant and a case, or it
 * silently falls back to the no-op filter.
 */
package com.ixneren.imagefilters;

import com.ixneren.imagefilters.filters.YolkFilter;
import com.ixneren.imagefilters.filters.ChampaignFilter;
import com.ixneren.imagefilters.filters.CoolFilter;
import com.ixneren.imagefilters.filters.DarkyFilter;
import com.ixneren.imagefilters.filters.FreshFilter;
import com.ixneren.imagefilters.filters.GrinnishFilter;
import com.ixneren.imagefilters.filters.LofiFilter;
import com.ixneren.imagefilters.filters.LomoFilter;
import com.ixneren.imagefilters.filters.NegativeFilter;
import com.ixneren.imagefilters.filters.NoOpFilter;
import com.ixneren.imagefilters.filters.PinholeFilter;
import com.ixneren.imagefilters.filters.RgbFilter;
import com.ixneren.imagefilters.filters.RainbowFilter;
import com.ixneren.imagefilters.filters.ReddishFilter;
import com.ixneren.imagefilters.filters.SepiaFilter;
import com.ixneren.imagefilters.filters.ShadowFilter;
import com.ixneren.imagefilters.filters.SoftFilter;
import com.ixneren.imagefilters.filters.TvProFilter;
import com.ixneren.imagefilters.filters.VintageFilter;
import com.ixneren.imagefilters.filters.WornFilter;
import com.ixneren.imagefilters.filters.AndyFilter;
import com.ixneren.imagefilters.filters.BinaryFilter;
import com.ixneren.imagefilters.filters.BloomFilter;
import com.ixneren.imagefilters.filters.BluishFilter;
import com.ixneren.imagefilters.filters.BwFilter;
import com.ixneren.imagefilters.filters.GreyFilter;

public class FilterFactory {
    /**
     * Switching on a null type throws NullPointerException before any case is tried, because the
     * switch reads the enum's ordinal.
     */
    public static ImageFilter createFilter(FilterType type) {
        // Case order does not matter here and does not follow the enum's declaration order; each
        // constant appears at most once.
        switch (type) {
            case NEGATIVE:
                return new NegativeFilter();
            case ANDY:
                return new AndyFilter();
            case RAINBOW:
                return new RainbowFilter();
            case BINARY:
                return new BinaryFilter();
            case SOFT:
                return new SoftFilter();
            case RGB:
                return new RgbFilter();
            case BLOOM:
                return new BloomFilter();
            case CHAMPAIGN:
                return new ChampaignFilter();
            case BLUISH:
                return new BluishFilter();
            case REDDISH:
                return new ReddishFilter();
            case GRINNISH:
                return new GrinnishFilter();
            case LOMO:
                return new LomoFilter();
            case FRESH:
                return new FreshFilter();
            // B_W and B_W_1 are separate filters: B_W builds BwFilter, while B_W_1 builds
            // GreyFilter and shows the grey name resource.
            case B_W:
                return new BwFilter();
            case B_W_1:
                return new GreyFilter();
            case SEPIA:
                return new SepiaFilter();
            case SHADOW:
                return new ShadowFilter();
            case YOLK:
                return new YolkFilter();
            case PINHOLE:
                return new PinholeFilter();
            case DARKY:
                return new DarkyFilter();
            case WORN:
                return new WornFilter();
            case COOL:
                return new CoolFilter();
            case LOFI:
                return new LofiFilter();
            case TV_PRO:
                return new TvProFilter();
            case VINTAGE:
                return new VintageFilter();
            // Of the 26 constants, NONE is the only one without a case, so it lands here and gets
            // a NoOpFilter. Any constant added later without a case lands here too.
            default:
                return new NoOpFilter();
        }
    }

    /**
     * Declaration order fixes each constant's ordinal and the order values() returns, so
     * reordering these lines changes any list built from values() and any stored ordinal.
     */
    public enum FilterType {
        NONE(FilterIcons.image_filter_icon_none, FilterNames.image_filter_name_none),
        REDDISH(FilterIcons.image_filter_icon_reddish, FilterNames.image_filter_name_reddish),
        B_W(FilterIcons.image_filter_icon_black_and_white, FilterNames.image_filter_name_bw),
        SHADOW(FilterIcons.image_filter_icon_shadow, FilterNames.image_filter_name_shadow),
        YOLK(FilterIcons.image_filter_icon_yolk, FilterNames.image_filter_name_yolk),
        WORN(FilterIcons.image_filter_icon_worn, FilterNames.image_filter_name_worn),
        BLUISH(FilterIcons.image_filter_icon_bluish, FilterNames.image_filter_name_bluish),
        PINHOLE(FilterIcons.image_filter_icon_pinhole, FilterNames.image_filter_name_pinhole),
        COOL(FilterIcons.image_filter_icon_cool, FilterNames.image_filter_name_cool),
        LOFI(FilterIcons.image_filter_icon_lofi, FilterNames.image_filter_name_lofi),
        SEPIA(FilterIcons.image_filter_icon_sepia, FilterNames.image_filter_name_sepia),
        DARKY(FilterIcons.image_filter_icon_darky, FilterNames.image_filter_name_darky),
        TV_PRO(FilterIcons.image_filter_icon_tv_pro, FilterNames.image_filter_name_tv_pro),
        GRINNISH(FilterIcons.image_filter_icon_grinnish, FilterNames.image_filter_name_grinnish),
        VINTAGE(FilterIcons.image_filter_icon_vintage, FilterNames.image_filter_name_vintage),
        LOMO(FilterIcons.image_filter_icon_lomo, FilterNames.image_filter_name_lomo),
        ANDY(FilterIcons.image_filter_icon_andy, FilterNames.image_filter_name_andy),
        RAINBOW(FilterIcons.image_filter_icon_rainbow, FilterNames.image_filter_name_rainbow),
        B_W_1(FilterIcons.image_filter_icon_bw1, FilterNames.image_filter_name_grey),
        RGB(FilterIcons.image_filter_icon_rgb, FilterNames.image_filter_name_rgb),
        SOFT(FilterIcons.image_filter_icon_soft, FilterNames.image_filter_name_soft),
        BINARY(FilterIcons.image_filter_icon_binary, FilterNames.image_filter_name_binary),
        NEGATIVE(FilterIcons.image_filter_icon_negative, FilterNames.image_filter_name_negative),
        BLOOM(FilterIcons.image_filter_icon_bloom, FilterNames.image_filter_name_bloom),
        FRESH(FilterIcons.image_filter_icon_fresh, FilterNames.image_filter_name_fresh),
        CHAMPAIGN(FilterIcons.image_filter_icon_champaign, FilterNames.image_filter_name_champaign);
        
        /**
         * Set only by the constructor and exposed only through the getters below, so in practice
         * they never change after class initialisation.
         */
        private int iconRes;
        private int nameRes;

        /**
         * Each constant passes its icon resource first and its name resource second; swapping them
         * would compile, since both are ints.
         */
        private FilterType(int iconRes, int nameRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int getNameRes() {
            return this.nameRes;
        }
    }
}
