/*
 * Returns the tapped unit list entry to the caller as text under the "date" extra with result code
 * 368, then closes the page.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UtilitiesUnitItemClickListener implements AdapterView.OnItemClickListener {

    final UtilitiesUnitListActivity activity;

    UtilitiesUnitItemClickListener(UtilitiesUnitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.putExtra("date", activity.items.get(position).toString());
        // For type 2, the search keyword and the code at the same index in results are added.
        // results must line up with items and hold Strings.
        if (activity.type == 2) {
            intent.putExtra("uniqu_key", activity.keyword);
            intent.putExtra("code", (String) activity.results.get(position));
        }
        activity.setResult(368, intent);
        activity.finish();
    }
}
