/*
 * Uploads the merchant-authentication form in the background and then updates the activity from
 * the response. doInBackground runs submitInfo, which reads the activity's fields and calls
 * payApi.uploadMerchantInfo. onResult passes the response to handleResult. The task reads and
 * writes the activity's fields directly: its payApi, and on success its tabs and the submit
 * button's text, tag and background.
 */
package com.lanlador.framework.pay.youft.ui.base.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 提交
 */
class MerchantAuthSubmitTask extends AnimDialogTask<Void, Void, BaseResponse> {
    /**
     * The Activity.
     */
    final MerchantAuthActivity activity;

    /**
     * Instantiates a new merchant auth submit task.
     *
     * @param activity       the activity
     * @param context        the context
     * @param loadingMessage the loading message
     * @param errorMessage   the error message
     */
    public MerchantAuthSubmitTask(MerchantAuthActivity activity,
                                  Activity context, int loadingMessage, int errorMessage) {
        super(context, loadingMessage, errorMessage);
        this.activity = activity;
    }

    @Override
    public BaseResponse doInBackground(Void... params) {
        return submitInfo();
    }

    @Override
    public void onResult(BaseResponse result) {
        handleResult(result);
    }

    /**
     * Submit info.
     *
     * @return the base response
     */
    private BaseResponse submitInfo() {
        BaseResponse resp = null;
        // Takes the shared payApi only if the activity has none yet.
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // When the corporate option is not checked, the image argument stays "*". When it is
            // checked, idPicBytes is Base64-encoded and sent in its place.
            String base64Img = "*";
            if (activity.corpRadio.isChecked()) {
                Base64Encoder encoder = new Base64Encoder();
                base64Img = encoder.encode(activity.idPicBytes);
            }
            resp = activity.payApi.uploadMerchantInfo(
                    "*",
                    base64Img,
                    activity.corpAddrEdit.getText()
                            .toString(),
                    activity.corpNameEdit.getText()
                            .toString(),
                    AppEnv.getInstance().user.getMemberId() + "",
                    "*",
                    AppEnv.getInstance().user.getMemberId()
                            + "", "*",
                    activity.merchantRadio.isChecked() ? "0,1" : "1,0",
                    "*");
        } catch (JSONException e) {
            // Exceptions are only printed, so resp stays null and handleResult shows the generic
            // load-failure toast.
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }


        return resp;
    }

    /**
     * Handle result.
     *
     * @param result the result
     */
    private void handleResult(BaseResponse result) {
        // A null response from a failed call and code -1 both show the same load-failure message.
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            // Code 0 hides the form tab and shows the result tab. It also retags the button as 2,
            // so its next click finishes the activity, and it sets the user's merchant status to 2
            // locally.
            if (result.code == 0) {//保存成功界面跳转
                activity.infoTab1.setVisibility(View.GONE);
                activity.infoTab2.setVisibility(View.VISIBLE);
                activity.submitButton.setText("确 定");
                activity.submitButton.setTag(2);
                activity.submitButton
                        .setBackgroundResource(R.drawable.btn_submit);
                AppEnv.getInstance().user.setMerchantStatus(2);
            } else if (result.code == 29) {
                Bundle b = new Bundle();
                UiEnv.getInstance().openPageForResult(1,
                        b, 2336);
            } else {//否则提示出错信息
                // Any other code shows the msg text from the response.
                UiEnv.getInstance().showToast(activity, result.msg);
            }
        }
    }
}
