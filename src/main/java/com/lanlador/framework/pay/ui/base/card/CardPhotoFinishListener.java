/*
 * Close button handler for the card identity photo screen: a click just finishes the activity,
 * with no confirmation and nothing saved.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

class CardPhotoFinishListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	
	CardPhotoFinishListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finish();		
	}
}
