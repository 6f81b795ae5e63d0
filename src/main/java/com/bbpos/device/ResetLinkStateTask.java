/*
 * Sets the shared DeviceLink flags back to false, empties the amount text and the menu list, then
 * has Channel clear its event flags.
 */
package com.bbpos.device;

import java.util.ArrayList;

/**
 * Clears what a previous controller left in the shared link state, without touching an open session.
 */
final class ResetLinkStateTask implements Runnable {

    /**
     * The link argument is ignored; every field reset is static.
     */
    ResetLinkStateTask(DeviceLink link) {
    }

    @Override
    public final void run() {
        DeviceLink.awaitingInput = false;
        DeviceLink.pendingAmountText = "";
        DeviceLink.pendingTransactionStart = false;
        DeviceLink.firmwareUploadActive = false;
        DeviceLink.lowBatteryWarned = false;
        // A fresh list replaces the old one, so code still holding the previous list keeps its
        // items.
        DeviceLink.menuItems = new ArrayList();
        Channel.resetEventFlags();
    }
}
