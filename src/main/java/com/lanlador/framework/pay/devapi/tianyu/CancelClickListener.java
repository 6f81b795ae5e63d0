/*
 * Handles the PIN dialog's cancel button by releasing the reader and finishing the activity.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final BtCardSwiper owner;

	CancelClickListener(BtCardSwiper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.swiper.release();
		owner.activity.finish();
	}
}
