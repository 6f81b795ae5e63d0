/*
 * Base activity that sends every back-key press to UiEnvService.notifyIgnored, along with this
 * instance's back mode and exit-confirmation flag. When that call returns true, the key is
 * consumed. Otherwise the platform's default back handling runs.
 */
package com.lanlador.framework.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import com.lanlador.framework.env.UiEnvService;

/**
 * activity基类
  */
public class BaseActivity extends Activity {
	public Handler handler;

	private int backMode = 0;
	private boolean confirmExit = true;

	public BaseActivity() {
	}

	public BaseActivity(int backMode, boolean confirmExit) {
		this.backMode = backMode;
		this.confirmExit = confirmExit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean ignored = UiEnvService.getInstance().notifyIgnored(this,
					backMode, confirmExit);
			if (!ignored) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
