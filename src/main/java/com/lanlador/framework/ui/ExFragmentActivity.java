/*
 * FragmentActivity that registers itself with UiEnvService in onCreate and again in every
 * onResume, and unregisters itself in onDestroy. Back-key handling, with the optional back mode
 * and exit-confirmation flag, is inherited from BaseFragmentActivity.
 */
package com.lanlador.framework.ui;

import android.os.Bundle;

import com.lanlador.framework.env.UiEnvService;
import com.lanlador.framework.util.AppUtil;

public class ExFragmentActivity extends BaseFragmentActivity {
	public ExFragmentActivity() {
	}
	
	public ExFragmentActivity(int backMode, boolean confirmExit) {
		super(backMode,confirmExit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiEnvService.getInstance().registerActivity(this);

    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UiEnvService.getInstance().unregisterActivity(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        UiEnvService.getInstance().registerActivity(this);
        AppUtil.doNothing();
    }
}
