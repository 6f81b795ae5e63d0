/*
 * Stand-in for the itron Bluetooth reader SDK's callback (com.itron.protol.android.CommunicationListener),
 * which is not in the tree.
 */
package com.itron.protol.android;

public interface CommunicationListener {

    void onWaitingcard();

    void onWaitingPin();

    void onWaitingOper();

    void onICWaitingOper();

    void onTimeout();

    void onError(int code, String message);

    void onShowMessage(String message);
}
