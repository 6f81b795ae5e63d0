/*
 * Click handler that finishes ModuleFavActivity without saving, so no result code is set here,
 * unlike the save listener.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

class ModuleFavCloseListener
  implements View.OnClickListener
{
  final ModuleFavActivity activity;

  ModuleFavCloseListener(ModuleFavActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
