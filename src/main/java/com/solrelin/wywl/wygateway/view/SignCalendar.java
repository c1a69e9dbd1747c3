/*
 * Holds the month shown in calendarYear and calendarMonth (1..12) and the marked day as a
 * formatted string. Drawing and tapping share one grid: cellWidth and cellHeight split the padded
 * area into seven columns and ROWS + 1 rows, the first row holding the weekday header. onDraw
 * places day d at cell firstColumn() + d - 1 and onCellTapped inverts that, so both must keep the
 * same formula. Only lastMonth and nextMonth report month changes to the listener.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar: a row of weekday names (Sunday first) over six week rows. It opens on the
 * current month; lastMonth/nextMonth/showCalendar change the month shown. Tapping a day marks it
 * and reports its row, column and date as "yyyy-MM-dd" (null for an empty cell). addMark marks a
 * day given as "yyyy-MM-dd"; one day is marked at a time.
 */
public class SignCalendar extends View {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    /**
     * Index 0 is Sunday, matching the 0..6 columns that firstColumn returns.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows hold any month: 31 days starting in column 6 end at cell 36, which is row 5.
     */
    private static final int ROWS = 6;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int calendarYear;
    private int calendarMonth;
    /**
     * Today's fields are read once in the constructor and used only to highlight the current day.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Compared by string equality with dateOf, so it must use the same zero-padded year-month-day
     * form; null marks nothing.
     */
    private String markedDate;
    private float downX;
    private float downY;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0; the +1 here is undone in firstColumn and daysInMonth.
        todayMonth = today.get(Calendar.MONTH) + 1;
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        calendarYear = todayYear;
        calendarMonth = todayMonth;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        markPaint.setColor(0xFF3F8CFF);
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /**
     * The month shown, 1 to 12.
     */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void lastMonth() {
        // Wraps from January to December of the year before.
        if (calendarMonth == 1) {
            calendarMonth = 12;
            calendarYear--;
        } else {
            calendarMonth--;
        }
        onMonthChanged();
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            calendarMonth = 1;
            calendarYear++;
        } else {
            calendarMonth++;
        }
        onMonthChanged();
    }

    public void showCalendar(int year, int month) {
        // The month is set with no checks and with no call to the date-changed listener.
        calendarYear = year;
        calendarMonth = month;
        invalidate();
    }

    public void addMark(String date, int id) {
        // Replaces any earlier mark, which shows only while its month is displayed.
        markedDate = date;
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }

    private void onMonthChanged() {
        invalidate();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    /**
     * Column (0 = Sunday) of the first day of the month shown.
     */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so only year, month and day 1 are set.
        calendar.clear();
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives a 0..6
        // column.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // getActualMaximum gives 28 to 31 for the month, following leap years.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String dateOf(int day) {
        // Locale.US keeps ASCII digits whatever the device locale, so the strings match markedDate
        // and the values sent to the listener.
        return String.format(Locale.US, "%04d-%02d-%02d", calendarYear, calendarMonth, day);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (ROWS + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for 40dp per row, header included, plus vertical padding.
        int wanted = (int) ((ROWS + 1) * 40 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this offset moves the baseline down to centre the text on a
        // cell's middle.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        textPaint.setColor(0xFF969899);
        for (int col = 0; col < 7; col++) {
            float cx = getPaddingLeft() + cellWidth * (col + 0.5f);
            canvas.drawText(WEEK_DAYS[col], cx, getPaddingTop() + cellHeight / 2 + textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // The cell index counts from the first day's column; with first = 3, day 10 lands at
            // cell 12, which is row 1, column 5.
            int cell = first + day - 1;
            int row = cell / 7;
            int col = cell % 7;
            float cx = getPaddingLeft() + cellWidth * (col + 0.5f);
            // The +1.5 skips the header row and centres the text within its week row.
            float cy = getPaddingTop() + cellHeight * (row + 1.5f);
            boolean marked = dateOf(day).equals(markedDate);
            // The marked day wins over today's highlight.
            if (marked) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, markPaint);
                textPaint.setColor(Color.WHITE);
            } else if (calendarYear == todayYear && calendarMonth == todayMonth && day == todayDay) {
                textPaint.setColor(0xFF3F8CFF);
            } else {
                textPaint.setColor(0xFF5C6066);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on the down event is what delivers the later up event to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * density;
                // A tap counts only if the finger moved less than 10dp on each axis since the down
                // event.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    onCellTapped(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onCellTapped(float x, float y) {
        int col = (int) ((x - getPaddingLeft()) / cellWidth());
        // The -1 drops the header row, so header taps give row -1 and are ignored.
        int row = (int) ((y - getPaddingTop()) / cellHeight()) - 1;
        if (col < 0 || col > 6 || row < 0 || row >= ROWS) {
            return;
        }
        // This is the inverse of the draw formula: row 1, column 5 with first = 3 gives 7 + 5 - 3
        // + 1 = 10.
        int day = row * 7 + col - firstColumn() + 1;
        String date = null;
        if (day >= 1 && day <= daysInMonth()) {
            date = dateOf(day);
            markedDate = date;
            invalidate();
        }
        // The listener is also called for empty cells, with a null date, and the mark is left as
        // it was.
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onCalendarClick(row, col, date);
        }
    }
}
