/*
 * Loads the saved credit cards in the background and hands them to the list screen's adapter.
 * Before that, it marks the card whose id matches the screen's selectedCard.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.app.Activity;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;
import java.util.List;

class BankcardListLoadTask extends AnimDialogTask
{

    final RepayCreditBankcardListActivity activity;

    public BankcardListLoadTask(RepayCreditBankcardListActivity activity, Activity context,
            int messageRID, int errorMessageRID, boolean b)
    {
        super(context, messageRID, errorMessageRID, b);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params)
    {
        // setupList executes with new String[0], so params is a String[] and this cast holds;
        // loadCards ignores its arguments.
        return loadCards((String[]) params);
    }

    public List loadCards(String... strings)
    {
        return activity.cardStore.listCreditCards();
    }

    @Override
    public void onResult(Object result)
    {
        showCards((List) result);
    }

    public void showCards(List list)
    {
        // A null list leaves bankCards and the adapter untouched.
        if (list != null)
        {
            if (activity.selectedCard != null)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    if (activity.selectedCard.getId() == ((BankCard) list.get(i))
                            .getId())
                    {
                        ((BankCard) list.get(i)).setSelect(true);
                    }
                }
            }
            activity.bankCards = list;
            // The adapter takes an ArrayList, so listCreditCards must return one or this cast
            // throws ClassCastException.
            activity.adapter.setItems((ArrayList) activity.bankCards);
        }
    }
}
