/*
 * Fetches advert data through the pay API off the main thread, then hands it to the home activity
 * on the main thread. The request type given to the constructor decides both what is fetched and
 * where it goes: for typeTextList the result's pic list goes into textListAdapter, and for
 * typeHeadAdv the whole result goes to initHeadAdv.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.AdvertInfo;

import org.json.JSONException;

class HomeDataTask extends AsyncTask<Void, Void, AdvertInfo> {
	final HomeActivity activity;
	private int requestType;

	/**
	 * 构造方法
	 * @param requestType AppEnv的typeTextList代表请求文字链广告,typeHeadAdv代表请求头部滚动广告
	 */
	HomeDataTask(HomeActivity act, int requestType) {
		this.activity = act;
		this.requestType = requestType;
	}

	@Override
	protected AdvertInfo doInBackground(Void... param0) {
		AdvertInfo advInfo = null;

		// Falls back to the shared AppEnv API object when the activity has none yet, and stores it
		// on the activity for later tasks.
		if (activity.bizHelper == null) {
			activity.bizHelper = AppEnv.getInstance().payApi;
		}

		try {
			advInfo = activity.bizHelper.getAdverts(requestType,activity.dataManager);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return advInfo;

	}

	@Override
	protected void onPostExecute(AdvertInfo result) {
		super.onPostExecute(result);
		try {
			if (requestType == AppEnv.getInstance().typeTextList) {
				if (result != null && result.getPiclist() != null) {
					activity.textListAdapter.setItems(result.getPiclist());
				}
			} else if(requestType == AppEnv.getInstance().typeHeadAdv) {
				// Called even when the fetch failed, so initHeadAdv can receive null.
				activity.initHeadAdv(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
