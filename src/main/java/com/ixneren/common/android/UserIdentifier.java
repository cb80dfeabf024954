/*
 * Reads a UUID string from private preferences, creating and saving one on the first call; the
 * method is synchronized on the class, so two first calls can't make two ids.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random identifier made on first use and kept for the life of the install.
 */
public class UserIdentifier {

	public static synchronized String get(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user_identifier", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes before it returns, so the id is on disk by the time get returns.
			prefs.edit().putString("id", id).commit();
		}
		return id;
	}
}
