/*
 * Fetches the adverts of one type in the background, passing the screen's balanceVisibility along,
 * and routes the result by type on the UI thread. The head type is stored in a static holder for
 * the pager. The text-list type fills the list adapter, the dialog's full text and the publish
 * time. The dialog then opens only if the notice version differs from the one last recorded in
 * balanceVisibility. That version is recorded first, so each version pops up once.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.util.DateUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;

/**
 * Loads one of home's advert slots: the head pictures are kept for the head pager
 * (BottomBarHolder.headAdvertInfo), the text notices fill the notice list and dialog, and a new
 * notice version shows the dialog once.
 */
class NoticeLoadTask extends AsyncTask<Void, Void, AdvertInfo> {
    final HomeActivity activity;
    /**
     * Compared with AppEnv's typeHeadAdv and typeTextList; any other type is fetched but then
     * ignored.
     */
    private final int type;

    NoticeLoadTask(HomeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected AdvertInfo doInBackground(Void... params) {
        if (activity.appSession == null) {
            activity.appSession = AppEnv.getInstance().payApi;
        }
        try {
            return activity.appSession.getAdverts(type, activity.balanceVisibility);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(AdvertInfo info) {
        // A failed fetch or a missing picture list leaves the screen as it was.
        if (info == null || info.getPiclist() == null) {
            return;
        }
        if (type == AppEnv.getInstance().typeHeadAdv) {
            BottomBarHolder.headAdvertInfo = info;
        } else if (type == AppEnv.getInstance().typeTextList) {
            ArrayList texts = info.getPiclist();
            activity.listAdapter.setItems(texts);
            StringBuffer all = new StringBuffer();
            // Every notice is followed by a newline, so the notices "a" and "b" become "a\nb\n".
            for (int i = 0; i < texts.size(); i++) {
                all.append(texts.get(i)).append("\n");
            }
            activity.advMsgText.setText(all);
            // If the publish time cannot be parsed, the current time is shown instead.
            Date date = new Date();
            try {
                date = DateUtils.parse(info.getPubTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.advPubTimeText.setText(DateUtils.formatDate(date));
            String version = info.getVersion() == null ? "" : info.getVersion();
            // isFinishing keeps the dialog from showing on a closing screen. The version is saved
            // before show(), so the same version will not open the dialog again.
            if (!activity.isFinishing() && !version.equals(activity.balanceVisibility.getLastShowtextadvAppversion())) {
                activity.balanceVisibility.setLastShowtextadvAppversion(version);
                activity.infoDialog.show();
            }
        }
    }
}
