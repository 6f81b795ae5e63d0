/*
 * Lays out module tiles, each as tall as a quarter of the screen width minus fixed margins, with
 * an icon, a name and a selection marker. The marker is hidden for fixed modules and for the first
 * four positions; otherwise the module's select flag picks one of two drawables. Tiles are reused
 * through a FavoriteViewHolder in the tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.ModuleItem;

public class FavoriteModuleAdapter extends ActivityListAdapter {
    /**
     * Field initializers run after super(activity) returns, so this depends on the superclass
     * constructor having set activity.
     */
    private LayoutInflater inflater = this.activity.getLayoutInflater();

    public FavoriteModuleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FavoriteViewHolder holder = null;
        if (view == null) {
            // Inflated with no parent, so the height comes from the explicit params set next; for
            // a 1080 px screen at density 3 that is (1080 - 45 - 30) / 4 = 251 px after integer
            // division.
            view = this.inflater.inflate(R.layout.module_fav_item_com_lanlador_framework_pay, null);
            //高度为(屏幕宽度 - 15dp - 10dp) / 4
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((AppEnv.getInstance().screenWidth - ((int) PayUtils.dpToPx(this.activity, 15))) - ((int) PayUtils.dpToPx(this.activity, 10))) / 4));
            holder = new FavoriteViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.selectIcon = (ImageView) view.findViewById(R.id.img_isSelect);
            view.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) view.getTag();
        }
        ModuleItem module = (ModuleItem) this.items.get(position);
        holder.name.setText(module.getModuleName());
        holder.icon.setImageResource(module.getImgId());
        // Visibility is set in every branch, so a recycled tile never keeps the marker state of a
        // previous module.
        if (module.isFixed() || position == 0 || position == 1 || position == 2 || position == 3) {
            holder.selectIcon.setVisibility(View.GONE);
        } else if (module.isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.icon_add_tishi1);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.icon_add_tishi2);
        }
        return view;
    }
}
