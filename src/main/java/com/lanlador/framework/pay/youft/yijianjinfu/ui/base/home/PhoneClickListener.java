/*
 * Opens the dialler, not a direct call, with only the digits of the tapped text. Every non-digit
 * is dropped, a leading plus included, so "400-123 456" dials 400123456.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Dials the service number shown by the tapped text (dashes and spaces left out).
 */
class PhoneClickListener implements View.OnClickListener {
    final Activity activity;

    PhoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String num = ((TextView) view).getText().toString().replaceAll("[^0-9]", "");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
