/*
 * A horizontal RadioGroup whose buttons are built from strings. setSegments empties the group and
 * calls addSegment for each label; addSegment inflates a button, gives it the next sequential id
 * and checks it only if it is the first child. Selection changes reach the registered
 * OnSegmentSelectListener through a SegmentCheckedListener installed at construction, and the
 * public setOnCheckedChangeListener override discards any other listener so that bridge stays in
 * place.
 */
package com.lanlador.framework.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlador.framework.pay.commui.R;

public class SegmentView extends RadioGroup{
    
    OnSegmentSelectListener segmentListener;
    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0 and keeps rising across setSegments calls, because removeAllViews does not reset
     * it.
     */
    int nextId = 0;
    int checkedId = 0;
    int strokeWidth = 15;

    public SegmentView(Context context) {
        this(context, null);
    }
    
    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        strokePaint.setColor(getResources().getColor(R.color.radio_stroke_color));
        attachCheckListener();
    }
    
    private void attachCheckListener() {
        // Calls super directly, because this class's own override ignores its argument.
        super.setOnCheckedChangeListener(new SegmentCheckedListener(this));
    }
    
    public void setSegmentListener(OnSegmentSelectListener listener) {
        this.segmentListener = listener;
    }
    
    public void addSegment(String text) {
        RadioButton radio = (RadioButton)LayoutInflater.from(getContext()).inflate(R.layout.layout_radio_button_item, this, false);
        radio.setId(nextId++);
        radio.setText(text);
        // Checked before addView, so only the first label starts selected; setSegments({"A","B"})
        // selects "A" with id 0 and leaves "B" with id 1.
        if (getChildCount() == 0) {
            radio.setChecked(true);
        }
        this.addView(radio);
    }
    
    public void setSegments(String[] arrays) {
        removeAllViews();
        for (String item : arrays) {
            addSegment(item);
        }
    }
    
    @Deprecated
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
