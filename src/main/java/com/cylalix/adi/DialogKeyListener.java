package com.cylalix.adi;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the retry dialog open on the back and search keys, so it is closed only by its buttons.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes these two keys; every other key is left to the dialog.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
