/*
 * Slides the custom keyboard in on a touch of the PIN field while the keyboard is hidden, clearing
 * passwordInput first.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.util.AnimationFactory;

/**
 * @ClassName: PwdFieldTouchListener
 * @Description: 密码输入框触摸监听
 */
class PwdFieldTouchListener implements View.OnTouchListener {
    final PayOrderPwdConfirmActivity activity;

    PwdFieldTouchListener(PayOrderPwdConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.keyboardVisible) {
            activity.passwordInput.reset();
            activity.keyboardView.startAnimation(AnimationFactory
                    .createSlideInAnimation(activity.self,
                            activity.keyboardAnim));
            activity.keyboardVisible = true;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
