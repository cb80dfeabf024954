/*
 * Builds file paths from a base and its parts.
 */
package com.ixneren.common;

import java.io.File;

public class FileUtils {

	/**
	 * joinPath("/c", "frames", "gold") gives "/c/frames/gold"; with no parts it returns base.
	 */
	public static String joinPath(String base, String... parts) {
		File file = new File(base);
		for (String part : parts) {
			file = new File(file, part);
		}
		return file.getPath();
	}
}
