/*
 * Callback that drops the driver's current connection, then reads the KSN through the controller
 * if isConnect reports a link; any failure posts a reconnect prompt.
 */
package com.lanlador.framework.pay.devapi.device;

import com.lanlador.framework.pay.devapi.MapCallback;

import java.util.Map;

class ReadCardTask implements MapCallback {
    final CardSwipeController controller;

    ReadCardTask(CardSwipeController c) {
        controller = c;
    }

    @Override
    public boolean process(final Map params) {
        try {
            controller.driver.disconnect();
            if (controller.isConnect()) {
                controller.getKsn();
            }
        } catch (Exception e) {
            e.printStackTrace();
            controller.uiHandler.sendMessage(controller.uiHandler
                    .statusMessage("刷卡器连接失败,请重新插入"));
            controller.uiHandler.sendMessage(controller.uiHandler
                    .toastMessage("刷卡器连接失败,请重新插入"));
        }
        // Returns true on every path, including after an exception.
        return true;
    }
}
