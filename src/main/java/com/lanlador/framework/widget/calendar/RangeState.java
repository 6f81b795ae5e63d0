/*
 * A cell's place in a selected date range, or none.
 */
package com.lanlador.framework.widget.calendar;

public enum RangeState {
      NONE, FIRST, MIDDLE, LAST;
}
