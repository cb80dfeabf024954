/*
 * Measures free heap as the runtime's ceiling minus what is in use. It requests a collection only
 * when that amount falls short of the bytes asked for.
 */
package com.ixneren.photosuite.editor;

/**
 * Makes room on the heap before a plugin's large allocations.
 */
public class MemoryManager {

	/**
	 * Collects the heap when fewer than the given bytes are free.
	 */
	public void ensureAvailable(int bytes) {
		Runtime runtime = Runtime.getRuntime();
		long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
		if (free < bytes) {
			System.gc();
		}
	}
}
