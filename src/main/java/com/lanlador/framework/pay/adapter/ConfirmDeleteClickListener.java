/*
 * Handles the confirm button of a delete dialog for one payee row: it starts a DeleteCardTask for
 * the card and position captured at creation, then dismisses the dialog without waiting for the
 * task.
 */
package com.lanlador.framework.pay.adapter;

import android.content.DialogInterface;

import com.lanlador.framework.pay.model.RemitInfo;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final PayeeCardAdapter adapter;
    private final RemitInfo card;
    private final int position;

    ConfirmDeleteClickListener(PayeeCardAdapter adapter, RemitInfo card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteCardTask(this.adapter, this.card, this.position).execute();
        dialog.dismiss();
    }
}
