/*
 * Toggles the password field between plain and masked text on click, swapping the eye icon and
 * flipping the activity's isActive flag.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class PasswordToggleListener
  implements View.OnClickListener
{
  final LoginUserActivity activity;

  PasswordToggleListener(LoginUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // When isActive is true, the field switches to plain text with the open eye. When it is false,
    // the field is masked again with the closed eye, so each click alternates.
    if (this.activity.isActive)
    {
      this.activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      // The cursor is moved to the end of the text after the transformation changes, so typing
      // continues after the last character.
      this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().length());
      this.activity.showPwdImage.setImageResource(R.drawable.icon_eyes_open);
      this.activity.isActive = (!this.activity.isActive);
      this.activity.passwordEdit.postInvalidate();
      return;
    }
    this.activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    this.activity.showPwdImage.setImageResource(R.drawable.icon_eyes_close);
    this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().length());
    this.activity.isActive = (!this.activity.isActive);
    this.activity.passwordEdit.postInvalidate();
  }
}
