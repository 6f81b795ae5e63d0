/*
 * Binds PaymentOrder entries into order rows that show the business name, status, amount, creation
 * time and fee. Every row uses one layout, and a holder cached in the view's tag avoids repeated
 * lookups when ListView recycles rows.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class OrderQueryAdapter extends ActivityListAdapter {

    private Context context;

    public OrderQueryAdapter(Activity activity) {
	super(activity);
	context = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
	OrderHolder holder;
	if (view == null) {
	    view = LayoutInflater.from(context).inflate(R.layout.order_query_item_com_lanlador_framework_pay, null);
	    holder = new OrderHolder();

	    holder.row = (LinearLayout) view.findViewById(R.id.lRow);
	    holder.name = (TextView) view.findViewById(R.id.tvName);
	    holder.dis = (TextView) view.findViewById(R.id.tvDis);
	    holder.type = (TextView) view.findViewById(R.id.tvType);
	    holder.price = (TextView) view.findViewById(R.id.tvPrice);
	    holder.time = (TextView) view.findViewById(R.id.tvTime);
	    holder.goIcon = (ImageView) view.findViewById(R.id.img_go);
	    holder.fee = (TextView) view.findViewById(R.id.tvFee);

	    view.setTag(holder);
	} else {
	    holder = (OrderHolder) view.getTag();
	}

	holder.name.setText(((PaymentOrder) items.get(position)).getBizName());
	//状态为0时注明不可继续付款
	if(((PaymentOrder) items.get(position)).getStatusValue().equals("0")){
	    holder.type.setText(((PaymentOrder) items.get(position)).getStatusMsg()+"(不可继续付款)");
	    holder.type.setTextAppearance(context, R.style.TextAppear_Theme_Size10_h_com_lanlador_framework_pay);
	}
	else{
	    holder.type.setText(((PaymentOrder) items.get(position)).getStatusMsg());
	    holder.type.setTextAppearance(context, R.style.TextAppear_Theme_Size10_h_com_lanlador_framework_pay);
	}
	// The amount is shown as returned, prefixed with "￥", so 12.50 becomes "￥12.50".
	holder.price.setText("￥" + ((PaymentOrder) items.get(position)).getAmount());
	holder.time.setText(((PaymentOrder) items.get(position)).getGmtCreate());
	if(((PaymentOrder) items.get(position)).getFee() != null){
	    holder.fee.setText("手续费：￥" + ((PaymentOrder) items.get(position)).getFee());
	}else{
	    // A null fee clears the text, so a recycled row does not keep the previous order's fee.
	    holder.fee.setText("");
	}

	return view;
    }

}
