/*
 * Wraps the caller's open listener. Success commits the editor handed in by the opening code and
 * then forwards openSucc. Failure forwards openFail and leaves the staged edits uncommitted, so
 * nothing is saved.
 */
package com.landicorp.android.mpos.reader;

import android.content.SharedPreferences;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Open callback for the mode-based openDevice. On success it commits the staged device fields.
 */
class SaveDeviceOnModeOpenListener implements BasicReaderListeners.OpenDeviceListener {
	final LandiMPos owner;
	private final SharedPreferences.Editor editor;
	private final BasicReaderListeners.OpenDeviceListener listener;

	SaveDeviceOnModeOpenListener(final LandiMPos landiMPos, final SharedPreferences.Editor editor, 
			final BasicReaderListeners.OpenDeviceListener listener){
		owner=landiMPos;
		this.editor=editor;
		this.listener=listener;
	}

	@Override
	public void openFail() {
		listener.openFail();
	}

	@Override
	public void openSucc() {
		// Commit runs before the caller is notified, so the saved fields are already stored when
		// openSucc runs.
		editor.commit();
		listener.openSucc();
	}

}
