/*
 * Loads flights for the list screen's current leg in the background and fills the screen when
 * done. onPreExecute shows a non-cancelable progress dialog, doInBackground calls queryFlights
 * with the city codes and that leg's date, and onPostExecute dismisses the dialog and then shows a
 * failure layout, an empty message, or the list returned by selectCheapestFlights for SINGLE,
 * DOUBLE_GO or DOUBLE_BACK. The stored lists singleList, goList and backList are what ListenerImpl
 * later indexes by arg1, so they must match the adapter's groups.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.FlightList;
import com.lanlador.framework.util.DateUtils;

import org.json.JSONException;

/**
* 类说明：加载机票列表
*/
class QueryTask extends AsyncTask<Void, Integer, FlightList> {

    final AirticketListActivity activity;

    QueryTask(AirticketListActivity airticketListActivity) {
        this.activity = airticketListActivity;
    }

    @Override
    protected FlightList doInBackground(Void... params) {
        FlightList flightList = null;
        // When the screen has no source, the payApi from AppEnv is used and kept on the screen for
        // later queries.
        if (activity.ticketSource == null) {
            activity.ticketSource = AppEnv.getInstance().payApi;
        }
        try {
            // 单程或去程机票
            if (activity.tripType == AirticketMode.SINGLE || activity.tripType == AirticketMode.DOUBLE_GO) {
                // One-way and outbound legs query goCity to arriveCity on goDate; the return leg
                // swaps the two cities and uses backDate. Empty strings fill the remaining
                // parameters.
                flightList = activity.ticketSource.queryFlights("", activity.goCity.getCode2(),
                        activity.arriveCity.getCode2(), DateUtils.format(activity.goDate), "", "");
            } else {
                // 返程机票
                flightList = activity.ticketSource.queryFlights("", activity.arriveCity.getCode2(),
                        activity.goCity.getCode2(), DateUtils.format(activity.backDate), "", "");
            }
        } catch (JSONException e) {
            // Both a JSON error and a MessageException end with a null result, which onPostExecute
            // treats as a load failure.
            e.printStackTrace();
            return flightList;
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return flightList;
    }

    @Override
    protected void onPostExecute(FlightList result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null result or code -1 counts as a load failure: a toast appears, the empty text hides
        // and the failure layout shows.
        if (result == null || result.getCode() == -1) {
            UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
            activity.nullText.setVisibility(View.GONE);
            activity.failLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.failLayout.setVisibility(View.GONE);

        if (result.isSuccess()) {
            if (activity.tripType == AirticketMode.SINGLE) {
                activity.singleList = activity.selectCheapestFlights(result.getFlightInfosList());
                // An empty list shows the empty text and leaves the adapter's previous groups in
                // place.
                if (activity.singleList.size() == 0) {
                    activity.nullText.setVisibility(View.VISIBLE);
                } else {
                    activity.nullText.setVisibility(View.GONE);
                    activity.adapter.setGroups(activity.singleList);
                }
            } else {
                if (activity.tripType == AirticketMode.DOUBLE_GO) {
                    activity.goList = activity.selectCheapestFlights(result.getFlightInfosList());
                    if (activity.goList.size() == 0) {
                        activity.nullText.setVisibility(View.VISIBLE);
                    } else {
                        activity.nullText.setVisibility(View.GONE);
                        activity.adapter.setGroups(activity.goList);
                    }

                } else {
                    activity.backList = activity.selectCheapestFlights(result.getFlightInfosList());
                    if (activity.backList.size() == 0) {
                        activity.nullText.setVisibility(View.VISIBLE);
                    } else {
                        activity.nullText.setVisibility(View.GONE);
                        activity.adapter.setGroups(activity.backList);
                    }

                }
            }
            // The adapter receives the current mode on every successful load, even when the list
            // came back empty.
            activity.adapter.setTripType(activity.tripType);
        } else {
            // Code 29 opens page 1 for a result under request code 2336 instead of showing the
            // server message.
            if (result.code == 29) {
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
            } else {
                UiEnv.getInstance().showToast(activity, result.msg);
                activity.nullText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The screen's dialog is reused if it is already showing, so back-to-back queries don't
        // stack dialogs.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(activity.context, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
