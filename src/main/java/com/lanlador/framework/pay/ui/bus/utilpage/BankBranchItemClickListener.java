/*
 * Handles a tap on a branch list row by sending the row's branch name back to the caller under
 * result code 273 and then closing the list screen.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.ContactInfo;

class BankBranchItemClickListener implements AdapterView.OnItemClickListener {
	final BankBranchListActivity activity;


	  BankBranchItemClickListener( BankBranchListActivity branchListActivity)
	  {
		  this.activity = branchListActivity;
	  }

	  public void onItemClick(AdapterView parent, View view, int position, long id)
	  {
	    Intent intent = new Intent();
	    // An item that is not a ContactInfo still ends the screen with code 273, but the intent
	    // then has no "fenhang" extra, so the caller reads null.
	    if ((this.activity.adapter.getItem(position) instanceof ContactInfo))
	      intent.putExtra("fenhang", ((ContactInfo)this.activity.adapter.getItem(position)).getName());
	    this.activity.setResult(273, intent);
	    this.activity.finish();
	  }

}
