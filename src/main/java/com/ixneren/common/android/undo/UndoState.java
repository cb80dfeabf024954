package com.ixneren.common.android.undo;

/**
 * One step that undo can go back to: a plugin's own state while it is open, or an applied edit.
 */
public interface UndoState {
}
