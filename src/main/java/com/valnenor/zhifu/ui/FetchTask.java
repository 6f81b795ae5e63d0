/*
 * Runs the startup version check off the UI thread, then decides between showing an update dialog
 * and continuing to the splash sequence. The background step fills the activity's shared payApi if
 * it is unset, and a JSON or message error leaves the result null. On the UI thread, a null result
 * or code -1 always starts a SplashTask. Any other result is acted on only while the activity is
 * not already loading: it either starts a SplashTask or records an updateState and shows the
 * update dialog.
 */
package com.valnenor.zhifu.ui;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

class FetchTask extends AsyncTask<Void, Void, VersionInfo> {

    final RootActivity activity;

    FetchTask(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    protected VersionInfo doInBackground(Void... arg0) {
        VersionInfo versionInfo = null;
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            versionInfo = activity.payApi.checkUpdate(AppEnv.getInstance().appKey,
                    PayUtils.getVersionName(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    @Override
    protected void onPostExecute(VersionInfo result) {
        super.onPostExecute(result);
        // This branch runs before the isLoading check, so the splash sequence starts even if
        // loading has already begun.
        if (result == null || result.code == -1) {
            new SplashTask(activity).execute();
        } else {
            if (!activity.isLoading) {
                if (result.isSuccess()) {
                    activity.versionInfo = result;
                    if (result.isFinalVersion()) {
                        AppEnv.getInstance().updateState = 0;
                        new SplashTask(activity).execute();
                    } else {
                        // Example: the installed build is older than the final version and the
                        // update is not enforced. If the stored version already equals the final
                        // one, the code sets updateState 3 and starts the splash. Otherwise it
                        // overwrites the stored version and shows the dialog with state 1, so the
                        // next check for the same final version takes the state-3 route.
                        if (PayUtils.isNewerVersion(activity,
                                result.getFinalVersion())
                                ) {
                            if (result.isEnforceUpdate()) {
                                // An enforced update always shows the dialog and never starts the
                                // splash task from this method.
                                AppEnv.getInstance().updateState = 2;
                                BottomBarHolder.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, result.isEnforceUpdate(),
                                        result.getMomo(), result.getDownloadUrl());
                            } else {
                                if (activity.configLoader.getVersion().equals(result.getFinalVersion())) {
                                    AppEnv.getInstance().updateState = 3;
                                    new SplashTask(activity).execute();
                                } else {
                                    AppEnv.getInstance().updateState = 1;
                                    activity.configLoader.setVersion(result.getFinalVersion());
                                    BottomBarHolder.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, result.isEnforceUpdate(),
                                            result.getMomo(), result.getDownloadUrl());
                                }

                            }
                        } else {
                            new SplashTask(activity).execute();
                        }
                    }
                } else if (result.code == 29) {
                    new SplashTask(activity).execute();
                } else {
                    new SplashTask(activity).execute();
                }
            }
        }
    }
}
