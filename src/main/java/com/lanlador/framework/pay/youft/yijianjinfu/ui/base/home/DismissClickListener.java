/*
 * Dismisses the shared notice dialog and removes its window; MessageClickListener only hides it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

/**
 * Closes home's notice dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.infoDialog.dismiss();
    }
}
