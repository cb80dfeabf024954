/*
 * Constant holder that exposes drawable ids from R under identical names; each field copies its R
 * value when the class is initialized.
 */
package app.photoeditor.resources;

/**
 * drawable resource ids, the same numbers as R.drawable.
 */
public final class DrawableResources {
	public static final int crop_rect = R.drawable.crop_rect;
	/**
	 * The crop_rect_ fields form one set that differs only by numeric suffix. A new crop drawable
	 * in R needs a matching field here before it can be reached through this class.
	 */
	public static final int crop_rect_1_1 = R.drawable.crop_rect_1_1;
	public static final int crop_rect_2_3 = R.drawable.crop_rect_2_3;
	public static final int crop_rect_3_2 = R.drawable.crop_rect_3_2;
	public static final int crop_rect_3_4 = R.drawable.crop_rect_3_4;
	public static final int crop_rect_4_3 = R.drawable.crop_rect_4_3;
	public static final int crop_rect_16_9 = R.drawable.crop_rect_16_9;
	public static final int ic_cancel = R.drawable.ic_cancel;
	/**
	 * The photosuite_drawer_ic_ fields form one set of grey icons plus a default one; their
	 * suffixes are kept exactly as they are in R.
	 */
	public static final int photosuite_drawer_ic_pcm_grey = R.drawable.photosuite_drawer_ic_pcm_grey;
	public static final int photosuite_drawer_ic_sm_grey = R.drawable.photosuite_drawer_ic_sm_grey;
	public static final int photosuite_drawer_ic_fc_grey = R.drawable.photosuite_drawer_ic_fc_grey;
	public static final int photosuite_drawer_ic_vcm_grey = R.drawable.photosuite_drawer_ic_vcm_grey;
	public static final int photosuite_drawer_ic_fe_grey = R.drawable.photosuite_drawer_ic_fe_grey;
	public static final int photosuite_drawer_ic_tf_grey = R.drawable.photosuite_drawer_ic_tf_grey;
	public static final int photosuite_drawer_ic_pb_grey = R.drawable.photosuite_drawer_ic_pb_grey;
	public static final int photosuite_drawer_ic_default_grey = R.drawable.photosuite_drawer_ic_default_grey;
}
