/*
 * Lists one month per ListView row, for every month whose first day is before maxDate, starting at
 * minDate's month. Each row is built from weeks of seven MonthCellDescriptor cells. init must come
 * first: it sets the range at day start and builds the months, and the returned FluentInitializer
 * then sets the mode and the selected date. A click on a selectable cell stores its date, rebuilds
 * every month so the highlight moves, and tells the DateSelectionListener.
 */
package com.lanlador.framework.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历选择控件: 按月份纵向排列, [minDate, maxDate) 内的日期可选
 */
public class CalendarPickerView extends ListView implements CellClickListener {

  private static final String[] WEEK_HEADERS = { "日", "一", "二", "三", "四", "五", "六" };

  private DateSelectionListener dateListener;
  private SelectionMode mode = SelectionMode.SINGLE;
  /**
   * Per month, a list of seven-cell weeks; the index matches monthTitles and the adapter position.
   */
  private final List<List<List<MonthCellDescriptor>>> months = new ArrayList<List<List<MonthCellDescriptor>>>();
  private final List<String> monthTitles = new ArrayList<String>();
  private Date minDate;
  private Date maxDate;
  private Date selectedDate;
  private final MonthAdapter adapter = new MonthAdapter();

  public CalendarPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setAdapter(adapter);
  }

  public void setDateListener(DateSelectionListener listener) {
    this.dateListener = listener;
  }

  /**
   * 设置可选范围, 返回的对象继续设置选择方式和选中日期
   */
  public FluentInitializer init(Date minDate, Date maxDate) {
    // The bounds are cut to midnight so they compare by day with cell dates, which are also at
    // midnight; maxDate is exclusive.
    this.minDate = dayStart(minDate);
    this.maxDate = dayStart(maxDate);
    // A new range drops any earlier selection.
    this.selectedDate = null;
    buildMonths();
    return new FluentInitializer();
  }

  public class FluentInitializer {
    public FluentInitializer setMode(SelectionMode mode) {
      CalendarPickerView.this.mode = mode;
      return this;
    }

    public FluentInitializer setSelectedDate(Date date) {
      Date day = dayStart(date);
      // Dates outside [minDate, maxDate) are ignored and leave the selection as it was.
      if (!day.before(minDate) && day.before(maxDate)) {
        selectedDate = day;
        // Rebuilt so the cells carry the new selected flag, then the list scrolls to that month.
        buildMonths();
        setSelection(monthIndexOf(day));
      }
      return this;
    }
  }

  public Date getSelectedDate() {
    return selectedDate;
  }

  @Override
  public void onCellClicked(MonthCellDescriptor cell) {
    if (!cell.getSelectable()) {
      return;
    }
    // The selected flag is fixed when cells are built, so all months are rebuilt to move the
    // highlight.
    selectedDate = cell.getDate();
    buildMonths();
    if (dateListener != null) {
      dateListener.onDateSelected(cell.getDate());
    }
  }

  private void buildMonths() {
    months.clear();
    monthTitles.clear();
    // Today at midnight, so date.equals(today) holds for today's cell.
    Date today = dayStart(new Date());
    Calendar month = Calendar.getInstance();
    month.setTime(minDate);
    month.set(Calendar.DAY_OF_MONTH, 1);
    SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    while (month.getTime().before(maxDate)) {
      monthTitles.add(titleFormat.format(month.getTime()));
      List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
      Calendar cal = (Calendar) month.clone();
      // Steps back to the Sunday on or before the 1st, to line up with WEEK_HEADERS; DAY_OF_WEEK
      // is 1 for Sunday, so a month starting on Wednesday (4) steps back 3 days.
      cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - 1));
      // Weeks are added until one ends in the next month; for example, a 30-day month starting on
      // Saturday needs 6 rows (1, 2-8, 9-15, 16-22, 23-29, 30).
      do {
        List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
        for (int i = 0; i < 7; i++) {
          Date date = cal.getTime();
          // Days of neighbouring months fill the first and last weeks but are never selectable.
          boolean current = cal.get(Calendar.MONTH) == month.get(Calendar.MONTH);
          boolean selectable = current && !date.before(minDate) && date.before(maxDate);
          week.add(new MonthCellDescriptor(date, current, selectable, date.equals(selectedDate),
              date.equals(today), cal.get(Calendar.DAY_OF_MONTH), RangeState.NONE));
          cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        weeks.add(week);
      } while (cal.get(Calendar.MONTH) == month.get(Calendar.MONTH));
      months.add(weeks);
      // The day stays 1, so adding a month never clamps the day.
      month.add(Calendar.MONTH, 1);
    }
    adapter.notifyDataSetChanged();
  }

  private int monthIndexOf(Date date) {
    for (int m = 0; m < months.size(); m++) {
      for (List<MonthCellDescriptor> week : months.get(m)) {
        for (MonthCellDescriptor cell : week) {
          if (cell.getCurrentMonth() && cell.getDate().equals(date)) {
            return m;
          }
        }
      }
    }
    // Falls back to the first month when no current-month cell has that date.
    return 0;
  }

  private static Date dayStart(Date date) {
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    // Milliseconds are cleared too, because cells and the selection are compared with Date.equals.
    c.set(Calendar.MILLISECOND, 0);
    return c.getTime();
  }

  private class MonthAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return months.size();
    }

    @Override
    public Object getItem(int position) {
      return months.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Each call builds fresh views without reusing convertView, so a row always reflects the
      // current cells.
      Context context = getContext();
      LinearLayout monthView = new LinearLayout(context);
      monthView.setOrientation(LinearLayout.VERTICAL);
      TextView title = new TextView(context);
      title.setText(monthTitles.get(position));
      title.setGravity(Gravity.CENTER);
      monthView.addView(title);
      // The header row passes headers and no week; null headers selects the day-cell branch.
      monthView.addView(row(context, null, WEEK_HEADERS));
      for (List<MonthCellDescriptor> week : months.get(position)) {
        monthView.addView(row(context, week, null));
      }
      return monthView;
    }

    private LinearLayout row(Context context, List<MonthCellDescriptor> week, String[] headers) {
      LinearLayout row = new LinearLayout(context);
      for (int i = 0; i < 7; i++) {
        TextView cellView = new TextView(context);
        cellView.setGravity(Gravity.CENTER);
        cellView.setPadding(0, 12, 0, 12);
        if (headers != null) {
          cellView.setText(headers[i]);
        } else {
          final MonthCellDescriptor cell = week.get(i);
          // Cells of other months stay blank but still get a click listener, and onCellClicked
          // drops them as not selectable.
          if (cell.getCurrentMonth()) {
            cellView.setText(String.valueOf(cell.getValue()));
          }
          cellView.setTextColor(cell.getSelectable() ? Color.BLACK : Color.LTGRAY);
          if (cell.getSelected()) {
            // The selected cell's blue background and white text override the grey or black set
            // above.
            cellView.setBackgroundColor(0xFF3F8FD2);
            cellView.setTextColor(Color.WHITE);
          }
          cellView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              onCellClicked(cell);
            }
          });
        }
        // Zero width with weight 1 splits the row into seven equal columns.
        row.addView(cellView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      }
      return row;
    }
  }
}
