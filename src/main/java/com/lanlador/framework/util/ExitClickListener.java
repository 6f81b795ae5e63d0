/*
 * Dialog click handler that closes all activities via AppUtil.exitApp, also killing the process
 * when constructed with killProcess true.
 */
package com.lanlador.framework.util;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    private final boolean killProcess;

    ExitClickListener(boolean killProcess) {
        this.killProcess = killProcess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtil.exitApp(killProcess);
    }
}
