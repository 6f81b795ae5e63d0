/*
 * Open callback that commits a SharedPreferences editor prepared before opening, so device details
 * are stored only when the device opens. On failure the editor is never committed and the caller
 * just gets openFail.
 */
package com.landicorp.android.mpos.reader;

import android.content.SharedPreferences;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 打开设备成功后保存记录的设备信息
 */
class SaveDeviceOnConnectListener implements BasicReaderListeners.OpenDeviceListener {
  final  LandiMPos owner;
  private final SharedPreferences.Editor editor;
  private final BasicReaderListeners.OpenDeviceListener listener;

SaveDeviceOnConnectListener(LandiMPos landiMPos, final SharedPreferences.Editor editor, final BasicReaderListeners.OpenDeviceListener listener ){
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
	// Writes the name and address staged in openDevice only after the device has opened.
	editor.commit();
	listener.openSucc();
}
}
