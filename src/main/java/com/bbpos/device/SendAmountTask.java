/*
 * Answers the reader's request for an amount: when a session exists, it clears DeviceLink's
 * pending-start flag and sends the stored amount TLV, converted from hex, as a setTag frame
 * through sendPending.
 */
package com.bbpos.device;

/**
 * Sends the amount TLVs built by startTransaction.
 */
final class SendAmountTask implements Runnable {
    private final String amountTlv;

    SendAmountTask(DeviceLink link, String amountTlv) {
        this.amountTlv = amountTlv;
    }

    @Override
    public final void run() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }
        // The device's request for an amount is answered by this frame.
        DeviceLink.pendingTransactionStart = false;
        DeviceLink.sendPending(CommandCodes.setTag, HexUtil.toBytes(amountTlv));
    }
}
