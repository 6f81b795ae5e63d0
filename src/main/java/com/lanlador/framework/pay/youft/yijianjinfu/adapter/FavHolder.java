/*
 * Views of one favourites cell. itemId is set only when the cell is bound to a named module.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FavHolder {
    ImageView cornerFlag;
    ImageView icon;
    TextView name;
    public int itemId;
}
