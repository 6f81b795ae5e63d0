/*
 * Holds a single TextView reference and has no behavior of its own.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.widget.TextView;

class DeviceViewHolder {

    TextView view;

}
