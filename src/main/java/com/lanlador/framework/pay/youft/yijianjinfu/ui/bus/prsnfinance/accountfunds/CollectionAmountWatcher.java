/*
 * Watches the withdrawal amount field of InstantCollectionActivity and shares the activity's
 * handler, checkRunnable, amountResult and feeView with the fee task. onTextChanged clears the old
 * fee and reposts checkRunnable on the handler, and afterTextChanged then may shorten the text and
 * picks a text style by whether the field is empty.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Formats the amount field as the user types: trims it to two decimals, restyles the field by
 * emptiness, clears any stale fee and debounces a fee query.
 */
class CollectionAmountWatcher implements TextWatcher {
  final InstantCollectionActivity activity;

  CollectionAmountWatcher(InstantCollectionActivity paramAccountFundsActivity) {
    this.activity = paramAccountFundsActivity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable) {
    if (paramEditable.toString().contains(".")) {
      int i = paramEditable.toString().indexOf(".");
      int j = paramEditable.toString().length();
      // keep at most two digits after the decimal point
      if (j - 1 - i >= 2) {
        // For "12.345", i is 2 and j is 6, so 6-1-2 = 3 and delete(5, 6) leaves "12.34". For
        // "12.34" the test also passes, but delete(5, 5) removes nothing; "12.3" gives 1 and is
        // left alone.
        i += 2;
        // Changing the Editable here calls the watchers again, and the second pass finds two
        // decimals and cuts nothing.
        paramEditable.delete(i + 1, j);
      }
    }
    // Reads the field again rather than the editable because the delete above may have shortened
    // the text.
    if (this.activity.feeNumView.getText().toString().length() > 0) {
      this.activity.feeNumView.setTextAppearance(this.activity, R.style.ThemeSize18_c_ffffff);
    } else {
      this.activity.feeNumView.setTextAppearance(this.activity, R.style.ThemeSize14_c_ffffff_no);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
      int paramInt3) {
    return;
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
      int paramInt3) {
    // Any edit makes the old fee invalid, so submit stays blocked until a fresh fee arrives.
    this.activity.amountResult = null;
    this.activity.feeView.setText("");
    if (this.activity.feeNumView.getText().toString().startsWith(".")) {
      UiEnv.getInstance().showToast(activity, "请输入正确的数字");
      // Returning before the reschedule leaves any check already posted in place.
      return;
    }
    // Removing before posting restarts the one-second wait, so only the last edit in a burst
    // triggers a fee query.
    this.activity.handler.removeCallbacks(this.activity.checkRunnable);
    this.activity.handler.postDelayed(this.activity.checkRunnable, 1000L);
  }
}
