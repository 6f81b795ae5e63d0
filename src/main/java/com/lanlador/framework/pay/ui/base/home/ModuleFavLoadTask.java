/*
 * Reads the saved module columns from the data store in the background. It then marks each item in
 * the activity's favItems as selected when its id appears among them, and gives the list to the
 * adapter.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.ModuleItem;

import java.util.ArrayList;

/**
 * 加载数据
 * 
 */
class ModuleFavLoadTask extends AsyncTask<Void, Void, ArrayList> {

	final ModuleFavActivity activity;

	ModuleFavLoadTask(ModuleFavActivity act) {
		this.activity = act;
	}

	@Override
	protected ArrayList doInBackground(Void... params) {

		// 加载数据库里面的排序项目
		ArrayList<ModuleItem> columns = activity.dataStore.listColumns();

		return columns;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);

		// Matching is by id only; an empty saved list leaves every item's selection as it was.
		if (result.size() > 0) {
			for (int i = 0; i < activity.favItems.size(); i++) {
				for (int j = 0; j < result.size(); j++) {
					if (activity.favItems.get(i).getId() == ((ModuleItem) result
							.get(j)).getId()) {
						activity.favItems.get(i).setSelect(true);
						break;
					}
				}
			}
		}

		activity.adapter.setItems(activity.favItems);
	}
}
