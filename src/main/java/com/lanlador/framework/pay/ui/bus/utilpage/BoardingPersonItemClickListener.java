package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanlador.framework.pay.commui.R;

/**
 * personType 0 lets the user toggle any number of passengers. Any other value selects contacts one
 * at a time.
 */
class BoardingPersonItemClickListener implements AdapterView.OnItemClickListener {

    final BoardingPersonActivity activity;

    BoardingPersonItemClickListener(BoardingPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ImageView selectImage = (ImageView) view.findViewById(R.id.img_icon3);
        if (activity.personType == 0) {
            // 可多选
            if (activity.personList.get(position).isSelected()) {
                selectImage.setVisibility(View.INVISIBLE);
                activity.personList.get(position).setSelected(false);
            } else {
                selectImage.setVisibility(View.VISIBLE);
                activity.personList.get(position).setSelected(true);
            }
        } else {
            // 只能单选，先清空其他选中项
            if (!activity.contactList.get(position).isSelected()) {
                int listSize = activity.contactList.size();
                for (int i = 0; i < listSize; i++) {
                    activity.contactList.get(i).setSelected(false);
                    // getChildAt takes an index among the visible children, not the adapter
                    // position, so this clears icons by screen slot. Rows that are not on screen
                    // get a null child and are skipped.
                    View child = parent.getChildAt(i);
                    if (child != null) {
                        child.findViewById(R.id.img_icon3).setVisibility(View.INVISIBLE);
                    }
                }
                activity.contactList.get(position).setSelected(true);
                activity.selectedIndex = position;
                selectImage.setVisibility(View.VISIBLE);
                // The selected index is also stored as the list view's tag for other code to read.
                activity.personListView.setTag(activity.selectedIndex);
                return;
            }
            selectImage.setVisibility(View.INVISIBLE);
            // -1 means no contact is selected after the user taps the selected one again.
            activity.selectedIndex = -1;
            activity.contactList.get(position).setSelected(false);
        }
    }

}
