/*
 * When run, starts the owning FocusPlugin's animation only if at least 1180 ms have passed since
 * its recorded touch time.
 */
package com.ixneren.photosuite.editor.tools;

class IdleCheckRunnable implements Runnable {
  final FocusPlugin owner;

  IdleCheckRunnable(FocusPlugin focusPlugin) {
    owner = focusPlugin;
  }

  @Override
  public void run() {
    if (System.currentTimeMillis() - owner.touchTime >= 1180L) {
      owner.startAnimation();
    }
  }
}
