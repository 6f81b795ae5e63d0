/*
 * Handles clicks on the photo screen by doing nothing, so a view can hold a listener without any
 * effect on tap.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	NoOpClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
