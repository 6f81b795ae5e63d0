/*
 * FeeQuery subclass for FacetofaceGetFundActivity. It clears the activity's feeWidget password as
 * soon as a password is completed, without using the entered content, and does nothing on the
 * forget action.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;

import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

class FundProgressCallback extends FeeQuery {
    final FacetofaceGetFundActivity activity;

    FundProgressCallback(FacetofaceGetFundActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    public void onPasswordComplete(String content) {
        this.activity.feeWidget.clearPassword();
    }

    @Override
    public void onForgetClick() {
    }
}
