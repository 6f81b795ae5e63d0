/*
 * Gives the merchant-authentication submit button two roles, chosen by the Integer tag on the
 * clicked view. Tag 1 checks the form and then starts MerchantAuthSubmitTask. Tag 2 closes the
 * activity. The submit task sets the tag to 2 after a successful upload, so the same button then
 * acts as a close button.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 按钮监听
 */
class MerchantAuthButtonListener implements OnClickListener {
    final MerchantAuthActivity activity;

    MerchantAuthButtonListener(MerchantAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) v.getTag() == 1) {
            // The checks run in this order, and only the first failing one shows a toast. The
            // licence photo is required only when the corporate option is checked.
            if (activity.corpNameEdit.getText().toString().length() == 0) {
                UiEnv.getInstance().showToast(activity, "请填写公司名称");
            } else if (activity.corpAddrEdit.getText().toString().length() == 0) {
                UiEnv.getInstance().showToast(activity, "请填写公司地址");
            } else if (!activity.merchantRadio.isChecked() && !activity.corpRadio.isChecked()) {
                UiEnv.getInstance().showToast(activity, "认证类型至少选择一项");
            } else if (activity.corpRadio.isChecked() && activity.idPicBitmap == null) {
                UiEnv.getInstance().showToast(activity, "企业认证请拍摄公司营业执照");
            } else {
                new MerchantAuthSubmitTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
                        R.string.load_fail_com_lanlador_framework_pay).execute();
            }

        } else if ((Integer) v.getTag() == 2) {
            //返回
            activity.finish();
        }
    }
}
