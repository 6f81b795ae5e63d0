/*
 * Reads the saved module list from the activity's helper in the background. On the UI thread it
 * marks each matching item of the activity's list as selected, then hands the list to the adapter.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.ModuleItem;

import java.util.ArrayList;

class ModuleFavLoadTask extends AsyncTask<Void, Void, ArrayList<ModuleItem>>
{
  final ModuleFavActivity activity;

  ModuleFavLoadTask(ModuleFavActivity activity)
  {
    super();
    this.activity = activity;
  }

  protected ArrayList<ModuleItem> loadColumns(Void... params)
  {
    return this.activity.helper.listColumns();
  }

  protected void handleResult(ArrayList<ModuleItem> savedItems)
  {
    super.onPostExecute(savedItems);
    // Items are matched by id. Items with no saved match keep whatever select flag they already
    // had, and an empty saved list still refreshes the adapter.
    if (savedItems.size() > 0)
    {
      // mark every module that was saved before as selected
      for (int i = 0; i < this.activity.items.size(); i++)
      {
        for (int j = 0; j < savedItems.size(); j++)
        {
          if (((ModuleItem)this.activity.items.get(i)).getId() == ((ModuleItem)savedItems.get(j)).getId())
          {
            ((ModuleItem)this.activity.items.get(i)).setSelect(true);
            break;
          }
        }
      }
    }
    this.activity.adapter.setItems(this.activity.items);
  }

  @Override
  protected ArrayList<ModuleItem> doInBackground(Void... params)
  {
    return loadColumns(params);
  }

  @Override
  protected void onPostExecute(ArrayList<ModuleItem> savedItems)
  {
    handleResult(savedItems);
  }
}
