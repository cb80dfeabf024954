/*
 * The clone tool sets SINGLE_FINGER and the text tool ALL, each in onActivate.
 */
package com.ixneren.photosuite.editor.tools;

/**
 * Which touches on the photo go to the open plugin. BLOCK: none (the editor zooms and pans).
 * SINGLE_FINGER: one-finger touches; a second finger cancels the plugin's stroke and zooms and
 * pans instead. ALL: every touch.
 */
public enum TouchMode {
	BLOCK, SINGLE_FINGER, ALL
}
