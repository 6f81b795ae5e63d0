/*
 * Finishes the reader's activity on click; LandiCardReader attaches it to the PIN dialog's cancel
 * button.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener
{
	final LandiCardReader reader;
	
	CancelClickListener2(LandiCardReader reader)
	{
		super();
		this.reader = reader;
	}
	
	public void onClick(View onClickListener)
	{
		reader.activity.finish();
	}
}
