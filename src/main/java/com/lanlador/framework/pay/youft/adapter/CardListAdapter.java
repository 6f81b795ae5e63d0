/*
 * Binds CardStatus items into rows that show a masked card number, plus a status label, icon and
 * text style chosen from the status code. Rows are recycled through a CardViewHolder stored as the
 * view's tag. Status "0" and "3" rows show an arrow, are clickable and get a CardClickListener or
 * a CardRetryClickListener carrying the card. Status "1" rows hide the arrow and are not
 * clickable.
 */
package com.lanlador.framework.pay.youft.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardStatus;
import com.lanlador.framework.pay.commui.youft.R;

public class CardListAdapter extends ActivityListAdapter{
    
   
    /**
     * 构造方法
     * @param activity
     */
    public CardListAdapter(Activity activity){
        super(activity);
    }
    
    /**
     * Field initializers run after super(activity) returns, so this needs the activity field that
     * ActivityListAdapter's constructor sets.
     */
    private LayoutInflater inflater = LayoutInflater.from(activity);
    
    /**
     * 列表单项的显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        CardViewHolder holder = null;
        if(convertView==null){
            // Inflated with a null parent, so the item layout's root layout params are not
            // applied.
            convertView = inflater.inflate(R.layout.card_no_identity_list_item_com_lanlador_framework_pay,null);
            holder = new CardViewHolder();
            holder.cardNumberView = (TextView)convertView.findViewById(R.id.tv_cardnumber);
            holder.statusView = (TextView)convertView.findViewById(R.id.tv_status);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.img_status);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.img_arrow);
            holder.cardsItemView = (LinearLayout)convertView.findViewById(R.id.cardsItem);
            convertView.setTag(holder);
        }
        else
            holder = (CardViewHolder)convertView.getTag();
        
        // Each entry in items must be a CardStatus, or this cast throws ClassCastException.
        CardStatus cardStatus = (CardStatus)items.get(position);

        holder.cardNumberView.setText(PayUtils.maskCardNumber(cardStatus.getCardNo()));
        // getStatus() must not be null here, though the checks below use the null-safe "0".equals
        // form. A code other than 0, 1 or 3 changes nothing, so a recycled row keeps the previous
        // item's label, icon, arrow and listener.
        if (cardStatus.getStatus().equals("0")) {
            holder.statusView.setText("未审核");
        }
        else if (cardStatus.getStatus().equals("1")) {
            holder.statusView.setText("审核中");
        }
        else if (cardStatus.getStatus().equals("3")) {
            holder.statusView.setText("未通过审核");
        }
        
        // Each branch sets arrow visibility, clickability, icon and text style, because a recycled
        // row still carries the state of the item it showed before.
        if ("0".equals(cardStatus.getStatus())) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.cardsItemView.setClickable(true);
            // A fresh listener on each bind captures this row's CardStatus, so a reused row opens
            // the card it now shows.
            holder.cardsItemView.setOnClickListener(new CardClickListener(this, cardStatus));
            holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.cards_wrz));
            holder.statusView.setTextAppearance(activity, R.style.TextAppear_Theme_Size15_x_com_lanlador_framework_pay);
        } 
        else if ("1".equals(cardStatus.getStatus())) {
            holder.arrowView.setVisibility(View.INVISIBLE);
            // The row becomes unclickable, but any listener from an earlier bind stays attached.
            holder.cardsItemView.setClickable(false);
            
            holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.cards_shz));
            holder.statusView.setTextAppearance(activity, R.style.TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay);
        }
        else if ("3".equals(cardStatus.getStatus())) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.cardsItemView.setClickable(true);
            holder.cardsItemView.setOnClickListener(new CardRetryClickListener(this, cardStatus));
            
            holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.cards_rzsb));
            holder.statusView.setTextAppearance(activity, R.style.TextAppear_Theme_Size15_h_com_lanlador_framework_pay);
        }
        
        return convertView;
    }
}
