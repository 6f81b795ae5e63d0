/*
 * Shows the front-side tip dialog; CardPhotoCaptureListener hides the same dialog again when it
 * starts the camera.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class CardPhotoMenuShowListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	CardPhotoMenuShowListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.frontTipDialog.show();
	}
}
