/*
 * Closes the merchant-authentication activity on any click of the view it is attached to,
 * whichever view that is.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class MerchantAuthCloseListener implements OnClickListener {
    final MerchantAuthActivity activity;

    MerchantAuthCloseListener(MerchantAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
