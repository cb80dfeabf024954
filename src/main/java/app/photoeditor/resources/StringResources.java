/*
 * Constant holder that exposes eight string ids from R under identical names; each field is the
 * R.string value, copied when the class is initialized.
 */
package app.photoeditor.resources;

/**
 * string resource ids, the same numbers as R.string.
 */
public final class StringResources {
	public static final int pcm_name = R.string.pcm_name;
	public static final int sm_name = R.string.sm_name;
	public static final int fc2_name = R.string.fc2_name;
	public static final int vcm_name = R.string.vcm_name;
	public static final int fe_name = R.string.fe_name;
	public static final int tf_name = R.string.tf_name;
	public static final int pb_name = R.string.pb_name;
	public static final int our_photography_apps = R.string.our_photography_apps;
}
