/*
 * Click listener for a list dialog; it shows a short toast naming the chosen consumption type.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import android.content.DialogInterface;
import android.widget.Toast;

class ConsumeTypeListener implements DialogInterface.OnClickListener
{  
    private final String[] items ;
    final SuperBankcardTransferReActivity activity;
	ConsumeTypeListener(SuperBankcardTransferReActivity activity,String[] items) {
		this.activity = activity;
		this.items = items;
	}
    @Override   
    public void onClick(DialogInterface dialog, int which) {   
    	// which indexes the list the dialog was built with, so items must be that same array.
    	Toast.makeText(activity,  
                "选择的消费类型为：" + items[which],  
				Toast.LENGTH_SHORT).show();
    }  
}
