/*
 * Submits the flight order from the order screen in the background and opens the next page on
 * success. onPreExecute shows a non-cancelable progress dialog unless one is already showing.
 * doInBackground sends the contact, passengers, total price, flights and trip type through
 * createFlightOrder, and onPostExecute dismisses the dialog and routes on the returned code.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;

import org.json.JSONException;

/**
* 类说明：提交订单
*/
class SubmitOrderTask extends AsyncTask<Void, Integer, OrderTrade> {

    final AirticketOrderActivity activity;

    SubmitOrderTask(AirticketOrderActivity airticketOrderActivity) {
        this.activity = airticketOrderActivity;
    }

    @Override
    protected OrderTrade doInBackground(Void... params) {
        // If the call throws, this empty object is returned instead of null, so onPostExecute then
        // acts on its code.
        OrderTrade orderTrade = new OrderTrade();
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // totalPrice is sent as text; it is the same value OrderHandler recomputes whenever a
            // passenger is removed.
            orderTrade =
                    activity.payApi.createFlightOrder(activity.contactPerson, activity.passengers,
                            String.valueOf(activity.totalPrice), activity.flights, activity.tripType);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return orderTrade;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(activity.context, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }

    @Override
    protected void onPostExecute(OrderTrade result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (result == null || result.getCode() == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
            return;
        }
        // Code 0 is accepted as success alongside isSuccess(); the order number, contact,
        // passengers and total then go to page 56.
        if (result.getCode() == 0 || result.isSuccess()) {
            // 机票预订成功
            Bundle bundle = new Bundle();
            bundle.putString("ordernumber", result.getTradeNo());
            bundle.putSerializable("airperson", activity.contactPerson);
            bundle.putSerializable("dengjirenlist", activity.passengers);
            bundle.putString("money", String.valueOf(activity.totalPrice));
            // 单程
            if (activity.tripType == 0) {
                bundle.putInt("type", 0);
                bundle.putSerializable("singleticket", activity.goFlight);
            } else { // 往返
                // A round trip keeps goFlight under the singleticket key and adds backFlight under
                // double_back.
                bundle.putInt("type", 1);
                bundle.putSerializable("singleticket", activity.goFlight);
                bundle.putSerializable("double_back", activity.backFlight);
            }
            UiEnv.getInstance().openPage(56, bundle);
            return;
        } else {
            // Code 29 opens page 1 with no bundle; any other failure shows the server message.
            if (result.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else {
                UiEnv.getInstance().showToast(activity, result.getMsg(), "");
            }
        }
    }
}
