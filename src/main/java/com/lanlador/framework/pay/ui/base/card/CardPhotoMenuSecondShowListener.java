/*
 * Shows the back-side tip dialog on the photo screen; CardPhotoCaptureSecondListener hides that
 * same dialog before launching the camera.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class CardPhotoMenuSecondShowListener implements OnClickListener{
	final CardIdentityPhotoActivity activity;
	CardPhotoMenuSecondShowListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.behindTipDialog.show();
	}
}
