/*
 * Uploads the captured signature and then submits the card payment for the sale slip, under a
 * non-cancellable progress dialog. onPreExecute shows the dialog, doInBackground runs
 * generatePayment, and onPostExecute passes its SuccessResult to showPaymentResult. That method
 * closes the dialog and then either shows a toast or opens a result page. PayConfig.rechargeType
 * picks both the payment call and whether the pages say recharge or payment.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

/**
 * @ClassName: SaleSlipUploadTask
 * @Description: 上传电子签名和订单
 */
class SaleSlipUploadTask extends
        AsyncTask<String, Void, SuccessResult> {
    final SaleSlipActivity activity;

    SaleSlipUploadTask(SaleSlipActivity activity) {
        this.activity = activity;
    }

    /**
     * The steps run in order: compress and Base64-encode the signature, upload it with the trade
     * number, then pay only if that upload returned non-null. An exception from either call leaves
     * paymentResult null, which showPaymentResult handles like code -1.
     */
    protected SuccessResult generatePayment(String... params) {
        SuccessResult paymentResult = null;

        Base64Encoder encoder = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // With no bitmap the error is logged, and the empty stream created above is still encoded
        // and sent.
        if (activity.signBitmap != null)
            out = BitmapUtils.compressToSize(activity.signBitmap, 100);
        else
            Log.e("SaleSlipActivity", "无法转成bitmap");
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }

        try {
            encoder = new Base64Encoder();

            String picData = encoder.encode(out.toByteArray());

            if (activity.payApi
                    .getSignImage(picData, activity.tradeNo) == null) {
                // -999 marks a failed signature upload, and showPaymentResult turns it into the
                // load-failure toast without opening a result page.
                paymentResult = new SuccessResult();
                paymentResult.setCode(-999);
            } else {


                // Location is sent as latitude,longitude; for example, 31.2 and 121.5 give
                // 31.2,121.5. With no last fix, only the comma is sent.
                String latitude = ",";
                if (AppEnv.getInstance().locationHelper.getLastLocation() != null)
                    latitude = AppEnv.getInstance().locationHelper.getLastLocation().getLatitude() + "," + AppEnv.getInstance().locationHelper.getLastLocation().getLongitude();

                // Two recharge types call openSdkPay with the terminal MAC and id, two others call
                // payWithOpk, and every other type uses payOrder. Each call sends PAY_IPOS, the
                // card info, the trade number and the location.
                if (PayConfig.rechargeType == RechargeType.TYPE_NONGHUIWANJIA || PayConfig.rechargeType == RechargeType.TYPE_XUESHENGFU) {
                    paymentResult = activity.payApi.openSdkPay("PAY_IPOS",
                            activity.cardInfo, activity.tradeNo,
                            AppEnv.getInstance().user.getTermMac(), AppEnv.getInstance().user.getTermId(), latitude);
                } else if (PayConfig.rechargeType == RechargeType.TYPE_SANSHENG
                        || PayConfig.rechargeType == RechargeType.TYPE_MAILUOKAFEI) {
                    paymentResult = activity.payApi.payWithOpk(
                            "PAY_IPOS", activity.cardInfo, activity.tradeNo,
                            latitude);
                } else {
                    paymentResult = activity.payApi
                            .payOrder("PAY_IPOS", activity.cardInfo,
                                    activity.tradeNo, latitude);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return paymentResult;
    }

    protected void showPaymentResult(SuccessResult paymentResult) {
        super.onPostExecute(paymentResult);
        // The dialog is a field of the SaleSlipActivity, so it is dismissed no matter which of its
        // tasks showed it.
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null result, which comes from an exception, shares the -1 branch. PayConfig.tradeError
        // chooses between a failure page with a generic message and a toast alone.
        if (paymentResult == null || paymentResult.getCode() == -1) {
            if (PayConfig.tradeError) {
                Bundle bundleSuccess = new Bundle();
                if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                    bundleSuccess.putString("suceessdetail", "充值失败");
                } else {
                    bundleSuccess.putString("suceessdetail", "支付失败");
                }

                bundleSuccess.putString("detail", "交易遇到问题,请稍后查询订单状态或致电客服核实");
                bundleSuccess.putBoolean("SORF", false);
                bundleSuccess.putString("result",
                        activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
                UiEnv.getInstance().openPage(
                        39, bundleSuccess);
            } else {
                UiEnv.getInstance().showToast(
                        activity,
                        activity.getResources()
                                .getString(R.string.load_fail_com_lanlador_framework_pay), "");
            }
        } else if (paymentResult.isSuccess()) {
            // Success passes the server code and message on, and adds the print request under
            // FLAG_PRINT_BILL only when one was set.
            Bundle bundle = new Bundle();
            if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                bundle.putString("suceessdetail", "充值成功");
            } else {
                bundle.putString("suceessdetail", "支付成功");
            }

            bundle.putString("result",
                    activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
            bundle.putInt("_code",
                    paymentResult.getCode());
            bundle.putString("_message", paymentResult.getMsg());
            if (activity.printRequest != null)
                bundle.putSerializable(
                        "FLAG_PRINT_BILL",
                        activity.printRequest);
            // UiEnv.dismissProgress is called on this path only, in addition to the activity
            // dialog closed above.
            UiEnv.getInstance().dismissProgress();
            UiEnv.getInstance().openPage(
                    39, bundle);
        } else {
            // These codes are checked only after isSuccess is false. 29 opens page 1 with no
            // bundle, -999 from generatePayment shows a toast, and any other code opens the
            // failure page with the server's message as detail.
            if (paymentResult.getCode() == 29) {
                UiEnv.getInstance().openPage(
                        1, null);
            } else if (paymentResult.getCode() == -999) {
                UiEnv.getInstance().showToast(
                        activity,
                        activity.getResources().getString(
                                R.string.load_fail_com_lanlador_framework_pay), "");
            } else {
                Bundle paymentBundle = new Bundle();
                if (PayConfig.rechargeType == RechargeType.TYPE_ACCOUNT_RECHARGE) {
                    paymentBundle.putString("suceessdetail", "充值失败");
                } else {
                    paymentBundle.putString("suceessdetail", "支付失败");
                }
                paymentBundle.putString("detail", paymentResult.getMsg());
                paymentBundle.putBoolean("SORF", false);
                paymentBundle.putString("result",
                        activity.getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
                UiEnv.getInstance().openPage(
                        39, paymentBundle);
            }
        }
    }

    @Override
    protected SuccessResult doInBackground(String... params) {
        return generatePayment(params);
    }

    @Override
    protected void onPostExecute(SuccessResult result) {
        showPaymentResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog that is already showing is reused rather than stacked, and setCancelable(false)
        // stops the back key from closing it before the result arrives.
        if (activity.progressDialog == null
                || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(
                    activity.context, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
