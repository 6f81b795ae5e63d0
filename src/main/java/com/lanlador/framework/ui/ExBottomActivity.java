/*
 * Activity that registers with UiEnvService on create and on every resume, and unregisters on
 * destroy. After registering in onResume, it runs an optional BottomCallback. Back-key handling
 * comes from BaseActivity.
 */
package com.lanlador.framework.ui;

import android.os.Bundle;

import com.lanlador.framework.env.UiEnvService;
import com.lanlador.framework.util.AppUtil;

public class ExBottomActivity extends BaseActivity {
    private BottomCallback callback;

    public ExBottomActivity() {
        super();
    }

    public ExBottomActivity(int backMode, boolean confirmExit) {
        super(backMode, confirmExit);
    }

    /**
     * Does nothing while no callback is held.
     */
    public void runCallback() {
        if (this.callback !=null) {
            this.callback.run();
        }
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
        // Runs after this resume's registration call, so the callback runs with the activity
        // already registered again.
        runCallback();
    }
}
