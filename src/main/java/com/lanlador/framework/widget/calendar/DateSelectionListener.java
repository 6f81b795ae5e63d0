/*
 * Callback that receives the Date of a selected calendar day.
 */
package com.lanlador.framework.widget.calendar;

import java.util.Date;

public interface DateSelectionListener {
    void onDateSelected(Date date);
}
