/*
 * Handles message 256 from the PIN confirmation screen. A six-character PIN hides the custom
 * keyboard, is encrypted into the card info, and opens page 37 with the card info, price and trade
 * number. Any other input gets a toast asking for the password again, and other message codes are
 * ignored.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.util.AnimationFactory;

/**
 * @ClassName: PwdConfirmHandler
 * @Description: 密码确认
 */
class PwdConfirmHandler extends Handler {
    final PayOrderPwdConfirmActivity activity;

    PwdConfirmHandler(PayOrderPwdConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 256:
                    // The trimmed text must be non-empty and the raw text exactly six characters.
                    // For example, 123456 passes, while 12345 falls through to the toast below.
                    if (!activity.passwordEdit.getText().toString().trim()
                            .equals("") && activity.passwordEdit.getText().toString().length() == 6) {
                        // keyboardVisible is shared with PwdFieldTouchListener, which slides the
                        // keyboard in and sets the flag back to true.
                        if (activity.keyboardVisible) {
                            activity.keyboardView.startAnimation(AnimationFactory
                                    .createSlideDownSetAnimation(
                                            activity.self,
                                            activity.keyboardAnim));

                            activity.keyboardVisible = false;
                        }
                        Bundle bundle = new Bundle();
                        // Only the first 16 characters of the encrypted working key are used. A
                        // shorter key makes substring throw, which the catch below logs, and no
                        // page is opened.
                        activity.cardInfo.setEncPin(CardEncryptor.encryptPin(activity.cardInfo.getMaskedPAN(), activity.passwordEdit.getText().toString().trim(), activity.cardInfo.getEncWorkingKey().substring(0, 16)));
                        bundle.putSerializable("cardinfo", activity.cardInfo);
                        bundle.putString("pric", activity.price);
                        bundle.putString("trade_no", activity.tradeNo);
                        UiEnv.getInstance().openPage(37, bundle);
                        // Breaking out of the switch here skips the error toast.
                        break;
                    }
                    UiEnv.getInstance().showToast(activity, "请正确输入密码");
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("PayOrderPwdConfirmActivity", exception.toString());
        }
        super.handleMessage(message);
    }

}
