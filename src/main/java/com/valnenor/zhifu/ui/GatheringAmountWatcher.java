/*
 * Watches the amount field of GatheringActivity. onTextChanged clears the previous fee and toasts
 * when the text starts with a point or holds more than one point. Otherwise it restarts a delayed
 * refreshRunnable on the activity's handler, and afterTextChanged then sets whether digitKey11 can
 * be clicked.
 */
package com.valnenor.zhifu.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.core.UiEnv;

class GatheringAmountWatcher implements TextWatcher {

    final GatheringActivity activity;

    GatheringAmountWatcher(GatheringActivity gatheringActivity){
        this.activity = gatheringActivity;
    }

    /**
     * Counts the '.' characters one at a time and returns true only when there are two or more; a
     * value with no dot returns false straight away.
     */
    private boolean hasMultipleDots(String value) {
        boolean multiple = false;
        // 判断包含
        if (value.contains(".")) {
            StringBuffer sb = new StringBuffer(value);
            int sum = 0;
            String newStr;
            StringBuffer sb2 = null;
            // Each character is put after "a" and the pair is tested for ".". For "1.2.3" sum
            // reaches 2 and the result is true; for "1.23" it stays 1 and the result is false.
            for (int i = 0; i < sb.length(); i++) {
                char r = sb.charAt(i); // 把每个字符取出来变为字符串
                sb2 = new StringBuffer("a");
                newStr = sb2.append(r).toString();
                // 计算"."的个数
                if (newStr.contains(".")) {
                    sum++;
                }
            }
            // 个数＞1 即为多个"."
             multiple = sum > 1;
        }
        return multiple;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both branches set clickability, so deleting the point makes the key usable again.
        String edit=s.toString();
        // Once the amount holds a dot, that key stops responding, so a second decimal point cannot
        // be typed from the keypad.
        if (edit.contains(".")) {
            activity.digitKey11.setClickable(false);
        } else {
            activity.digitKey11.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Any edit invalidates the previous fee result, so it is cleared before validation; an
        // invalid amount therefore leaves no stale fee on screen.
        activity.feeInfo = null;
        activity.amountLabel.setText("");
        if (activity.amountText.getText().toString().startsWith(".")) {
            UiEnv.getInstance().showToast(activity, "请输入正确的数字");
            // Returning before the reschedule leaves a refresh already posted in place.
            return;
        }
        //多个.号的判断
        if (hasMultipleDots(activity.amountText.getText().toString())) {
            UiEnv.getInstance().showToast(activity, "请输入正确的数字");
            return;
        }
        // Debounce: the pending refresh is removed and posted again, so only the last edit within
        // the configured delay triggers a refresh.
        activity.handler.removeCallbacks(activity.refreshRunnable);
        // The wait is the cal_waittime integer resource, in milliseconds as postDelayed expects.
        activity.handler.postDelayed(activity.refreshRunnable, activity
                .getResources().getInteger(R.integer.cal_waittime));
    }
}
