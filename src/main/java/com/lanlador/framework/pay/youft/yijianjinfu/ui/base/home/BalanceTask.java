/*
 * Fetches the current member's account amount for the span from the first of this month to today
 * and writes it into the account screen's month total. doInBackground calls queryBalance, which
 * formats both dates with AccountCenterActivity.dateFormat and calls queryAccountAmount.
 * onPostExecute passes the result to showBalance, which shows the sum through moneyFormat with a ￥
 * prefix, or toasts the server's message.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

class BalanceTask extends AsyncTask
{
	final AccountCenterActivity activity;
  BalanceTask(AccountCenterActivity paramAccountCenterActivity)
  {
	 activity=paramAccountCenterActivity;
  }

  private String formatToday()
  {
    Date today = new Date();
    return AccountCenterActivity.dateFormat.format(today);
  }

  private String formatMonthStart()
  {
    Calendar calendar = Calendar.getInstance();
    // midnight on the 1st
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // For a call on the 17th at 14:32:05, this gives the 1st of the same month at 00:00:00.
    // Milliseconds are not reset and keep their current value.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    Date monthStart = new Date(calendar.getTimeInMillis());
    return AccountCenterActivity.dateFormat.format(monthStart);
  }

  protected SumResult queryBalance(Void[] paramArrayOfVoid)
  {
    // Stays null if either exception is caught, and showBalance then does nothing.
    SumResult sumResult = null;
    if (activity.payManager == null)
    	activity.payManager = AppEnv.getInstance().payApi;

    try
    {
      sumResult = activity.payManager.queryAccountAmount("3043|3045|3126|3127", AppEnv.getInstance().user.getMemberId() + "", formatMonthStart(), formatToday());
      return sumResult;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return sumResult;
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return sumResult;
  }

  protected void showBalance(SumResult sr)
  {
    super.onPostExecute(sr);
    // A null result changes no view and shows no toast.
    if (sr != null)
    {
      if (sr.isSuccess())
      {
        // The sum arrives as a string and is parsed to a double before moneyFormat formats it.
        double d = Double.parseDouble(sr.getSum());
        activity.orderMonText.setText("￥" + AccountCenterActivity.moneyFormat.format(d));
        return;
      }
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
