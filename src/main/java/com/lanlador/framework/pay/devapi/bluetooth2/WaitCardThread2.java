/*
 * Background step that prompts the user and asks the SDK to wait for a magnetic stripe or chip
 * card, with the result going to WaitingCardListener2. waitingCardBusy keeps two waits from
 * starting together, using the same ownership pattern as ReadSerialThread.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;

class WaitCardThread2 extends Thread
{
	final LandiCardReader reader;
	
	WaitCardThread2(LandiCardReader reader)
	{
		super();
		this.reader = reader;
	}
	
	public void run() {
        boolean ownsGuard = false;
        try
        {
        	if (reader.waitingCardBusy) {
        		return;
        	} else {
        		reader.waitingCardBusy = true;
        		ownsGuard = true;
        	}
        	
        	if (reader.isConnect()) {
	            // Each payType receives the same swipe-or-insert prompt and state 2 before the
	            // wait.
	            if (reader.payType == 3) {
	                reader.payCallback.sendMessage(reader.payCallback.statusMessage("请刷磁条卡或插入芯片卡..."));
	                reader.payCallback.sendMessage(reader.payCallback.stateMessage(2));
	            } else {
	            	reader.payCallback.sendMessage(reader.payCallback.statusMessage("请刷磁条卡或插入芯片卡..."));
	                reader.payCallback.sendMessage(reader.payCallback.stateMessage(2));
	            }
	            Log.i("LiandiM15Service", "card searching");
	            // The reader's price string is passed as the amount. The flag is cleared as soon
	            // as this call returns, so WaitingCardListener2 can start a new wait after an
	            // error.
	            reader.landiMPos.waitingCard(WaitCardType.MAGNETIC_IC_CARD, reader.price, "请刷卡", 100, new WaitingCardListener2(this));
	            
	            reader.waitingCardBusy = false;
        	} else {
        		// Without a connection the thread calls connectDevice, whose success path reads
        		// the serial again before any new card search.
        		reader.connectDevice();
        	}
        }
        catch (Exception e)
        {
        	reader.waitingCardBusy = false;
        	
            e.printStackTrace();
            
            reader.payCallback.sendMessage(reader.payCallback.statusMessage("读卡异常,请重新打开页面再试"));
            reader.payCallback.sendMessage(reader.payCallback.toastMessage("读卡异常,请重新打开页面再试"));
        } finally {
        	if (ownsGuard) {
        		reader.waitingCardBusy = false;
        	}
        }
    }
}
