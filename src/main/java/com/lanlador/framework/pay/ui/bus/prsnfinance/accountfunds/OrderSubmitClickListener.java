/*
 * Starts the password payment of a withdrawal order on click, but only when the password field
 * holds non-blank text.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;

class OrderSubmitClickListener implements View.OnClickListener
{
    final AccountWithdrawOrderActivity activity;
    
    OrderSubmitClickListener(AccountWithdrawOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    	String pwdStr=activity.passwordInput.getText().toString().trim();
    	// A blank entry is ignored without a message. A new task is built on each click because an
    	// AsyncTask instance can run only once.
    	if(!pwdStr.equals("")){
    		OrderSubmitTask t=new OrderSubmitTask(activity);
			t.execute(new Void[0]);
    	}
    }

}
