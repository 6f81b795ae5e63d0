/*
 * Finishes the given PublicImageActivity when the view it listens on is clicked.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final PublicImageActivity activity;

	CloseClickListener(PublicImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
