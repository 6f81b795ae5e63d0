/*
 * Holds a row's label so that recycled rows skip findViewById.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.widget.TextView;

class DeviceViewHolder {
    TextView label;
}
