/*
 * Connection listener that only logs "connect" or "disConnect" under an empty tag and ignores the
 * address it is passed.
 */
package com.landicorp.xmlconfig;

import com.landicorp.log.LandiLog;

class ConnectionLogger implements ConnectionListener {

    @Override
    public void onConnect(String s) {
        LandiLog.log("", "connect");
    }

    @Override
    public void onDisconnect(String s) {
        LandiLog.log("", "disConnect");
    }
}
