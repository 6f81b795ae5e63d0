/*
 * Fetches the weekly notice off the main thread through the activity's payment session, then on
 * the main thread shows it in a dialog unless it was already shown. Week and text are joined and
 * stored in balanceVisibility's preferences, so a notice appears once until either part changes.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.WeekNotice;

import org.json.JSONException;

/**
 * Fetches the weekly service notice and reminds the user of it once a week.
 */
class ReminderDialogTask extends AsyncTask<Void, Void, WeekNotice> {
    private static final String KEY_WEEK = "home_week_notice";
    final HomeActivity activity;

    ReminderDialogTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected WeekNotice doInBackground(Void... params) {
        // The session is filled in lazily from AppEnv, as the other home tasks do, so whichever
        // task runs first sets it.
        if (activity.appSession == null) {
            activity.appSession = AppEnv.getInstance().payApi;
        }
        try {
            return activity.appSession.getWeekNotice();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(WeekNotice notice) {
        // A failed fetch (null), an empty text or a finishing activity shows nothing.
        if (notice == null || notice.getContext() == null || notice.getContext().length() == 0 || activity.isFinishing()) {
            return;
        }
        String shown = notice.getWeek() + notice.getContext();
        // The stored value is week plus text, so a new week shows again even with the same text.
        if (shown.equals(activity.balanceVisibility.prefs.getString(KEY_WEEK, ""))) {
            return;
        }
        // Stored before the dialog opens, so the notice counts as seen even if the button is never
        // tapped.
        activity.balanceVisibility.prefs.edit().putString(KEY_WEEK, shown).commit();
        new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(notice.getContext())
                .setPositiveButton("知道了", null).show();
    }
}
