/*
 * Loads either registered passengers or contacts, chosen by the activity's personType, from the
 * activity's person store in the background. It marks the ones already in boardingList and then
 * shows that list in the adapter. The list travels through activity fields rather than the task
 * result, which is always null.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.AsyncTask;

import com.lanlador.framework.pay.model.Passenger;

import java.util.ArrayList;

class BoardingPersonLoadTask extends AsyncTask<Void, Void, ArrayList<Passenger>> {
    final BoardingPersonActivity activity;

    BoardingPersonLoadTask(BoardingPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载乘机人或联系人
     */
    protected ArrayList<Passenger> loadBoardingPersons(Void... params) {

        if (activity.personType == 0) {
            // markSelected is given the current boardingList, and the store's list must be an
            // ArrayList for the cast.
            activity.personList = activity.markSelected(
                    (ArrayList<Passenger>) activity.personStore.listRegisterPeople(), activity.boardingList);

        } else {
            activity.contactList = activity.markSelected(
                    (ArrayList<Passenger>) activity.personStore.listContacts(), activity.boardingList);

        }
        return null;
    }

    /**
     * 显示乘机人或联系人
     *
     * @param result 乘机人或联系人列表
     */
    protected void onBoardingPersonsLoaded(ArrayList<Passenger> result) {

        super.onPostExecute(result);
        // The field written in the background step is read here, so personType must stay the same
        // between the two steps.
        if (activity.personType == 0) {

            activity.adapter.setItems(activity.personList);
        } else {
            activity.adapter.setItems(activity.contactList);
        }
    }

    @Override
    protected ArrayList<Passenger> doInBackground(Void... params) {
        return loadBoardingPersons(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Passenger> result) {
        onBoardingPersonsLoaded(result);
    }
}
