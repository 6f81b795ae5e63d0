/*
 * Handles message 256 for BalanceQueryActivity by running the same card and PIN checks as its next
 * button, then starting a BalanceQueryTask. It reads and changes the activity's package-level
 * fields directly (card, password field, keyboard state and helper). It is built with the
 * no-argument Handler constructor, so messages are delivered on the looper of the thread that
 * created it.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.util.AnimationFactory;

class BalanceHandler extends Handler {

    final BalanceQueryActivity activity;

    BalanceHandler(BalanceQueryActivity paramBalanceQueryActivity) {
        this.activity = paramBalanceQueryActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        try {
            switch (paramMessage.what) {
                case 256:
                    // With no card read there is nothing to query, so a prompt is toasted. The
                    // early return also skips the superclass call at the end.
                    if (this.activity.cardInfo == null) {
                        UiEnv.getInstance().showToast(
                                this.activity,
                                "请刷卡取号",
                                new Object[] { "" });
                        return;
                    } else if (this.activity.passwordEdit.getText().toString()
                            .trim().equals("")
                            || (this.activity.passwordEdit.getText()
                            .toString().length() != 6)) {
                        UiEnv.getInstance().showToast(this.activity, "请输入正确的密码",
                                new Object[] { "" });
                    } else {
                        // Slides the keyboard down, clears the flag and hides the helper, so the
                        // keyboard state reads as hidden once the query starts.
                        if (this.activity.keyboardShown) {
                            activity.keyboardView.startAnimation(AnimationFactory
                                    .createSlideDownSetAnimation(
                                            activity.context,
                                            activity.keyboardAnimator));

                            activity.keyboardShown = false;
                            activity.keyboardHelper.hide();
                        }

                        // The trimmed password is the task's only argument, and the task reads it
                        // as params[0].
                        new BalanceQueryTask(activity).execute(activity.passwordEdit
                                .getText().toString().trim());
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BalanceQueryActivity", e.toString());
        }
        // Reached on every path except the missing-card return.
        super.handleMessage(paramMessage);
    }
}
