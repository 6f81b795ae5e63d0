/*
 * Records which flight and cabin the user picked on the flight list screen and decides what
 * happens next. msg.what selects the mode (0 one-way, 1 outbound, 2 return), msg.arg1 indexes the
 * flight in that mode's list and msg.arg2 indexes the cabin within that flight. A one-way pick
 * opens page 55 at once. For a round trip, once both legs hold a selected cabin it opens page 55
 * with both legs; otherwise it switches the screen to the leg still missing a cabin and starts a
 * new QueryTask for that leg.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CabinPrice;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.util.DateUtils;

class ListenerImpl extends Handler {

    final AirticketListActivity activity;

    ListenerImpl(AirticketListActivity airticketListActivity) {
        this.activity = airticketListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    Bundle singleBundle = new Bundle();
                    singleBundle.putInt("type", 0);
                    activity.singleQuery = (FlightInfo) activity.singleList.get(msg.arg1);
                    activity.singleQuery.setSelectCabinInfos((CabinPrice) activity.singleQuery.getCabinInfosList().get(
                            msg.arg2));
                    singleBundle.putSerializable("singleticket", activity.singleQuery);
                    UiEnv.getInstance().openPage(55, singleBundle);
                    // Returning here skips the round-trip checks below, which read goQuery and
                    // backQuery.
                    return;
                case 1:
                    activity.goQuery = (FlightInfo) activity.goList.get(msg.arg1);
                    activity.goQuery.setSelectCabinInfos((CabinPrice) activity.goQuery.getCabinInfosList().get(msg.arg2));
                    activity.goQuery.getSelectCabinInfos().setIsPosition(msg.arg2);
                    break;
                case 2:
                    activity.backQuery = (FlightInfo) activity.backList.get(msg.arg1);
                    activity.backQuery.setSelectCabinInfos((CabinPrice) activity.backQuery.getCabinInfosList().get(
                            msg.arg2));
                    activity.backQuery.getSelectCabinInfos().setIsPosition(msg.arg2);
                    break;
                default:
                    break;
            }
            // Both legs must already hold FlightInfo objects here. For example, after picking
            // outbound cabin 2 with no return cabin yet, the first two tests fail and the third
            // branch loads the return list.
            if (activity.goQuery.getSelectCabinInfos() != null && activity.backQuery.getSelectCabinInfos() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("double_go", activity.goQuery);
                bundle.putSerializable("double_back", activity.backQuery);
                UiEnv.getInstance().openPage(55, bundle);
            } else if (activity.goQuery.getSelectCabinInfos() == null) {
                // 去程未选舱位，查询去程机票列表
                activity.tripType = AirticketMode.DOUBLE_GO;
                activity.adapter.setTripType(activity.tripType);
                activity.updateTripTabs();
                // The date label follows the leg being loaded: goDate for the outbound leg,
                // backDate for the return leg.
                activity.timeText.setText(DateUtils.format(activity.goDate));
                new QueryTask(activity).execute();
            } else if (activity.backQuery.getSelectCabinInfos() == null) {// 返程未选舱位，查询返程机票列表
                activity.tripType = AirticketMode.DOUBLE_BACK;
                activity.adapter.setTripType(activity.tripType);
                activity.updateTripTabs();
                activity.timeText.setText(DateUtils.format(activity.backDate));
                new QueryTask(activity).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AirticketListActivity", e.toString());
        }

        super.handleMessage(msg);
    }

}
