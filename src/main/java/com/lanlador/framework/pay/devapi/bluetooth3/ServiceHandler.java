/*
 * Runs CardReadController's UI and network steps on the handler's thread, chosen by message code.
 * Code 10 shows the PIN dialog, 4 shows the scan dialog, 5 to 7 start the sign-in, balance and
 * card-verify tasks, 8 delivers the card result, and 1 toasts msg.obj. Code 2 reports a connection
 * and reads device info; code 3 reports a failure and searches again. Unknown codes are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final CardReadController controller;
    
    /**
     * super() binds to the Looper of the constructing thread.
     */
    ServiceHandler(CardReadController controller){
        super();
        this.controller = controller;
    }
    public void handleMessage(Message msg) {

        switch ((msg.what)) {
            
        
        case 10:
            if(controller.pinDialog!=null){
                controller.pinDialog.show();
            }
            break;
    
        case 5:
            new SignInNetworkTask(controller,controller.activity,
                    "正在加载", "获取数据失败", true).execute(new String[0]);
            break;
        case 6:
            new QueryBalanceTask(controller,controller.activity,
                    "正在加载", "获取数据失败", true).execute(new String[0]);
            break;
        case 7:
            // Needs cardInfo to be set; the masked PAN is the task's only argument.
            new VerifyCardTask(controller,controller.activity,"正在加载", "获取数据失败", true).execute(new String[]{controller.cardInfo.getMaskedPAN()});
            break;
        case 8:
            controller.returnCardResult();
            break;
        case 1:
            controller.messageSender.sendMessage(controller.messageSender.toastMessage(String.valueOf(msg.obj)));
            break;
        case 2:
            controller.messageSender.sendMessage(controller.messageSender.toastMessage(msg.obj+"连接成功"));
            controller.getKsn();
            break;
        case 3:
            controller.messageSender.sendMessage(controller.messageSender.toastMessage(msg.obj+"连接失败"));
            // The status label is only updated while the scan dialog is visible.
            if(controller.searchingDialog!=null && controller.searchingDialog.isShowing() ){
                controller.searchingDialog.statusText.setText(msg.obj+"连接失败");
            }
            controller.connectDevice();
            break;
        case 4:
            if(controller.searchingDialog!=null){
                controller.searchingDialog.show();
            }
            break;
        default:
            break;
        }
    }
 }
