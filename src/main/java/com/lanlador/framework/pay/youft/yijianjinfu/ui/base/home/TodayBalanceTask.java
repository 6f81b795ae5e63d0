/*
 * Sums today's account amount for the four trade codes, from local midnight to now, off the main
 * thread, then formats it as a yuan string on the main thread. The text is always stored as
 * todayAmountText's tag, and it is put on screen only when balanceVisibility reports the day total
 * as visible.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

import java.util.Calendar;
import java.util.Date;

/**
 * Today's collected amount (the same trade codes as the account centre's month sum), shown on
 * home; while the amount is masked only the kept text (the view's tag) changes.
 */
class TodayBalanceTask extends AsyncTask<Void, Void, SumResult> {
    final HomeActivity activity;

    TodayBalanceTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected SumResult doInBackground(Void... params) {
        if (activity.appSession == null) {
            activity.appSession = AppEnv.getInstance().payApi;
        }
        // Start of today in the device's time zone; milliseconds are not cleared.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        try {
            // The codes go as one '|'-separated string, and the range runs from today's start to
            // the moment of the call.
            return activity.appSession.queryAccountAmount("3043|3045|3126|3127", AppEnv.getInstance().user.getMemberId() + "",
                    HomeActivity.dateTimeFormat.format(start.getTime()), HomeActivity.dateTimeFormat.format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SumResult result) {
        // Null means the request threw, so there is no toast and no change.
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            // A failed result shows its message as a toast and leaves the old amount.
            BottomBarHolder.getInstance().showToast(activity, result.getMsg());
            return;
        }
        // The sum is parsed as a double, then formatted by the activity's shared amountFormat
        // after the ￥ sign.
        String text = "￥" + HomeActivity.amountFormat.format(Double.parseDouble(result.getSum()));
        // Stored as the tag whether or not it is shown.
        activity.todayAmountText.setTag(text);
        if (activity.balanceVisibility.isAccountDayTotal()) {
            activity.todayAmountText.setText(text);
        }
    }
}
