/*
 * Connects the PIN keyboard to the controller: on completion it copies the password into inputPin
 * and calls enterPin with id 99, the only id enterPin acts on. Forgotten-password taps do nothing.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;

import com.lanlador.framework.pay.ui.PasswordKeyboard;

class PinInputDialogListener extends PasswordKeyboard
{

    final BtSwiperController controller;

    @Override
    public void onPasswordComplete(String result)
    {
    	controller.inputPin = controller.pinDialog.getPassword();
        controller.enterPin(99);
    }

	@Override
	public void onForgetPassword()
	{
		
	}

    PinInputDialogListener(BtSwiperController controller, Activity activity)
    {
        super(activity);
        this.controller = controller;
    }
}
