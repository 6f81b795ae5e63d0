/*
 * Click handler that calls clearScreen on the shared controller's driver and then finishes the
 * controller's activity.
 */
package com.lanlador.framework.pay.devapi.device;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CardSwipeController controller;

    CancelClickListener(CardSwipeController c) {
        controller = c;
    }

    @Override
    public void onClick(View v) {
        controller.driver.clearScreen();
        controller.activity.finish();
    }
}
