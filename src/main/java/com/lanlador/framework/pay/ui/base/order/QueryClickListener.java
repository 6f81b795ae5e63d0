/*
 * Checks the begin and end date fields. When the range is valid it opens the activity's target
 * page with a start and end time; otherwise it shows a toast naming the problem.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.util.DateUtils;

class QueryClickListener implements View.OnClickListener {

	final TradeQueryConditionActivity activity;

	QueryClickListener(TradeQueryConditionActivity activity) {
		this.activity =activity;
	}

	public void onClick(View arg0) {
		// 0：日期有效，1：跨月，2：结束日期早于开始日期
		int result = DateUtils.checkDateRange(activity.beginText.getText().toString(), activity.endText.getText()
				.toString());
		if (result == 0) {
			Bundle extra = new Bundle();
			// The appended times stretch the range over the whole of both picked days. Any check
			// result other than 0, 1 or 2 does nothing.
			extra.putString("gmt_start", activity.beginText.getText().toString() + " 00:00:00");
			extra.putString("gmt_end", activity.endText.getText().toString() + " 23:59:59");
			UiEnv.getInstance().openPage(activity.goAct, extra);
		} else if (result == 1) {
			UiEnv.getInstance().showToast(activity, "日期不能跨月，请重新选择");
		} else if (result == 2) {
			UiEnv.getInstance().showToast(activity, "结束日期不能小于开始日期");
		}

	}
}
