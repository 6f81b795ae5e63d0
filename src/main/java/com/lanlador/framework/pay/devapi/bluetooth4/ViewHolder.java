/*
 * Holds a row's text view so DeviceListAdapter can reuse it without looking it up again.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.widget.TextView;

class ViewHolder
{
    TextView textView;
}
