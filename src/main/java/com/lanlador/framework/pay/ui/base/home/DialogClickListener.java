/*
 * Click listener that shows the owning HomeActivity's shared workingDialogBuilder dialog on every
 * click.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

class DialogClickListener implements android.view.View.OnClickListener {
	final HomeActivity activity;

	DialogClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public void onClick(View view) {
		activity.workingDialogBuilder.show();
	}

}
