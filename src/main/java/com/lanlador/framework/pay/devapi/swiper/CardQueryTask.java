/*
 * Queries a card's balance in the background and routes the result to a page. doInBackground calls
 * payApi.getBalance with controller.cardInfo, turning JSON and message errors into null. On null
 * or code -1, onResult shows a network toast and finishes the activity. Code 29 opens page 1; any
 * other failure opens page 39 with the code and message; success opens page 42 with the amount and
 * the masked card number. ControllerHandler starts this task on code 6.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardQueryTask extends AnimDialogTask {
  final BluetoothCardController controller;

  public CardQueryTask(BluetoothCardController controller, Activity activity, String message, String errorMessage, boolean dismissAfterResult) {
    super(activity, message, errorMessage, dismissAfterResult);
    this.controller = controller;
  }

  /**
   * The result depends only on controller.cardInfo. Exceptions other than JSONException and
   * MessageException still propagate out of doInBackground.
   */
  public AmountInfo queryCardInfo(String... params) {
    AmountInfo amountinfo;
    try {
      amountinfo = controller.payApi.getBalance(controller.cardInfo);
    } catch (JSONException e) {
      amountinfo = null;
      e.printStackTrace();
    } catch (MessageException e) {
      amountinfo = null;
      e.printStackTrace();
    }
    return amountinfo;
  }

  public void showResult(AmountInfo result) {
    if (result == null || result.getCode() == -1) {
      controller.messageSender.sendMessage(controller.messageSender.toastMessage("获取数据失败,请检查网络设置"));
      controller.activity.finish();
    } else if (!result.isSuccess() && !result.getMsg().equals("成功")) {
      if (result.getCode() == 29) {
        UiEnv.getInstance().openPage(1, null);
        controller.messageSender.sendMessage(controller.messageSender.statusMessage("请重新打开本页面再试"));
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("suceessdetail", "查询失败");
        // For example, code 12 with the message "x" gives the detail "[12]x".
        bundle.putString("detail", (new StringBuilder("[")).append(result.getCode()).append("]")
                .append(result.getMsg()).toString());
        bundle.putBoolean("SORF", false);
        // needRefresh is set before the failure page opens.
        PayConfig.needRefresh = true;
        UiEnv.getInstance().openPage(39, bundle);
        controller.activity.finish();
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putFloat("money", result.getAmount());
      bundle.putString("cardnumber", controller.cardInfo.getMaskedPAN().toString());
      UiEnv.getInstance().openPage(42, bundle);
      controller.activity.finish();
    }
  }

  @Override
  public void onResult(Object obj) {
    showResult((AmountInfo) obj);
  }

  @Override
  public Object doInBackground(Object... arg0) {
    return queryCardInfo((String[]) arg0);
  }
}
