/*
 * Starts a reconnect when the connect dialog is cancelled, unless the dialog's own cancelled flag
 * is set or closeDevice has already cleared the dialog.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.DialogInterface;

class DialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final BtSwiperController controller;

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if(controller.progressDialog != null && !controller.progressDialog.cancelled)
            controller.connectDevice();
    }

    DialogCancelListener(BtSwiperController controller)
    {
        this.controller = controller;
    }
}
