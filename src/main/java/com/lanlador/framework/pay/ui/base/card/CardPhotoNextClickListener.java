/*
 * Validates and submits the card identity form, or closes it, depending on the clicked view's
 * Integer tag: 1 submits and 2 finishes the activity. Every check stops at the first failure with
 * a toast. Passing all of them stores the second field in activity.cardNo and starts
 * CardIdentitySubmitTask, which reads that field.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class CardPhotoNextClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	CardPhotoNextClickListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(this.activity.saveUserCheck.isChecked()==false){
			UiEnv.getInstance().showToast(this.activity,"请阅读服务协议并勾选", "");
			return;
		}
		if((Integer)v.getTag()==1){
			// A field is rejected for spaces only when it is non-blank after trimming. "12 34" is
			// rejected, while a field of only spaces passes this check.
			if(!this.activity.cardNoEdit1.getText().toString().trim().equals("")&&this.activity.cardNoEdit1.getText().toString().indexOf(" ")>-1){
				UiEnv.getInstance().showToast(this.activity,"银行卡卡号不能有空格");
				return;
			}
			if(!this.activity.cardNoEdit2.getText().toString().trim().equals("")&&this.activity.cardNoEdit2.getText().toString().indexOf(" ")>-1){
				UiEnv.getInstance().showToast(this.activity,"银行卡卡号不能有空格");
				return;
			}
			// When a known card number longer than 10 characters and all digits (not one the
			// reader masks) exists, only the second field is compared with it and the first field
			// is ignored.
			if(this.activity.cardInfo!=null&&this.activity.cardInfo.getMaskedPAN()!=null&&this.activity.cardInfo.getMaskedPAN().length()>10&&this.activity.cardInfo.getMaskedPAN().matches("\\d+")){
				
				if(!this.activity.cardInfo.getMaskedPAN().equals(this.activity.cardNoEdit2.getText().toString().trim())){
					UiEnv.getInstance().showToast(this.activity,  "两次输入的卡号不匹配", "");
					return;
				}
			}else{	
				// Without such a known number, both fields must be non-blank and equal after
				// trimming. A blank first field against "6222" in the second fails the match
				// check.
				if(this.activity.cardNoEdit2.getText().toString().trim().equals("")){
					UiEnv.getInstance().showToast(this.activity,  "请输入银行卡卡号", "");
					return;
				}
				if(!this.activity.cardNoEdit1.getText().toString().trim().equals(this.activity.cardNoEdit2.getText().toString().trim())){
					UiEnv.getInstance().showToast(this.activity,  "两次输入的卡号不匹配", "");
					return;
				}
			}
			// The trimmed second field becomes cardNo in both branches, so it is what gets
			// uploaded.
			this.activity.cardNo=this.activity.cardNoEdit2.getText().toString().trim();
			new CardIdentitySubmitTask(this.activity,this.activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute();
		}else if((Integer)v.getTag()==2){
			this.activity.finish();
		}

	}
}
