/*
 * Wraps a CountDownLatch with a count of one, so the first release opens the gate for good and
 * later releases change nothing.
 */
package com.ixneren.common.concurrency;

import java.util.concurrent.CountDownLatch;

/**
 * A one-shot gate: await blocks until release, and returns at once after it.
 */
public class Latch {
	private final CountDownLatch latch = new CountDownLatch(1);

	public void await() throws InterruptedException {
		latch.await();
	}

	public void release() {
		latch.countDown();
	}
}
