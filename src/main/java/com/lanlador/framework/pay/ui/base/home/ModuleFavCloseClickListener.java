/*
 * Close button on the module favourites screen: finishes the activity without saving any
 * selection.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

/**
 * 监听类
 *
 */
class ModuleFavCloseClickListener implements View.OnClickListener{
    final ModuleFavActivity activity;

    ModuleFavCloseClickListener(ModuleFavActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
