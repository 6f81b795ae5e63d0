/*
 * Callback for a click on one calendar cell, given its descriptor.
 */
package com.lanlador.framework.widget.calendar;

public interface CellClickListener {
     void onCellClicked(MonthCellDescriptor cell);
}
