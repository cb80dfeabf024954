/*
 * Holds one dialog's input field. OK passes the text to setText, which stores it and saves an undo
 * step; dismissal follows OK too, so the mode resets either way.
 */
package com.ixneren.photosuite.editor.tools;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the text dialog takes the typed text; closing the dialog ends the typing mode.
 */
class TextInputListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	final ModeSelectorPlugin owner;
	final EditText input;

	TextInputListener(ModeSelectorPlugin owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setText(input.getText().toString());
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The dialog also closes with the tool, and is told so after the tool has gone.
		if (owner.isActive()) {
			owner.mode = 0;
			owner.applyMode();
		}
	}
}
