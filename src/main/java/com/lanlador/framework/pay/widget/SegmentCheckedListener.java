/*
 * Forwards RadioGroup check changes to the segment listener held by a SegmentView, finding the
 * checked button by id and passing along its label text.
 */
package com.lanlador.framework.pay.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SegmentCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SegmentView segmentView;

    SegmentCheckedListener(SegmentView segmentView) {
        this.segmentView = segmentView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Without a listener the change is dropped.
        if (segmentView.segmentListener != null) {
            // The lookup goes through the SegmentView, so ids assigned by addSegment resolve to
            // their buttons.
            RadioButton radio = (RadioButton)segmentView.findViewById(checkedId);
            segmentView.segmentListener.onSegmentSelected(radio, checkedId, radio.getText().toString());
        }
    }
}
