/*
 * Fetches bank details for the card number entered in RealIdentityAuth2Activity off the UI thread,
 * then stores the returned item in the activity and shows its bank name. doInBackground hands off
 * to request, which sets the activity's payApi from AppEnv while it is null. onPostExecute hands
 * off to handleResult.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankItem;

import org.json.JSONException;

class CardInfoTask
  extends AsyncTask<Void, Void, BankItem>
{
  CardInfoTask(RealIdentityAuth2Activity c) {
	  this.activity = c;
  }
	final RealIdentityAuth2Activity activity;

  protected BankItem request(Void... params)
  {
    BankItem result = null;
    if (activity.payApi == null) {
      activity.payApi = AppEnv.getInstance().payApi;
    }
    try
    {
      // JSON and message errors are printed and swallowed, which leaves result null.
      result = activity.payApi.getBankCardInfo(activity.cardNumberText.getText().toString());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  protected void handleResult(BankItem result)
  {
    super.onPostExecute(result);
    // A null result, or one whose code is 0, leaves bankItem and bankText as they were.
    if (result != null && result.getCode() != 0)
    {
      activity.bankItem = result;
      activity.bankText.setText(activity.bankItem.getBankName());
    }
  }
  
  @Override
  protected BankItem doInBackground(Void[] params)
  {
    return request(params);
  }
  
  @Override
  protected void onPostExecute(BankItem result)
  {
    handleResult(result);
  }
}
