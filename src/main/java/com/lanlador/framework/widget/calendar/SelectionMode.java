/*
 * Selection modes: one date, several dates, or a range.
 */
package com.lanlador.framework.widget.calendar;

public enum SelectionMode {
      SINGLE,
      MULTIPLE,
      RANGE
}
