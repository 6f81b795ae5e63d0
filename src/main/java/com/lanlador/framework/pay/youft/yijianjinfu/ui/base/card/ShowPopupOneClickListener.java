/*
 * Shows the front-side tip dialog on click. It is the same dialog that CameraOneClickListener
 * hides before starting the camera.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class ShowPopupOneClickListener implements OnClickListener{
	final CardIdentityPhotoActivity activity;

	ShowPopupOneClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.frontTipDialog.show();
	}
}
