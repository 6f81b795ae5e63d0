/*
 * Click handler that stores the current app version as the last guide-shown version and then loads
 * config, so later splash checks for this version go straight to loadConfig.
 */
package com.valnenor.zhifu.ui;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

class RefreshClickListener implements View.OnClickListener {

    final RootActivity activity;

    RefreshClickListener(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.configLoader.setLastShowguideAppversion(AppEnv.getInstance().appVersion);
        activity.loadConfig();
    }
}
