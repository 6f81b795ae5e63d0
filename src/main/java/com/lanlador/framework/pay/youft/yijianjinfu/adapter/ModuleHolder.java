/*
 * Views of one module grid cell, cached in the cell's tag by ModuleGridAdapter.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ModuleHolder {
    TextView name;
    ImageView icon;
    ImageView selectIcon;
}
