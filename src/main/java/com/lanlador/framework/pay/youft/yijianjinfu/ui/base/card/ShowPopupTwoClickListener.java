/*
 * Shows the back-side tip dialog on click. It is the same dialog that CameraTwoClickListener hides
 * before starting the camera.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class ShowPopupTwoClickListener implements OnClickListener{
	final CardIdentityPhotoActivity activity;

	ShowPopupTwoClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
    }
        
	@Override
	public void onClick(View v) {
		activity.backTipDialog.show();
	}
}
