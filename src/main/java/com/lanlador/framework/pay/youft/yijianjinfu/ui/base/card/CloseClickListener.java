/*
 * Closes the photo screen on click by finishing the activity it was built with; nothing is saved
 * or returned.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	CloseClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
