package com.lanlador.framework.pay.youft.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表数据项
 */
class CardViewHolder{
    
    //卡号
    TextView cardNumberView;
    
    //状态显示
    TextView statusView;
    
    //状态图标
    ImageView statusIcon;
    
    //箭头
    ImageView arrowView;
    
    //整项 用来设置监听
    LinearLayout cardsItemView;
}
