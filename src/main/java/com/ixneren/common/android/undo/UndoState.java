/*
 * Common type of all undo steps; by default copy returns the very same object, which only suits
 * states that never change.
 */
package com.ixneren.common.android.undo;

/**
 * One step that undo can go back to: a plugin's own state while it is open, or an applied edit.
 */
public interface UndoState {

	/**
	 * A copy that later changes of this state leave as it is; a state that never changes is its
	 * own copy.
	 */
	default UndoState copy() {
		return this;
	}
}
