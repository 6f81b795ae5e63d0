package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

/**
 * Fetches this month's total, from the first of the month to today, and shows it.
 */
class BalanceTask extends AsyncTask
{
	final AccountCenterActivity activity;
  BalanceTask(AccountCenterActivity paramAccountCenterActivity)
  {
	 activity=paramAccountCenterActivity;
  }

  private String formatToday()
  {
    Date localDate = new Date();
    return AccountCenterActivity.dateFormat.format(localDate);
  }

  private String formatMonthStart()
  {
    Calendar localCalendar = Calendar.getInstance();
    // Fields 5, 11, 12 and 13 are day of month, hour of day, minute and second, so this is
    // midnight on the 1st.
    localCalendar.set(5, 1);
    localCalendar.set(11, 0);
    localCalendar.set(12, 0);
    localCalendar.set(13, 0);
    Date localDate = new Date(localCalendar.getTimeInMillis());
    return AccountCenterActivity.dateFormat.format(localDate);
  }

  protected SumResult queryBalance(Void[] paramArrayOfVoid)
  {
    SumResult localSumResult = null;
    if (activity.payManager == null)
    	activity.payManager = AppEnv.getInstance().payApi;

    try
    {
      // The first argument is a pipe-separated list of four codes, sent as given; the user ID is
      // sent as a string.
      localSumResult = activity.payManager.queryAccountAmount("3043|3045|3126|3127", AppEnv.getInstance().user.getMemberId() + "", formatMonthStart(), formatToday());
      return localSumResult;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return localSumResult;
    }
    catch (MessageException localMessageException)
    {
      localMessageException.printStackTrace();
    }
    return localSumResult;
  }

  protected void showBalance(SumResult sr)
  {
    super.onPostExecute(sr);
    if (sr != null)
    {
      if (sr.isSuccess())
      {
        // Throws if a successful result has a sum that is not a number.
        double d = Double.parseDouble(sr.getSum());
        activity.orderMonText.setText("￥" + AccountCenterActivity.moneyFormat.format(d));
        return;
      }
      // A null result shows nothing.
      BottomBarHolder.getInstance().showToast(activity, sr.getMsg());
    }
  }

  @Override
	protected Object doInBackground(Object... arg0) {
	  return queryBalance(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
	  showBalance((SumResult)result);
	}
}
