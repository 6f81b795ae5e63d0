/*
 * Click handler that shows the identity activity's tip dialog, the same dialog IdBackPhotoListener
 * hides.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.view.View;

class IdPhotoChooserListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	IdPhotoChooserListener(RealIdentityAuthActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.tipDialog.show();
		
	}

}
