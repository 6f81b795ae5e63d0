/*
 * Saves the user's module choices. It collects the selected favItems in list order, writes them to
 * the data store, then finishes with result 4097.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.model.ModuleItem;

import java.util.ArrayList;

/**
 * 监听类
 *
 */
class ModuleFavSaveClickListener implements View.OnClickListener{
    final ModuleFavActivity activity;

    ModuleFavSaveClickListener(ModuleFavActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<ModuleItem> tempItems = new ArrayList<ModuleItem>();

        for (int i = 0; i < activity.favItems.size(); i++) {

            // Fixed items and ids 1 to 4 are never saved, even when selected. For example,
            // selected ids 2, 5 and 7, with 7 fixed, save only 5.
            if (!activity.favItems.get(i).isFixed()
                    && activity.favItems.get(i).isSelect()
                    && activity.favItems.get(i).getId() != 1
                    && activity.favItems.get(i).getId() != 2
                    && activity.favItems.get(i).getId() != 3
                    && activity.favItems.get(i).getId() != 4) {
                tempItems.add(activity.favItems.get(i));

            }
        }
        activity.dataStore.saveColumns(tempItems);
        activity.setResult(4097);
        activity.finish();
    }
}
