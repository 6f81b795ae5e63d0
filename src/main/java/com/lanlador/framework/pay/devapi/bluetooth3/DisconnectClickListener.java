/*
 * Handles the PIN dialog's cancel button: it disconnects the reader and finishes the payment
 * activity, which ends the card read entirely.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.view.View;

import com.mf.mpos.pub.Controler;

class DisconnectClickListener implements View.OnClickListener{
    final CardReadController controller;
    DisconnectClickListener(CardReadController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        Controler.disconnectPos();
        controller.activity.finish();
    }
}
