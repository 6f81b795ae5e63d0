/*
 * FragmentActivity counterpart of BaseActivity that passes every back-key press, with this
 * instance's back mode and exit-confirmation flag, to UiEnvService.notifyIgnored. The key is
 * consumed when that call returns true; otherwise the default handling runs.
 */
package com.lanlador.framework.ui;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.lanlador.framework.env.UiEnvService;

public class BaseFragmentActivity extends FragmentActivity {
	private int backMode = 0;
	private boolean confirmExit = true;

	public BaseFragmentActivity() {
	}

	public BaseFragmentActivity(int backMode, boolean confirmExit) {
		this.backMode = backMode;
		this.confirmExit = confirmExit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final boolean ignored = UiEnvService.getInstance().notifyIgnored(
					this, backMode, confirmExit);
			if (!ignored) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
