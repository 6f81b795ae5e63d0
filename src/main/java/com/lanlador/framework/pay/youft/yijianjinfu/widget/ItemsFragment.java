/*
 * Fragment showing a set of function tiles and routing each tap to a page through BottomBarHolder.
 * onCreateView inflates the layout once and caches it. It gives every child tile equal weighted
 * sizing and this click listener, then fills one tile per ModuleItem with its icon, name and id
 * tag. onClick switches on that tag.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.util.List;

public class ItemsFragment extends Fragment implements View.OnClickListener {
    private View contentView = null;
    /**
     * Read as ModuleItem elements; when null, bindItems leaves every tile as inflated.
     */
    private List items;

    private void initItemLayouts(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout layout1 = (LinearLayout) layout.getChildAt(i);
            // Zero size with weight 1 makes all children share the parent's space equally.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.weight = 1.0f;
            layout1.setLayoutParams(lp1);
            ((LinearLayout) layout.getChildAt(i)).setOnClickListener(this);
        }
    }

    private void bindItems(LinearLayout layout) {
        // Child i shows item i, so the layout must hold at least as many children as items. Each
        // tile's child 0 is the icon and child 1 the label, and the id tag set here is what
        // onClick switches on.
        for (int i = 0; items != null && i < items.size(); i++) {
            LinearLayout child = (LinearLayout) layout.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ((ImageView) child.getChildAt(0)).setImageResource(((ModuleItem) items.get(i)).getImgId());
            ((TextView) child.getChildAt(1)).setText(((ModuleItem) items.get(i)).getModuleName());
            child.setTag(((ModuleItem) items.get(i)).getId());
        }
    }

    @Override
    public void onClick(View view) {
        switch ((int) view.getTag()) {
            case 0:
                // Id 0 needs a login token: a null or empty token opens page 4, otherwise page 35
                // opens with type 1.
                if (null == AppEnv.getInstance().user.getToken() || AppEnv.getInstance().user.getToken().length() == 0) {
                    BottomBarHolder.getInstance().openPage(4, null);
                    break;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    BottomBarHolder.getInstance().openPage(35, bundle);
                }
                break;
            case 1:
                BottomBarHolder.getInstance().openPage(46, null);
                break;
            case 2:
                BottomBarHolder.getInstance().openPage(43, null);
                break;
            case 3:
                BottomBarHolder.getInstance().openPage(51, null);
                break;
            case 4://信用卡办理
                // Id 4 opens page 68 with a fixed title and url in the bundle.
                Bundle web = new Bundle();
                web.putString("title", "信用卡办理");
                web.putString("url", "http://www.cardservice.example:15404/clientweb/card.html");
                BottomBarHolder.getInstance().openPage(68, web);
                break;
            case 5:
                // Ids 5 through 9 only show the no-function toast; ids not listed do nothing.
                BottomBarHolder.getInstance().showToast(getActivity(), getResources().getString(R.string.no_function));
                break;

            case 6:
                BottomBarHolder.getInstance().showToast(getActivity(), getResources().getString(R.string.no_function));
                break;
            case 7:
                BottomBarHolder.getInstance().showToast(getActivity(), getResources().getString(R.string.no_function));
                break;
            case 8:
                BottomBarHolder.getInstance().showToast(getActivity(), getResources().getString(R.string.no_function));
                break;
            case 9:
                BottomBarHolder.getInstance().showToast(getActivity(), getResources().getString(R.string.no_function));
                break;
            case 10:
                // Id 10 opens page 9 for a result with request code 1213.
                Bundle bundle = new Bundle();
                bundle.putString("title", "添加");
                BottomBarHolder.getInstance().openPageForResult(9, bundle,1213);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getActivity().getIntent().getExtras();
        LinearLayout itemsContainer;
        // The view is built once per fragment instance and reused. On later calls it is first
        // detached from its old parent, because Android rejects adding a view that already has a
        // parent.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = (LinearLayout) inflater.inflate(R.layout.fragment_item_modules_layout, null);
            itemsContainer = (LinearLayout) contentView.findViewById(R.id.linear_content);
         /*将修改后的布局重新布局下*/
            initItemLayouts(itemsContainer);
         /*填充各功能的图标、名称和标记*/
            bindItems(itemsContainer);
        }
        return contentView;
    }
}
