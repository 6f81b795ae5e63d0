package com.valnenor.zhifu.ui;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class SplashTask extends AsyncTask<Void, Void, Void> {

    final RootActivity activity;

    SplashTask(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        activity.splashLayout.setOnClickListener(new SkipClickListener(this));
        PayUtils.initConfig(activity, activity.configLoader);
        try {
            Thread.sleep(activity.pageDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.splashLayout.setClickable(false);
        // isLoading is set by a skip tap, which means the skip path has already navigated, so
        // nothing is done here.
        if (!activity.isLoading) {
            // The banner shows when no guide version is stored or when it differs from the running
            // version, but only if autoScroll is set; otherwise config loads.
            if ("".equals(activity.configLoader.getGuideVersion())
                    && activity.autoScroll) {
                activity.initBanner();
            } else if (!activity.configLoader.getGuideVersion().equals(AppEnv.getInstance().versionName)
                    && activity.autoScroll) {
                activity.initBanner();
            } else {
                activity.loadConfig();
            }
        }
    }
}
