package com.lanlador.framework.pay.devapi.bluetooth4;

import android.content.DialogInterface;

/**
 * OnCancelListener
 * 监听对话框被删除的接口 如果想要监听
 * 取消事件而不只是对话框被解除
 * 的事件，可以使用此接口
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.CancelListener
 */
class CancelListener implements DialogInterface.OnCancelListener {

    final BluetoothCardReader service;

    CancelListener(BluetoothCardReader service) {
        this.service = service;
    }

    /**
     * A search cancelled before any device was chosen opens again; the close button (which sets
     * connected) ends the session. A cancel after selection leaves the connection flow running.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // 未选中设备时取消搜索则重新打开
        if (service.searchDialog != null && !service.searchDialog.connected)
            service.connectDevice();
    }
}
