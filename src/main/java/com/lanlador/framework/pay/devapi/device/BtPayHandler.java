/*
 * Runs the UI-side steps of the card payment flow, chosen by each message's what code, on the
 * Looper thread that was current when BtPayHelper created it. BtPayHelper and its worker threads
 * post these codes so that dialogs, tasks and page changes start from that thread.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Handler;
import android.os.Message;

/*
 * Handles UI messages posted by {@link BtPayHelper}.
 */
class BtPayHandler extends Handler {
    final BtPayHelper owner;

    BtPayHandler(BtPayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1: {
                owner.callback.sendMessage(owner.callback.toastMessage(String.valueOf(m.obj)));
                break;
            }
            // Once a connection is reported, reading the device serial starts the bind or sign-in
            // path.
            case 2: {
                owner.callback.sendMessage(owner.callback.toastMessage(m.obj + "连接成功"));
                owner.getKsn();
                break;
            }
            // connectDevice posts code 4, which shows the scan dialog again, so a failed
            // connection reopens the dialog for another try.
            case 3: {
                owner.callback.sendMessage(owner.callback.toastMessage(m.obj + "连接失败"));
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.statusTextView.setText(m.obj + "连接失败");
                }
                owner.connectDevice();
                break;
            }
            case 4: {
                if (owner.progressDialog != null)
                    owner.progressDialog.show();
                break;
            }
            case 5: {
                SignInTask task = new SignInTask(owner, owner.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[0]);
                break;
            }
            case 6: {
                QueryTask task = new QueryTask(owner, owner.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[0]);
                break;
            }
            // Posted by handleCardData for payType 4 when the card carried no field 55 data, so
            // cardInfo is already set here.
            case 7: {
                CardVerifyTask2 task = new CardVerifyTask2(owner, owner.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[]{owner.cardInfo.getMaskedPAN()});
                break;
            }
            // Posted once a read card has passed handleCardData's checks.
            case 8: {
                owner.completeTransaction();
            }
        }
    }
}
