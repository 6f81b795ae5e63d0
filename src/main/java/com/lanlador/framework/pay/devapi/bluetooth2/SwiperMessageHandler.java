/*
 * Runs BluetoothEmvSwiper's UI-side steps on this handler's looper thread. Each message code maps
 * to one action on the owner: status text, showing a dialog, starting SignInTask, QueryTask or
 * CardVerifyTask, or completing the transaction. A failed connection loops back into
 * connectDevice, and a successful one continues with getKsn.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Handler;
import android.os.Message;

class SwiperMessageHandler extends Handler {

	final BluetoothEmvSwiper owner;

	SwiperMessageHandler(BluetoothEmvSwiper owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case BluetoothEmvSwiper.MESSAGE_UDPATE_UI_TEXT: {
				// String.valueOf turns a null obj into the text "null".
				owner.notifier.sendMessage(owner.notifier.statusMessage(String.valueOf(msg.obj)));
				break;
			}
			case BluetoothEmvSwiper.MESSAGE_CONNECTED: {
				owner.notifier.sendMessage(owner.notifier.statusMessage(msg.obj
						+ "\u8fde\u63a5\u6210\u529f"));
				owner.getKsn();
				break;
			}
			// Shows the failure in the search dialog when it is open, then calls connectDevice,
			// which posts MESSAGE_SHOW_BLUETOOTH_SEARCH_DIALOG again so the search can be retried.
			case BluetoothEmvSwiper.MESSAGE_CONNECT_FAIL: {
				owner.notifier.sendMessage(owner.notifier.statusMessage(msg.obj
						+ "\u8fde\u63a5\u5931\u8d25"));
				if(owner.searchDialog!=null&&owner.searchDialog.isShowing())
				{
					owner.searchDialog.statusText.setText(msg.obj
							+ "\u8fde\u63a5\u5931\u8d25");
				}
				owner.connectDevice();
				break;
			}
			case BluetoothEmvSwiper.MESSAGE_SHOW_BLUETOOTH_SEARCH_DIALOG: {
				if (owner.searchDialog != null) {
					owner.searchDialog.show();
				}
				break;
			}
			case BluetoothEmvSwiper.MESSAGE_SIGNIN_TO_SERVER: {
				SignInTask task = new SignInTask(owner, owner.activity, "\u6b63\u5728\u52a0\u8f7d", "\u83b7\u53d6\u6570\u636e\u5931\u8d25", true);
				task.execute(new String[0]);
				break;
			}
			case BluetoothEmvSwiper.MESSAGE_QUERY_TO_SERVER: {
				QueryTask task = new QueryTask(owner, owner.activity, "\u6b63\u5728\u52a0\u8f7d", "\u83b7\u53d6\u6570\u636e\u5931\u8d25", true);
				task.execute(new String[0]);
				break;
			}
			case BluetoothEmvSwiper.MESSAGE_CARD_VERIFY: {

				CardVerifyTask task = new CardVerifyTask(owner, owner.activity, "\u6b63\u5728\u52a0\u8f7d", "\u83b7\u53d6\u6570\u636e\u5931\u8d25", true);
				// owner.cardInfo must be set, and its masked PAN is the only task argument.
				task.execute(new String[]{owner.cardInfo.getMaskedPAN()});
				break;
			}
			case BluetoothEmvSwiper.COMPLETE_TRANSACTION: //complete trans,tx done
			{
				owner.completeTransaction();
				break;
			}
			case BluetoothEmvSwiper.SHOW_PIN_DIALOG: {
				// pinDialog exists only in mode 2 and is set to null by closeDevice, so it is
				// checked first.
				if(null!=owner.pinDialog)
					owner.pinDialog.show();
				break;
			}
			default:
				break;
		}
	}

}
