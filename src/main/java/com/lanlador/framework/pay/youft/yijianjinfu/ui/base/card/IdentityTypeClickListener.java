/*
 * Opens page 35 through UiEnv on click, asking for a result under request code 274 and passing
 * type 3 in a Bundle.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.UiEnv;

class IdentityTypeClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	IdentityTypeClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Bundle data = new Bundle();
		data.putInt("type", 3);
		UiEnv.getInstance().openPageForResult(35, data, 274);
	}
}
