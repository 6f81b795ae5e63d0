/*
 * Tapping the card type control on the photo screen opens page 35 for result with request code
 * 274, passing 3 under "type".
 */
package com.lanlador.framework.pay.ui.base.card;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.UiEnv;

class CardIdentityTypeClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	CardIdentityTypeClickListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		UiEnv.getInstance().openPageForResult(35, bundle, 274);
	}
}
