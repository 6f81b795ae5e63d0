/*
 * Holds the splash screen for the activity's pageDelay while the database opens in the background,
 * then routes to either the guide banner or the configuration load. A tap during the wait runs the
 * same route at once and sets isLoading, so onPostExecute skips its own routing and navigation
 * happens only once.
 */
package com.valnenor.zhifu.ui;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class SplashTask extends AsyncTask<Void, Void, Void> {

    final RootActivity activity;

    SplashTask(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    // The skip listener touches a view, so it is set on the UI thread before the background work.
    @Override
    protected void onPreExecute() {
        activity.splashLayout.setOnClickListener(new SkipClickListener(this));
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        PayUtils.openDatabase(activity, activity.configLoader);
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
        // Clicks are disabled when the wait ends, so the skip handler cannot start a second route.
        activity.splashLayout.setClickable(false);
        if (!activity.isLoading) {
            // Example: with app version "1.1" and autoScroll on, a last guide version of "" or
            // "1.0" gives the banner. A last version of "1.1", or autoScroll off, gives
            // loadConfig.
            if ("".equals(activity.configLoader.getLastShowguideAppversion())
                    && activity.autoScroll) {
                activity.initBanner();
            } else if (!activity.configLoader.getLastShowguideAppversion().equals(AppEnv.getInstance().appVersion)
                    && activity.autoScroll) {
                activity.initBanner();
            } else {
                activity.loadConfig();
            }
        }
    }
}
