/*
 * Click handler that hides the gathering screen's progress dialog, then opens framework page 84
 * with a bundle whose "title" entry holds the card-authentication heading below.
 */
package com.valnenor.zhifu.ui;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class BankCardAuthClickListener implements View.OnClickListener {

    final GatheringActivity activity;

    BankCardAuthClickListener(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.progressDialog.hide();
        Bundle bundle = new Bundle();
        bundle.putString("title", "付款银行卡认证");
        UiEnv.getInstance().openPage(84, bundle);
    }
}
