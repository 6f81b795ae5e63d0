/*
 * When the user cancels the Bluetooth search dialog, this calls connectDevice and shows the dialog
 * again, unless the dialog has marked itself cancelled.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {
  final BluetoothCardController controller;

  CancelDialogListener(BluetoothCardController controller) {
    this.controller = controller;
  }

  public void onCancel(DialogInterface dialog) {
    if (controller.waitDialog != null) {
      if (!controller.waitDialog.cancelled) {
        this.controller.connectDevice();
      }
    }
  }
}
