/*
 * Resolves a phone number into its attribution in the background and writes the outcome into
 * PhoneRechargeActivity. The argument goes through PayUtils.encode, and the returned text is read
 * as pipe-separated fields. The second field fills the attribution and the info label; the third
 * sets the operate type. Any other outcome clears the attribution and shows an invalid-number
 * label, which keeps the next button from proceeding.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanlador.framework.pay.api.PayUtils;

class PhoneLookupTask extends
        AsyncTask<String, String, String> {

    final PhoneRechargeActivity activity;

    PhoneLookupTask(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override

    protected String doInBackground(String... params) {
        String result = PayUtils.encode(params[0]);

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        try {
            if (result != null) {
                // split takes a regex, hence the escaped pipe; a reply such as "a|b" sets the
                // attribution, then attrs[2] throws and the catch below clears it again.
                if (result.indexOf("|") > -1) {
                    String[] attrs = result.split("\\|");
                    // ...填写数据
                    activity.rechargeInfo.setAttribution(attrs[1]);
                    activity.phoneInfoView.setText(attrs[1].toString());
                    // A third field matching none of the three names leaves the previous operate
                    // type in place.
                    if (attrs[2].equals("移动")) {
                        activity.rechargeInfo.setOperateType(0);
                    } else if (attrs[2].equals("联通")) {
                        activity.rechargeInfo.setOperateType(1);
                    } else if (attrs[2].equals("电信")) {
                        activity.rechargeInfo.setOperateType(2);
                    }
                } else {
                    activity.rechargeInfo.setAttribution(null);
                    activity.phoneInfoView.setText("号码不正确");
                }
            } else {
                activity.rechargeInfo.setAttribution(null);
                activity.phoneInfoView.setText("号码不正确");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.rechargeInfo.setAttribution(null);
            activity.phoneInfoView.setText("号码不正确");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.progressDialog == null || !activity.progressDialog.isShowing())
            activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
    }
}
