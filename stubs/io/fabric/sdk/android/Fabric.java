// Stand-in for Fabric (the Fabric SDK is not served): keeps the kits it is given, so that they can
// be found again.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
	private static final List<Kit> kits = new ArrayList<Kit>();

	/**
	 * Each call adds its kits here; the SDK keeps only the first call's kits.
	 */
	public static synchronized Fabric with(Context context, Kit... given) {
		for (Kit kit : given) {
			Log.i("Fabric", "Initializing " + kit.getClass().getSimpleName());
			kits.add(kit);
		}
		return new Fabric();
	}

	public static synchronized <T extends Kit> T getKit(Class<T> type) {
		for (int i = kits.size() - 1; i >= 0; i--) {
			if (type.isInstance(kits.get(i))) {
				return type.cast(kits.get(i));
			}
		}
		return null;
	}
}
