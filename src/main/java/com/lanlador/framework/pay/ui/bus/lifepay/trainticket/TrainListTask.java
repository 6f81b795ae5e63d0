/*
 * Fetches train schedules for the list screen's departure city, arrival city and date off the main
 * thread and turns the reply into list state. A progress dialog is shown before the call and
 * dismissed after it, and the API object falls back to AppEnv's payApi when unset. On success the
 * schedules pass through fillMinPrices and become both the displayed and full ticket lists. Empty
 * results show the empty view, and failures show the fail layout and clear the adapter.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ScheduleResult;
import com.lanlador.framework.util.DateUtils;

import java.util.List;

import org.json.JSONException;

class TrainListTask extends AsyncTask<Void, Void, ScheduleResult>{
  final TrainticketListActivity activity;
  TrainListTask(TrainticketListActivity activity) {
    this.activity = activity;
  }

  @Override
  protected ScheduleResult doInBackground(Void... params) {
    ScheduleResult result = null;
    // Falls back lazily, so the task still works if the activity never set ticketQuery.
    if(activity.ticketQuery == null){
      activity.ticketQuery = AppEnv.getInstance().payApi;
    }  
    try {
      // JSON or message errors are printed and leave result null, which onPostExecute treats as a
      // load failure.
      result = activity.ticketQuery.getSchedules(activity.goCity.getCode2(), activity.arriveCity.getCode2(), DateUtils.formatDate(activity.goDate));
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (MessageException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void onPostExecute(ScheduleResult result) {
    super.onPostExecute(result);
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    // A null result covers both caught exceptions and a missing reply, and code -1 is handled the
    // same way.
    if (result == null || result.getCode() == -1) {
      UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
      activity.emptyView.setVisibility(View.GONE);
      activity.failLayout.setVisibility(View.VISIBLE);
      activity.ticketAdapter.setGroups((List) null);
      return;
    }
    if(result.isSuccess()){
      // Resets the type selection to 0 on every successful load.
      activity.selectedType = 0;
      activity.failLayout.setVisibility(View.GONE);
      if(result.getSchedulesList() != null && result.getSchedulesList().size()>0){
        activity.displayedTickets = activity.fillMinPrices(result.getSchedulesList());
        activity.emptyView.setVisibility(View.GONE);
        activity.ticketAdapter.setGroups(activity.displayedTickets); 
        // allTickets points at the same list object as displayedTickets, not a copy.
        activity.allTickets = activity.displayedTickets;
      }else{
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.ticketAdapter.setGroups((List) null);
      }
    }else{
      // Code 29 opens page 1 for result 2336 instead of showing an error. Other failure codes
      // toast the server's message.
      if(result.code == 29){
        UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
      }else{
        UiEnv.getInstance().showToast(activity, result.msg);
        activity.failLayout.setVisibility(View.VISIBLE);
        activity.ticketAdapter.setGroups((List) null);
      }
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Reuses a dialog that is already showing, so repeated runs do not stack dialogs.
    if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
      activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
    }
  }
}
