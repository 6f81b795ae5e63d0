/*
 * Returns the tapped adapter item to the calling activity and closes the page, using result code
 * 273 for every tap.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.Profession;
import com.lanlador.framework.pay.model.SelectableItem;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

    final BankListActivity activity;

    BankListItemClickListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Types are tested in the order BankItem, SelectableItem, CityItem, Profession, so an item
        // matching several is sent as the first. Professions go under "_Profession" and the others
        // under "_binid".
        if (activity.adapter.getItem(position) instanceof BankItem) {
            intent.putExtra("_binid", (BankItem) activity.adapter.getItem(position));
        } else if (activity.adapter.getItem(position) instanceof SelectableItem) {
            intent.putExtra("_binid", (SelectableItem) activity.adapter.getItem(position));
        } else if (activity.adapter.getItem(position) instanceof CityItem) {
            intent.putExtra("_binid", (CityItem) activity.adapter.getItem(position));
        } else if (activity.adapter.getItem(position) instanceof Profession) {

            intent.putExtra("_Profession", (Profession) activity.adapter.getItem(position));
        }
        // An item of none of these types still ends the page with 273, and its intent carries no
        // extra.
        activity.setResult(273, intent);
        activity.finish();
    }
}
