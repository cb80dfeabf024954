package com.ixneren.photosuite.editor;

/**
 * Work the editor does before a plugin allocates its large bitmaps.
 */
public class EditorSupport {

	/**
	 * Collects the heap, so the next allocations find the memory the last tool let go.
	 */
	public static void prepare() {
		System.gc();
	}
}
