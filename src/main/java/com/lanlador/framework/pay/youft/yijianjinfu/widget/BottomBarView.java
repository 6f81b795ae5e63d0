/*
 * Compound view that inflates the bottom bar layout into itself from either constructor, so it
 * works when built in code and when inflated from XML.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class BottomBarView extends LinearLayout {
    public BottomBarView(Context context) {
        super(context);

        inflateLayout();
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottombar, this);
    }
}
