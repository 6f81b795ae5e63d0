/*
 * Click handler for IdentifyCardAdapter's add-card footer. It opens page 81 through
 * BottomBarHolder for a result and passes no bundle.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class IdentifyCardAddClickListener implements View.OnClickListener {
    final IdentifyCardAdapter adapter;

    IdentifyCardAddClickListener(IdentifyCardAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
	BottomBarHolder.getInstance().openPageForResult(81, null, 0);
    }
}
