/*
 * Runs a phone-number lookup off the UI thread and writes the outcome into the owning
 * PhoneRechargeActivity. onPreExecute opens or reuses the activity's shared progressDialog.
 * doInBackground passes the first string to PayUtils.encode. onPostExecute hands the reply to
 * showResult, which dismisses that dialog and fills the activity's rechargeModel and hintText.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanlador.framework.pay.api.PayUtils;

class PhoneLookupTask extends AsyncTask {
    final PhoneRechargeActivity activity;

    PhoneLookupTask(PhoneRechargeActivity paramPhoneRechargeActivity) {
        this.activity = paramPhoneRechargeActivity;
    }

    /**
     * Only the first argument is used, and a call with no arguments throws.
     */
    protected String lookupPhone(String... paramArrayOfString) {
        return PayUtils.encode(paramArrayOfString[0]);
    }

    protected void showResult(String paramString) {
        super.onPostExecute(paramString);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        try {
            if (paramString != null) {
                // Expected format: "...|number|operator"
                if (paramString.indexOf("|") > -1) {
                    // split takes a regex, so the bar is escaped. Index 1 becomes the attribution,
                    // and index 2 picks operate type 0, 1 or 2. Any other operator text leaves the
                    // type unchanged.
                    String[] str = paramString.split("\\|");
                    this.activity.rechargeModel.setAttribution(str[1]);
                    this.activity.hintText.setText(str[1].toString());
                    if (str[2].equals("移动")) {
                        this.activity.rechargeModel.setOperateType(0);
                    } else if (str[2].equals("联通")) {
                        this.activity.rechargeModel.setOperateType(1);
                    } else if (str[2].equals("电信")) {
                        this.activity.rechargeModel.setOperateType(2);
                    }
                } else {
                    this.activity.rechargeModel.setAttribution(null);
                    this.activity.hintText.setText("号码不正确");
                }
            } else {
                this.activity.rechargeModel.setAttribution(null);
                this.activity.hintText.setText("号码不正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.rechargeModel.setAttribution(null);
            this.activity.hintText.setText("号码不正确");
        }
    }

    @Override
    protected Object doInBackground(Object... paramVarArgs) {
        // Copies the Object varargs into a String[], so a non-String argument throws
        // ArrayStoreException.
        return lookupPhone(java.util.Arrays.copyOf(paramVarArgs, paramVarArgs.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        showResult((String) paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.activity.progressDialog == null || !this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "请稍候");
        }
    }
}
