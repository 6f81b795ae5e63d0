/*
 * Holds the display state of one calendar cell: its date, an int value, and whether it lies in the
 * current month, is today, can be picked, is selected, and where it sits in a range. Date, value
 * and the three flags are fixed at construction; only selection and range state change afterward,
 * through their setters.
 */
package com.lanlador.framework.widget.calendar;

import java.util.Date;

public class MonthCellDescriptor {
  private final Date date;
  private final boolean selectable;
  private final boolean today;
  private final boolean currentMonth;
  private final int value;
  private boolean selected;
  private RangeState rangeState;

  /**
   * Package-private, so only code in this package builds cells; currentMonth comes before
   * selectable here, the reverse of the field order.
   */
  MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable,
                      boolean selected, boolean today, int value, RangeState rangeState) {
    this.date = date;
    this.currentMonth = currentMonth;
    this.selectable = selectable;
    this.selected = selected;
    this.today = today;
    this.value = value;
    this.rangeState = rangeState;
  }

  public Date getDate() {
    return date;
  }

  public void setRangeState(final RangeState rangeState) {
    this.rangeState = rangeState;
  }
  
  public void setSelected(boolean sel) {
    this.selected = sel;
  }

  public boolean getCurrentMonth() {
    return currentMonth;
  }

  public boolean getSelectable() {
    return selectable;
  }

  public boolean getSelected() {
    return selected;
  }

  public boolean getToday() {
    return today;
  }
  
  public RangeState getRangeState() {
    return rangeState;
  }

  public int getValue() {
    return value;
  }

  /**
   * Builds a debug string with every field, labelling the boolean flags with is prefixes.
   */
  @Override
  public String toString() {
    return "MonthCellDescriptor{" +
        "date=" + date +
        ", value=" + value +
        ", isCurrentMonth=" + currentMonth +
        ", isSelected=" + selected +
        ", isToday=" + today +
        ", isSelectable=" + selectable +
        ", rangeState=" + rangeState +
        '}';
  }
}
