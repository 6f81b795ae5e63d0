/*
 * Caches a module tile's icon, name and selection marker views.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder {
    ImageView icon;
    TextView name;
    ImageView selectIcon;
}
