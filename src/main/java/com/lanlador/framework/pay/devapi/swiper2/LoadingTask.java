/*
 * Fetches a magnetic card's PAN in the background through presenter.service.formatSign, using the
 * reader id and the encrypted track data from the swipe table. On the result it adds the PAN to
 * that table and hands it to parseCardData as a swipe. An empty result shows a toast and closes
 * the screen.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;

import com.lanlador.framework.widget.AnimDialogTask;

import java.util.Hashtable;

class LoadingTask extends AnimDialogTask<Void, Void, String> {
    final SwipePresenter presenter;
    /**
     * This is the same Hashtable the reader callback passed in, so the maskedPAN added later is
     * visible to the caller too.
     */
    private Hashtable params;

    public LoadingTask(SwipePresenter presenter, Activity activity, String title, String error,
                       boolean dismissAfterResult, Hashtable params) {
        super(activity, title, error, dismissAfterResult);
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public String doInBackground(Void... params) {
        String pan;
        // The varargs parameter params hides the field, so the swipe table is read as this.params.
        // A deviceId containing "E0" or "e0" passes null as the last formatSign argument, and any
        // other id passes "mac".
        if (presenter.deviceId.indexOf("E0") != -1
                || presenter.deviceId.indexOf("e0") != -1) {
            pan = presenter.service.formatSign(presenter.deviceId, (String) this.params
                    .get("randomNumber"), (String) this.params.get("encTrack2"), null);
        } else {
            pan = presenter.service.formatSign(presenter.deviceId, (String) this.params
                    .get("randomNumber"), (String) this.params.get("encTrack2"), "mac");
        }
        return pan;
    }

    @Override
    public void onResult(String result) {
        onPanReceived(result);
    }

    public void onPanReceived(String pan) {
        // Both null and "" count as failure: the screen shows a toast and closes without parsing.
        if (pan != null && pan.length() > 0) {
            params.put("maskedPAN", pan);
            presenter.parseCardData(0, params);
        } else {
            presenter.handler.sendMessage(presenter.handler.toastMessage("获取卡号信息失败"));
            presenter.activity.finish();
        }
    }
}
