/*
 * Sends every change of the search text to the activity adapter's Filter, which filters the city
 * list off the main thread and publishes results back to the list.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list by the typed text.
 */
class SearchTextWatcher implements TextWatcher {

    final ProvinceCityListActivity activity;

    SearchTextWatcher(ProvinceCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke; Android's Filter drops a pending request when a newer one
        // arrives.
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
