/*
 * Draws a row of weekday labels over a fixed 6-by-7 grid of TextView cells, and fills the cells
 * from the month Calendar, which stays on day 1 of the shown month. show() rebuilds every cell
 * from month, marks and the current date, so addMarks and changeMonth both end by calling it.
 * Every touch goes first to a GestureDetector in dispatchTouchEvent. A sideways fling changes the
 * month and cancels the touch, so the cell under the finger gets no click. A plain tap reaches
 * that cell's listener, which maps its row and column back to a day.
 */
package com.galnorix.game.gameleveling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month of days in a 7-column grid (Sunday first) for the sign-in dialog. Marked days get a
 * background; a tap on a day reports its row, column and "yyyy-MM-dd"; a sideways fling shows the
 * next or previous month and reports its year and month (1-12).
 */
public class SignCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Set to day 1 in the constructor: day() reads its DAY_OF_WEEK as the weekday of the first,
     * and add(MONTH) starting from day 1 never has to clip a day such as 31.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Six rows cover the worst case, a first on Saturday (offset 6) plus 31 days, which needs 37
     * of the 42 cells.
     */
    private final TextView[][] cells = new TextView[6][7];
    /**
     * Maps a date key to a drawable resource id; 0 means the drawn badge instead of a resource.
     */
    private final Map<String, Integer> marks = new HashMap<>();
    private final GestureDetector detector;
    /**
     * onFling sets this while the detector handles an event in dispatchTouchEvent; it is cleared
     * at the start of each event.
     */
    private boolean flung;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateListener;

    public SignCalendar(Context context) {
        this(context, null);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout head = new LinearLayout(context);
        for (String w : WEEK) {
            head.addView(cell(w));
        }
        addView(head);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final int row = r, col = c;
                cells[r][c] = cell("");
                cells[r][c].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(row, col);
                    }
                });
                line.addView(cells[r][c]);
            }
            addView(line);
        }
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                flung = true;
                // A leftward fling (negative x velocity) shows the next month; a rightward one
                // shows the previous month.
                changeMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
        show();
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return t;
    }

    private String date(int day) {
        // Locale.US keeps the digits ASCII, so the key matches the marks entries and the today
        // string; Calendar.MONTH counts from 0, hence the +1.
        return String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    /**
     * Day of the shown month at the cell, or 0 for a blank cell.
     */
    private int day(int row, int col) {
        // The offset is the number of cells before the first. A month that starts on Wednesday has
        // DAY_OF_WEEK 4, so the offset is 3: cell (0,3) gives 0+3-3+1 = 1, and cell (0,0) gives
        // -2, which comes back as 0.
        int day = row * 7 + col - (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
        return day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
    }

    private void show() {
        Calendar now = Calendar.getInstance();
        String today = String.format(Locale.US, "%04d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                TextView t = cells[r][c];
                int day = day(r, c);
                String date = day == 0 ? "" : date(day);
                t.setText(day == 0 ? "" : String.valueOf(day));
                t.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
                Integer mark = marks.get(date);
                if (mark == null) {
                    t.setBackground(null);
                } else if (mark != 0) {
                    t.setBackgroundResource(mark);
                } else {
                    GradientDrawable dot = new GradientDrawable();
                    dot.setCornerRadius(t.getPaddingTop() * 2);
                    dot.setColor(Color.parseColor("#FFD54F"));
                    t.setBackground(dot);
                }
            }
        }
    }

    private void click(int row, int col) {
        int day = day(row, col);
        if (day != 0 && clickListener != null) {
            clickListener.onCalendarClick(row, col, date(day));
        }
    }

    /**
     * Marks the days ("yyyy-MM-dd") with the drawable resource given, or a plain badge for 0.
     */
    public void addMarks(List<String> dates, int resId) {
        if (dates != null) {
            for (String d : dates) {
                // A date that is marked again keeps the newest resId.
                marks.put(d, resId);
            }
        }
        show();
    }

    /**
     * Shows the month delta months away and reports it.
     */
    public void changeMonth(int delta) {
        // Calendar rolls over the year, so month index 11 plus 1 reports the next year and month
        // 1.
        month.add(Calendar.MONTH, delta);
        show();
        if (dateListener != null) {
            dateListener.onCalendarDateChanged(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        flung = false;
        // The detector sees each event before the cells do, so a fling is known on the same event
        // that would end a tap.
        detector.onTouchEvent(ev);
        if (flung) {
            // a fling ends the touch: the day under it is not clicked
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.dispatchTouchEvent(ev);
        // Always claims the event, so this view keeps getting the rest of the gesture that the
        // detector needs.
        return true;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        dateListener = listener;
    }
}
