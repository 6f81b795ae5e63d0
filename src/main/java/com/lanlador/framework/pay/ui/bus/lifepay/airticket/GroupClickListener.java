/*
 * Group-click callback for the flight list screen that does no work of its own.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AirticketListActivity activity;

    GroupClickListener(AirticketListActivity airticketListActivity) {
        this.activity = airticketListActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        
        // Returning false leaves the click unhandled, so the list still expands or collapses the
        // group as usual.
        return false;
    }
}
