/*
 * Toggles the code field in ForgetPasswordReActivity between plain and masked text and swaps the
 * eye icon to match; codeEnabled records which form the next tap applies.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class ShowPasswordClickListener
  implements View.OnClickListener
{
	
	final ForgetPasswordReActivity activity;

	ShowPasswordClickListener(ForgetPasswordReActivity activity){
		this.activity = activity;
	}
  public void onClick(View v)
  {
    // When codeEnabled is true the text is shown and the eye opens; the flag is then flipped, so
    // taps alternate between the two forms.
    if (activity.codeEnabled)
    {
      activity.codeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      // Moving the cursor to the end keeps new typing at the tail of the text after the
      // transformation is replaced.
      activity.codeInput.setSelection(activity.codeInput.getText().toString().length());
      activity.showPasswordView.setImageResource(R.drawable.icon_eyes_open);
    }
    else
    {
    	activity.codeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    	activity.showPasswordView.setImageResource(R.drawable.icon_eyes_close);
    	activity.codeInput.setSelection(activity.codeInput.getText().toString().length());
    }
    activity.codeEnabled = (!activity.codeEnabled);
    activity.codeInput.postInvalidate();
  }
}
