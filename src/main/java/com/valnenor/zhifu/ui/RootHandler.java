/*
 * Drives the root screen's update download and banner indicator from messages sent to this
 * handler. The start message shows the progress dialog at 0 of 100 and runs a DownloadThread on
 * the stored version info's URL. Progress, failure and close messages then update or dismiss that
 * dialog, and a failure offers the update dialog again. An exception in any case is logged and
 * swallowed, and every message is then passed to the base Handler.
 */
package com.valnenor.zhifu.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.DownloadThread;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class RootHandler extends Handler {

    final RootActivity activity;

    RootHandler(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // close the download dialog
                case 4673:
                    activity.downloadDialog.dismiss();
                    break;
                // start downloading the update
                case 4661:
                    // A null or empty URL does nothing here, so no dialog appears and no thread
                    // starts.
                    if (activity.versionInfo.getDownloadUrl() != null
                            && !activity.versionInfo.getDownloadUrl().equals("")) {
                        activity.downloadDialog.setMax(100);
                        activity.downloadDialog.setProgress(0);
                        activity.downloadDialog.show();
                        DownloadThread t = new DownloadThread(
                                activity.versionInfo.getDownloadUrl(), activity);
                        t.start();
                    }
                    break;
                // download progress
                case 4662:
                    // arg1 is read as the percent done, matching the maximum of 100 set when the
                    // download started.
                    int progress = msg.arg1;
                    activity.downloadDialog.setProgress(progress);
                    break;
                // download failed
                case 4660:
                    activity.downloadDialog.dismiss();
                    BottomBarHolder.getInstance().showMessageDialog(
                            AppEnv.getInstance().screenWidth,
                            activity.versionInfo.isEnforceUpdate(),
                            "下载失败请重试", activity.versionInfo.getDownloadUrl());
                    break;
                // Reloads configuration on this handler's thread, so a sender on another thread
                // can trigger it through a message.
                case 4663:
                    activity.loadConfig();
                    break;
                // banner page changed
                case 4656:
                    // Example: with three pages and arg1 = 1, dot ivPos1 gets home_dot1, while
                    // ivPos0 and ivPos2 get home_dot3. A missing tag yields a null view, which
                    // ends the loop through the catch.
                    for (int i = 0; i < activity.bannerPager.getAdapter().getCount(); i++) {
                        ImageView view = (ImageView) activity.pagerIndicator
                                .findViewWithTag("ivPos" + i);
                        if (i == msg.arg1) {
                            view.setImageResource(R.drawable.home_dot1);
                        } else {
                            view.setImageResource(R.drawable.home_dot3);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error.Root", e.toString());
        }
        super.handleMessage(msg);
    }
}
