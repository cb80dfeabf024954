/*
 * Reads cross-promotion offers from a JSON file in the app's files folder. init must run first to
 * set the file's location; getOffers then parses the whole file on every call, with no caching.
 */
package com.ixneren.ads.lib;

import android.content.Context;

import com.ixneren.common.android.ErrorReporting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The cross-promotion offers, kept as a JSON array of {"id", "title", "menuIconUrl"} objects in
 * the file "offers.json" of the app's files folder.
 */
public class IxnerenAds {
	private static final IxnerenAds instance = new IxnerenAds();
	/**
	 * Null until init runs; getOffers depends on it being set.
	 */
	private File offersFile;

	public static IxnerenAds get() {
		return instance;
	}

	/**
	 * Run by the Application, before any offer is read.
	 */
	public static void init(Context context) {
		instance.offersFile = new File(context.getFilesDir(), "offers.json");
	}

	/**
	 * The offers kept, or null when there are none or they can't be read.
	 */
	public List<Offer> getOffers() {
		if (!offersFile.exists()) {
			return null;
		}
		try {
			Scanner scanner = new Scanner(new FileInputStream(offersFile), "UTF-8");
			JSONArray array;
			try {
				// The "\\A" delimiter matches only at the start of the input, so next returns the
				// whole file as one token. An empty file throws here, and the caught exception
				// makes the method return null.
				array = new JSONArray(scanner.useDelimiter("\\A").next());
			} finally {
				scanner.close();
			}
			List<Offer> offers = new ArrayList<Offer>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// id and title are required: if either is missing, getString throws and the whole
				// result is null. A missing menuIconUrl gives an empty string, and an empty array
				// gives an empty list rather than null.
				offers.add(new Offer(o.getString("id"), o.getString("title"), o.optString("menuIconUrl")));
			}
			return offers;
		} catch (Exception e) {
			ErrorReporting.getReporter().logException(e);
			return null;
		}
	}
}
