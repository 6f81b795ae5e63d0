/*
 * Finishes the given PublicWebActivity whenever the view this listener is attached to is clicked.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final PublicWebActivity activity; //ref to parent
	BackClickListener(PublicWebActivity a) {
			this.activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
