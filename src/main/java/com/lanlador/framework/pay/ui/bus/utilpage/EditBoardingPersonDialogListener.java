/*
 * Stores the chosen dialog item index as the activity's types value, shows the matching label from
 * typess, and closes the dialog. which must be a valid index into typess.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.DialogInterface;

class EditBoardingPersonDialogListener implements DialogInterface.OnClickListener {

    final EditBoardingPersonActivity activity;

    EditBoardingPersonDialogListener(EditBoardingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.types = which;
        activity.tv_idtype.setText(activity.typess[which]);
        dialog.dismiss();

    }
}
