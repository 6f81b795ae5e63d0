/*
 * Submits a card payment in the background. onPreExecute raises a non-cancelable progress dialog.
 * doInBackground uploads the slip image as a sign image, then calls one of three pay APIs chosen
 * by PayConfig.rechargeType. onPostExecute passes the SuccessResult to handleResult on the UI
 * thread. A failed upload is marked with the local code -999, and a caught JSONException or
 * MessageException leaves the result null, which handleResult treats like code -1.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

/**
 * Runs one payment submission off the UI thread and routes the SuccessResult to the result screen,
 * a toast or navigation target 1. It shares its screen's SaleSlipActivity.progressDialog with
 * other tasks.
 */
class PaymentTask extends AsyncTask {
    /**
     * Supplies the slip bitmap, payApi, cardInfo, tradeNo, slipPrinter and progressDialog;
     * submitPayment may fill payApi.
     */
    final SaleSlipActivity activity;

    PaymentTask(SaleSlipActivity paramSaleSlipActivity) {
        super();
        this.activity = paramSaleSlipActivity;
    }

    protected SuccessResult submitPayment(String... paramArrayOfString) {
        ByteArrayOutputStream slipBytes;
        SuccessResult result;
        // With no bitmap, an empty stream is used, so an empty byte array is Base64-encoded and
        // uploaded as the sign image.
        if (this.activity.slipBitmap != null) {
            slipBytes = BitmapUtils.compressToSize(this.activity.slipBitmap, 100);
        } else {
            slipBytes = new ByteArrayOutputStream();
            Log.e("SaleSlipActivity", "无法转成bitmap");
        }
        // payApi is filled lazily from AppEnv, so it must be non-null in AppEnv before the
        // first payment.
        if (this.activity.payApi == null) {
            this.activity.payApi = AppEnv.getInstance().payApi;
        }
        result = null;
        try {
            String signImage = new Base64Encoder().encode(slipBytes.toByteArray());
            // A null reply from the image upload stops the payment: no pay call is made, and the
            // result carries -999, which handleResult shows as a load-failure toast.
            if (this.activity.payApi.getSignImage(signImage, this.activity.tradeNo) == null) {
                result = new SuccessResult();
                result.setCode(-999);
            } else {
                // Location is sent as "latitude,longitude": latitude 1.5 and longitude 2.25 give
                // "1.5,2.25". With no last fix the value stays the bare ",".
                String location = ",";
                if (AppEnv.getInstance().locationHelper.getLastLocation() != null) {
                    location = AppEnv.getInstance().locationHelper.getLastLocation().getLatitude() + "," + AppEnv.getInstance().locationHelper.getLastLocation().getLongitude();
                }
                // NONGHUIWANJIA and XUESHENGFU use openSdkPay, which also takes the user's member
                // id and term id. SANSHENG and MAILUOKAFEI use payWithOpk, and every other type
                // uses payOrder.
                if ((PayConfig.rechargeType == RechargeType.TYPE_NONGHUIWANJIA) || (PayConfig.rechargeType == RechargeType.TYPE_XUESHENGFU)) {
                    result = this.activity.payApi.openSdkPay("PAY_IPOS", this.activity.cardInfo, this.activity.tradeNo, "" + AppEnv.getInstance().user.getMemberId(), AppEnv.getInstance().user.getTermId(), location);
                } else if ((PayConfig.rechargeType == RechargeType.TYPE_SANSHENG) || (PayConfig.rechargeType == RechargeType.TYPE_MAILUOKAFEI)) {
                    result = this.activity.payApi.payWithOpk("PAY_IPOS", this.activity.cardInfo, this.activity.tradeNo, location);
                } else {
                    result = this.activity.payApi.payOrder("PAY_IPOS", this.activity.cardInfo, this.activity.tradeNo, location);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Dismisses the shared dialog, then routes the result. isSuccess is tested before codes 29 and
     * -999, so a successful result is never routed by its code.
     */
    protected void handleResult(SuccessResult paramSuccessResult) {
        super.onPostExecute(paramSuccessResult);
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        // A null result and code -1 are handled alike. With PayConfig.tradeError set, the failure
        // page opens with a generic detail; otherwise only a toast appears.
        if ((paramSuccessResult == null) || (paramSuccessResult.getCode() == -1)) {
            if (PayConfig.tradeError) {
                Bundle extras = new Bundle();
                // Only TYPE_ACCOUNT_RECHARGE gets recharge wording; every other type gets payment
                // wording.
                if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                    extras.putString("suceessdetail", "充值失败");
                } else {
                    extras.putString("suceessdetail", "支付失败");
                }
                extras.putString("detail", "交易遇到问题,请稍后查询订单状态或致电客服核实");
                extras.putBoolean("SORF", false);
                extras.putString("result", this.activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
                UiEnv.getInstance().openPage(39, extras);
            } else {
                UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
            }
        } else {
            if (paramSuccessResult.isSuccess()) {
                Bundle extras = new Bundle();
                if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                    extras.putString("suceessdetail", "充值成功");
                    extras.putString("detail", "充值后请进行账户提现,资金才可到绑定的银行卡内");
                } else {
                    extras.putString("suceessdetail", "支付成功");
                }
                extras.putString("result", this.activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
                extras.putInt("_code", paramSuccessResult.getCode());
                extras.putString("_message", paramSuccessResult.getMsg());
                // The result page gets FLAG_PRINT_BILL only when the activity holds a printer.
                if (this.activity.slipPrinter != null) {
                    extras.putSerializable("FLAG_PRINT_BILL", this.activity.slipPrinter);
                }
                UiEnv.getInstance().dismissProgress();
                UiEnv.getInstance().openPage(39, extras);
            } else if (paramSuccessResult.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
            } else if (paramSuccessResult.getCode() == -999) {
                UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
            } else {
                Bundle extras = new Bundle();
                if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                    extras.putString("suceessdetail", "充值失败");
                } else {
                    extras.putString("suceessdetail", "支付失败");
                }
                // Unlike the null or -1 case, this failure page shows the server's own message as
                // its detail.
                extras.putString("detail", paramSuccessResult.getMsg());
                extras.putBoolean("SORF", false);
                extras.putString("result", this.activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
                UiEnv.getInstance().openPage(39, extras);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... paramArrayOfObject) {
        // Arrays.copyOf with String[].class needs every argument to be a String, or it throws
        // ArrayStoreException.
        SuccessResult result = submitPayment(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
        return result;
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        SuccessResult result = (SuccessResult) paramObject;
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog already showing, for example from another task on the same screen, is reused
        // rather than stacked. setCancelable(false) stops the back key from closing it before
        // handleResult does.
        if ((activity.progressDialog == null) || (!activity.progressDialog.isShowing())) {
            activity.progressDialog = ProgressDialog.show(this.activity.context, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
