/*
 * Handles taps in the passenger picker. When personType is 0, each tap toggles that passenger in
 * personList. Otherwise contactList works as a single choice whose index is kept in selectedIndex
 * and in the list view's tag. The check image on the tapped row is shown or hidden to match the
 * flag.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.Passenger;

class BoardingPersonItemClickListener implements AdapterView.OnItemClickListener {

    final BoardingPersonActivity activity;

    BoardingPersonItemClickListener(BoardingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // img_icon3 is the row's check mark, and its visibility is set here directly on the tapped
        // row.
        ImageView selectImage = (ImageView) view.findViewById(R.id.img_icon3);
        if (activity.personType == 0) {
            // 可多选
            if (((Passenger) activity.personList.get(position)).isSelect()) {
                selectImage.setVisibility(View.INVISIBLE);
                ((Passenger) activity.personList.get(position)).setSelect(false);
            } else {
                selectImage.setVisibility(View.VISIBLE);
                ((Passenger) activity.personList.get(position)).setSelect(true);
            }
        } else {
            // 只能单选，先清空其他选中项
            if (!((Passenger) activity.contactList.get(position)).isSelect()) {
                int listSize = activity.contactList.size();
                for (int i = 0; i < listSize; i++) {
                    ((Passenger) activity.contactList.get(i)).setSelect(false);
                    // getChildAt counts only the rows laid out on screen and returns null past
                    // them, hence the null check.
                    View child = parent.getChildAt(i);
                    if (child != null) {
                        child.findViewById(R.id.img_icon3).setVisibility(View.INVISIBLE);
                    }
                }
                ((Passenger) activity.contactList.get(position)).setSelect(true);
                // Example: with row 0 selected, tapping row 2 clears every flag, marks row 2 and
                // sets selectedIndex and the tag to 2. Tapping row 2 again falls through below and
                // resets selectedIndex to -1.
                activity.selectedIndex = position;
                selectImage.setVisibility(View.VISIBLE);
                activity.personListView.setTag(activity.selectedIndex);
                return;
            }
            selectImage.setVisibility(View.INVISIBLE);
            activity.selectedIndex = -1;
            ((Passenger) activity.contactList.get(position)).setSelect(false);
        }
    }

}
