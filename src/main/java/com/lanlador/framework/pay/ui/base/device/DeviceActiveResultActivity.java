/*
 * Shows the binding result. The submit button is wired to ResultBackListener, and the back key
 * calls closeAllAndFinish. That method finishes the activities UiEnv has registered under 4, 5 and
 * 6. It then opens page 1 when fromAct is 1, or page 8 if none is open, and finally finishes
 * itself.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class DeviceActiveResultActivity extends ExActivity {
    private int fromAct;

    private void initViews() {
        TextView button = (TextView) findViewById(R.id.btnSubmit);
        button.setOnClickListener(new ResultBackListener(this));
    }

    final void closeAllAndFinish() {
        // Each lookup may return null when that page is not open, so every finish is guarded.
        Activity activity = UiEnv.getInstance().getActivity(Integer.valueOf(4));
        if (activity != null) {
            activity.finish();
        }

        activity = UiEnv.getInstance().getActivity(Integer.valueOf(5));
        if (activity != null) {
            activity.finish();
        }

        activity = UiEnv.getInstance().getActivity(Integer.valueOf(6));
        if (activity != null) {
            activity.finish();
        }

        if (fromAct == 1) {
            UiEnv.getInstance().openPage(1, null);
        } else if (UiEnv.getInstance().getActivity(Integer.valueOf(8)) == null) {
            UiEnv.getInstance().openPage(8, null);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_active_result_com_lanlador_framework_pay);

        // -1 marks a missing fromAct extra, so only an explicit 1 leads to page 1.
        fromAct = -1;

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("fromAct")) {
            fromAct = extras.getInt("fromAct");
        }

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAllAndFinish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
