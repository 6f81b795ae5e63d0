/*
 * Fee-query widget callback for the gathering screen: the forgot action does nothing, and
 * completing a password only clears the fee widget's input, ignoring the entered value.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;

import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

class GatheringCallback extends FeeQuery {

    final GatheringActivity activity;

    GatheringCallback(GatheringActivity gatheringActivity ,Activity context) {
        super(context);
        this.activity = gatheringActivity;
    }

    @Override
    public void onForgetClick() { }

    @Override
    public void onPasswordComplete(String paramString) {
        activity.feeWidget.clearPassword();
    }
}
