/*
 * Renders PaymentOrder items as striped rows showing business name, summary, status, amount,
 * creation time and an optional fee. The status value selects the status text and style: "0"
 * appends a fixed note to the message, "5" uses a different text style, and any other value keeps
 * the message plain; the arrow icon is hidden in all three cases. Rows are reused through a
 * LinearItemHolder kept in the tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.PaymentOrder;

//历史账单订单列表
public class OrderQueryAdapter extends ActivityListAdapter {
    /**
     * Same object as the activity passed in; used both for inflating rows and for applying text
     * styles.
     */
    private Context context;
    public OrderQueryAdapter(Activity activity) {
        super(activity);
        this.context=activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LinearItemHolder holder = null;

        if (view == null) {
            //取出view的方式
            view = LayoutInflater.from(context).inflate(R.layout.order_query_item_com_lanlador_framework_pay, null);

            holder = new LinearItemHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.lRow);
            holder.titleText = (TextView) view.findViewById(R.id.tvName);
            holder.subtitleText = (TextView) view.findViewById(R.id.tvDis);
            holder.detailText = (TextView) view.findViewById(R.id.tvType);
            holder.extraText = (TextView) view.findViewById(R.id.tvPrice);
            holder.infoText = (TextView) view.findViewById(R.id.tvTime);
            holder.iconView = (ImageView) view.findViewById(R.id.img_go);
            holder.statusText = (TextView) view.findViewById(R.id.tvFee);
            view.setTag(holder);
        } else {
            holder = (LinearItemHolder) view.getTag();
        }

        // Even positions get c_c and odd ones c_a, so position 0 is c_c and position 1 is c_a;
        // both branches set it, so recycled rows are striped again for their new position.
        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.color.c_c);
        } else {
            holder.container.setBackgroundResource(R.color.c_a);
        }

        holder.titleText.setText(((PaymentOrder) this.items.get(position)).getBizName());
        holder.subtitleText.setText(((PaymentOrder) this.items.get(position)).getSummary());
        // getStatusValue must be non-null here, since equals is called on it.
        if (((PaymentOrder) this.items.get(position)).getStatusValue().equals("0")) {
            holder.detailText.setText(((PaymentOrder) this.items.get(position)).getStatusMsg() + "(不可继续付款)");
            holder.detailText.setTextAppearance(this.context, R.style.TextAppear_Theme_Size10_h_com_lanlador_framework_pay);
            holder.iconView.setVisibility(View.GONE);
        } else if(((PaymentOrder) this.items.get(position)).getStatusValue().equals("5")){
            holder.detailText.setText(((PaymentOrder) this.items.get(position)).getStatusMsg());
            holder.detailText.setTextAppearance(this.context, R.style.TextAppear_Theme_Size10_14b98c_com_lanlador_framework_pay);
            holder.iconView.setVisibility(View.GONE);
        }else{
            holder.detailText.setText(((PaymentOrder) this.items.get(position)).getStatusMsg());
            holder.detailText.setTextAppearance(this.context, R.style.TextAppear_Theme_Size10_h_com_lanlador_framework_pay);
            holder.iconView.setVisibility(View.GONE);
        }

        // The amount is concatenated after a fixed leading character, so it is shown through its
        // string form whatever its type.
        holder.extraText.setText("\uffe5"+((PaymentOrder) this.items.get(position)).getAmount());
        holder.infoText.setText(((PaymentOrder) this.items.get(position)).getGmtCreate());

        //手续费
        if( ((PaymentOrder) this.items.get(position)).getFee()!=null){
            holder.statusText.setText("手续费："+((PaymentOrder) this.items.get(position)).getFee());
        }
        else{
            // Clearing the text matters because a recycled row could otherwise still show the
            // previous order's fee.
            holder.statusText.setText("");
        }

        return view;
    }
}
