/*
 * Implements BottomBarSetup for the bottom bar of the activity that BottomBarHolder reports as
 * current. It gives each of the four tab images its stateful drawable and switches the tab that
 * matches the current page id to its pressed drawable. It then attaches one click listener per
 * tab, and each listener receives the activity so it can call onTabClick after navigating. Call
 * setup only while that activity is current and its layout has inflated the bar.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.listener;

import android.widget.ImageView;

import baseactivity.BottomBarSetup;
import baseactivity.BottomFragmentActivity;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.BottomBarView;

class BottomBarBinder implements BottomBarSetup {
	@Override
	public void setup() {
		// The cast fails unless the current activity is a BottomFragmentActivity, and findViewById
		// returns null unless its layout contains bottomBarView.
		BottomFragmentActivity activity = (BottomFragmentActivity) BottomBarHolder.getInstance().getCurrentActivity();

		final BottomBarView barView = (BottomBarView) activity.findViewById(R.id.bottomBarView);
		
		final ImageView btnModule = (ImageView) barView.findViewById(R.id.btnTab_module);
		final ImageView btnAcc = (ImageView) barView.findViewById(R.id.btnTab_acc);
		final ImageView btnWallet = (ImageView) barView.findViewById(R.id.btnTab_wallet);
		final ImageView btnServer = (ImageView) barView.findViewById(R.id.btnTab_server);	
		
		// Resetting all four images first means a tab highlighted by an earlier setup call does
		// not stay highlighted.
		btnModule.setImageResource(R.drawable.bottom_module_stateful);
		btnAcc.setImageResource(R.drawable.bottom_acc_stateful);
		btnWallet.setImageResource(R.drawable.bottom_wallet_stateful);
		btnServer.setImageResource(R.drawable.bottom_server_stateful);
		
		int page = BottomBarHolder.getInstance().getCurrentActivityId();
		
		// highlight the tab of the page currently shown
		switch (page) {
		// For example, page id 1001 gives only the wallet tab its pressed image. Any id not listed
		// here leaves all four tabs stateful.
		case 8:
			btnModule.setImageResource(R.drawable.final_bottom_btn_module_down);
			break;
		case 10:
			btnAcc.setImageResource(R.drawable.home_bottom_btn_acc_down);
			break;
		case 1001:
			btnWallet.setImageResource(R.drawable.home_bottom_btn_wallet_down);
			break;
		case 1002:
			btnServer.setImageResource(R.drawable.home_bottom_btn_service_h2x);
			break;
		default:
			break;
		}

		btnModule.setOnClickListener(new ModuleTabClickListener(this, activity));

		btnAcc.setOnClickListener(new AccTabClickListener(this, activity));

		btnWallet.setOnClickListener(new WalletTabClickListener(this, activity));
		
		btnServer.setOnClickListener(new ServiceTabClickListener(this, activity));
	}
	
}
