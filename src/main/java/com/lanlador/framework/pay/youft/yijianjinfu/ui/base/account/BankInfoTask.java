/*
 * Looks up bank details for the card number typed in AddBankcardActivity on a background thread,
 * then shows the bank name on the UI thread. doInBackground hands off to request, which fills the
 * activity's shared payApi from AppEnv when it is still null. onPostExecute hands off to
 * handleResult, which writes the result back into the activity's fields.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankItem;

import org.json.JSONException;

class BankInfoTask
  extends AsyncTask<Void, Void, BankItem>
{
  BankInfoTask(AddBankcardActivity activity) {
	  this.activity = activity;
  }
  final AddBankcardActivity activity;
  
  protected BankItem request(Void... params)
  {
    BankItem result = null;
    if (activity.payApi == null) {
      activity.payApi = AppEnv.getInstance().payApi;
    }
    try
    {
      // JSON and message failures are only printed, so request returns null and handleResult
      // leaves the screen unchanged.
      result = activity.payApi.getBankCardInfo(activity.tv_cardNbr.getText().toString());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e1)
    {
      e1.printStackTrace();
    }
    return result;
  }
  
  protected void handleResult(BankItem result)
  {
    super.onPostExecute(result);
    // Only a non-null result with a non-zero code is kept; it is stored in the activity's any
    // field before its bank name is shown.
    if (result != null && result.getCode() != 0)
    {
      activity.any = result;
      activity.tv_bank.setText(activity.any.getBankName());
    }
  }
  
  @Override
  protected BankItem doInBackground(Void... arg0)
  {
    return request(arg0);
  }
  
  @Override
  protected void onPostExecute(BankItem result)
  {
    handleResult(result);
  }
}
