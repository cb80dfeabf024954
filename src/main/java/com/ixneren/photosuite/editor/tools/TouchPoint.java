/*
 * A mutable position with an enabled flag; a new handle starts disabled, as the flag defaults to
 * false, and only this package can construct one.
 */
package com.ixneren.photosuite.editor.tools;

/**
 * A handle a plugin puts on the screen. When a touch starts on an enabled handle, the editor
 * drags it and tells the plugin through onTouchDrag and onTouchUp.
 */
public class TouchPoint {
	private float x;
	private float y;
	private boolean enabled;

	TouchPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
