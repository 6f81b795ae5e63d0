/*
 * Chooses by the shared user's token. A non-empty token runs CertifyStatusTask for the
 * real-identity type, with loading and load-failure texts. A null or empty token opens page 1
 * through BottomBarHolder with no arguments.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

/**
 * Real-name authentication entry: logged in, the member's status decides the next screen
 * (CertifyStatusTask); logged out, the login screen opens.
 */
class RealNameClickListener implements View.OnClickListener {
    final HomeActivity activity;

    RealNameClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The null check comes first, so length() is never called on a null token.
        if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
            new CertifyStatusTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, IdentityType.TYPE_REAL_IDENTITY).execute();
        } else {
            BottomBarHolder.getInstance().openPage(1, null);
        }
    }
}
