/*
 * A password keyboard tied to the controller: completing entry calls enterPin(99) without passing
 * the entered string, and the forgot-password action does nothing.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;

import com.lanlador.framework.pay.ui.PasswordKeyboard;

class SwiperDialog extends PasswordKeyboard {
	final BbposBlueEmvSwiper controller;
	SwiperDialog(BbposBlueEmvSwiper controller, Activity activity) {
		super(activity);
		this.controller = controller;
	}

	@Override
	public void onForgetPassword()
	{
	}
	
	
	
	@Override
	public void onPasswordComplete(String paramString)
	{
		controller.enterPin(99);
	}
}
