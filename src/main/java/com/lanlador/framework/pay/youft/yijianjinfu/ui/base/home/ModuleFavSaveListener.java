/*
 * Collects the chosen modules on click, saves them through the helper, and closes the screen with
 * result 4097.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.model.ModuleItem;

import java.util.ArrayList;

class ModuleFavSaveListener
  implements View.OnClickListener
{
  final ModuleFavActivity activity;

  ModuleFavSaveListener(ModuleFavActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ArrayList selected = new ArrayList();
    // keep the selected, non-fixed modules except the built-in ids 0, 1 and 2
    for (int i = 0; i < this.activity.items.size(); i++)
      if ((!((ModuleItem)this.activity.items.get(i)).isFixed()) && (((ModuleItem)this.activity.items.get(i)).isSelect()) && (((ModuleItem)this.activity.items.get(i)).getId() != 0) && (((ModuleItem)this.activity.items.get(i)).getId() != 1) && (((ModuleItem)this.activity.items.get(i)).getId() != 2))
        selected.add((ModuleItem)this.activity.items.get(i));
    // For example, if items with ids 0, 3 and 5 are all selected and 5 is fixed, only id 3 is
    // passed to saveColumns.
    this.activity.helper.saveColumns(selected);
    // The result is set before finish, so the caller receives 4097.
    this.activity.setResult(4097);
    this.activity.finish();
  }
}
