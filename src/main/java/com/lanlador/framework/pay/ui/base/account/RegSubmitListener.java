/*
 * Validates the registration form in RegAccActivity and starts RegisterTask only if every check
 * passes. The checks run in a fixed order and stop at the first failure, each with its own toast:
 * agreement ticked, 11-character phone, password of at least 6 characters, matching passwords,
 * name, then id number.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.util.IdCardUtils;

class RegSubmitListener implements View.OnClickListener {
	final RegAccActivity activity;

	RegSubmitListener(RegAccActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if(activity.saveUserCheck.isChecked()){
				// Only the length is tested here, so any 11 characters pass.
				if(activity.telEdit.getText().toString().length()!=11){
					UiEnv.getInstance().showToast(activity, "手机号码输入不正确,请输入11位数字");
				} else if(activity.pwdEdit.getText().toString().length() < 6){
					UiEnv.getInstance().showToast(activity, "密码输入不正确,请输入6-15位数字或英文字符");
				} else if(!activity.pwdEdit.getText().toString().equals(activity.pwdAgainEdit.getText().toString())){
					UiEnv.getInstance().showToast(activity, "两次密码输入不一致");
				}
				else {
					// The name must be two or more characters in the range 一 to 龥, or runs of them
					// joined by ·, | or @, such as 阿·布.
					if(activity.nameEdit.getText().toString().length()==0||(!PayUtils.matchesRegex(activity.nameEdit.getText().toString(),"^(?:[一-龥]{2,}|[一-龥]+(?:[·|@][一-龥]+)+)$"))){
						UiEnv.getInstance().showToast(activity, "姓名输入不正确,请输入汉字");
					}
					else if(activity.idEdit.getText().toString().length()==0|| !IdCardUtils.isValidIdNumber(activity.idEdit.getText().toString().trim())){
						UiEnv.getInstance().showToast(activity, "身份证号码不正确");
					}
					else {
						// A trailing lowercase x is rewritten as X in the field itself, so
						// RegisterTask reads the uppercase form.
						if(activity.idEdit.getText().toString().endsWith("x")){
							StringBuffer newIdNumber=new StringBuffer(activity.idEdit.getText().toString());
							newIdNumber.deleteCharAt(newIdNumber.length() - 1);
							newIdNumber = newIdNumber.append("X");

							activity.idEdit.setText(newIdNumber.toString());
						}
						new RegisterTask(activity,activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
					}
				}
		} else {
			UiEnv.getInstance().showToast(activity, "请同意协议后再注册");
		}
	}

}
