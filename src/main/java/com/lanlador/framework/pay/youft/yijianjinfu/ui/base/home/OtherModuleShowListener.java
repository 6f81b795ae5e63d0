/*
 * Shows the dialog held in OtherModuleActivity's dialogBuilder whenever the bound view is clicked,
 * with no other change of state.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

class OtherModuleShowListener
  implements View.OnClickListener
{
  final OtherModuleActivity activity;

  OtherModuleShowListener(OtherModuleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.dialogBuilder.show();
  }
}
