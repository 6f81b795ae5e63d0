/*
 * Deletes a payee record through the adapter's store off the UI thread, then drops the row and
 * refreshes the adapter only if the store reported success.
 */
package com.lanlador.framework.pay.adapter;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.RemitInfo;

class DeleteCardTask extends AsyncTask<Void, Void, Boolean> {
    final PayeeCardAdapter adapter;
    private RemitInfo card;
    private int position;

    DeleteCardTask(PayeeCardAdapter adapter, RemitInfo card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return this.adapter.store.deletePerson(this.card.getId());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result.booleanValue()) {
            // Removal uses the index captured when the task was built; the same list then goes
            // back through setItems.
            this.adapter.items.remove(this.position);
            this.adapter.setItems(this.adapter.items);
        }
    }
}
