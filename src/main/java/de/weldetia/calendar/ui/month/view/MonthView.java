package de.weldetia.calendar.ui.month.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import de.weldetia.calendar.R;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.util.AppointmentDateResolver;
import de.weldetia.calendar.ui.util.SortedAppointmentHolder;
import de.weldetia.calendar.util.DateUtils;
import de.weldetia.calendar.util.UIUtils;
import java.util.Calendar;

import java.util.List;

/**
 * This class is used to display View for Month mode.
 */
public class MonthView extends View {

    /**
     * Interface for DaySelect events
     */
    public interface OnDaySelectedListener {
        /**
         * Is called when a new day is selected
         *
         * @param dayOfMonthClicked index of marked day - 1
         * @param monthIndex        index of current month
         * @param appointments      list of {@link Appointment} to display
         */
        void onDayEventsShown(int dayOfMonthClicked, int monthIndex, List<Appointment> appointments);

        /**
         * Is called when a day was clicked
         *
         * @param selectedDay index of selected day
         */
        void onDayClicked(int selectedDay);
    }
    /**
     * Sentinel returned by getCellIndexAt for a leading cell of the previous month. It is negative
     * so it can never clash with a zero-based day index.
     */
    public static final int PREVIOUS_MONTH_CELL = -2;
    /**
     * Sentinel for a trailing cell of the next month. It is distinct from -1 ("no cell") and from
     * PREVIOUS_MONTH_CELL.
     */
    public static final int NEXT_MONTH_CELL = -3;
    private final String TAG = "MonthView";
    // paddings of the grid
    private float topPadding;
    private float horizontalPadding;
    // Column and row coordinates
    private float columnWidth;
    private float rowHeight;
    private float[] columnX;
    private float[] rowY;
    // Row / Column rect
    private RectF cellRect;
    private boolean landscape;
    // Paints
    // day circle state colors
    private Paint dayPaint;
    private Paint selectedBackgroundPaint;
    private Paint weekLabelPaint;
    private Paint calendarWeekPaint;
    private Paint inactivePaint;
    private Paint selectedPaint;
    private Paint currentDayPaint;
    private Paint weekendPaint;
    private Paint inactiveWeekendPaint;
    private float dotOffsetX;
    private double circleOffsetY;
    private int daysInMonth;
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    private int monthIndex;
    private int yearIndex;
    private CalendarManager calendarManager;
    private float circleRadius;
    private String[] weekdayLabels;
    private SortedAppointmentHolder appointmentHolder;
    private int positionInPager;
    /**
     * This is a zero-based day of the month. -1 means nothing is marked yet, and onDraw turns it
     * into 0 on its first pass.
     */
    private int selectedDay = -1;
    /**
     * This holds the selectedDay value last reported through showEventsForDay. It starts at -2 so
     * it differs from both -1 and 0, which means the first draw always notifies.
     */
    private int lastNotifiedDay = -2;

    /**
     * Listener for check events
     */
    private OnDaySelectedListener onDaySelectedListener;
    /**
     * saves the x coordinate of {@link MotionEvent#ACTION_DOWN}
     */
    private float touchX;
    /**
     * saves the y coordinate of {@link MotionEvent#ACTION_DOWN}
     */
    private float touchY;

    private long lastTapTime = 0;

    public MonthView(Context context) {
        super(context);
        initPaints(context.getResources());
    }

    /**
     * draws a circle at the selected days center using radius {@link #circleRadius}
     *
     * @param canvas the canvas to draw on
     */
    private void drawSelectionCircle(Canvas canvas) {
        canvas.drawCircle(cellRect.centerX(), cellRect.centerY(), circleRadius, selectedBackgroundPaint);
    }

    /**
     * get the days of given month; without a {@link #calendarManager} (the app's month pages)
     * yearIdx is the year itself
     *
     * @param month   the month to check
     * @param yearIdx help to access {@link #calendarManager}
     * @return days of given month
     */
    private int getDaysInMonth(int month, int yearIdx) {
        if (calendarManager == null) return DateUtils.createWeekCalendarFor(1, month, yearIdx).getActualMaximum(Calendar.DAY_OF_MONTH);
        try {
            return calendarManager.getMonthDaysAt(month, yearIdx);
        } catch (NullPointerException npe) {
            return 30;
        }
    }


    /**
     * get the offset to the first day of month (the weekday of the day before it); without a
     * {@link #calendarManager} yearIdx is the year itself
     *
     * @param month   the month to check
     * @param yearIdx help to access {@link #calendarManager}
     * @return day of month offset
     */
    private int getFirstDayOffset(int month, int yearIdx) {
        if (calendarManager == null) return DateUtils.createWeekCalendarFor(0, month, yearIdx).get(Calendar.DAY_OF_WEEK);
        try {
            return calendarManager.getWeekdayAt(month, yearIdx);
        } catch (NullPointerException npe) {
            return 0;
        }
    }

    /**
     * calculates x axis column positions
     *
     * @param canvas to get ratio.
     * @return positions on x axis
     */
    private float[] computeColumnX(Canvas canvas) {
        // apply padding view (the view's own size: a canvas of a whole window is larger)
        float viewWidth = getWidth();
        // padding of 5% for landscape, 12,5% portrait
        horizontalPadding = (float) (viewWidth * (landscape ? 0.05 : 0.125));
        // Only one padding is subtracted and nothing shifts the columns right, so the grid starts
        // at x=0. For example, a 800px portrait width gives padding 100, a column width of 87.5
        // and columns starting at 43.75.
        float normalizedWidth = viewWidth - horizontalPadding;
        // There are eight columns: the week-number column plus seven weekdays.
        float distanceBetweenColumns = normalizedWidth / 8f;
        columnWidth = distanceBetweenColumns;
        float[] numbers = new float[8];
        // Each entry is a column's left edge offset by half a column. Cell rects span from
        // columnX[i] to columnX[i]+columnWidth.
        numbers[0] = distanceBetweenColumns / 2;
        numbers[1] = distanceBetweenColumns / 2 + distanceBetweenColumns;
        numbers[2] = distanceBetweenColumns / 2 + distanceBetweenColumns * 2;
        numbers[3] = distanceBetweenColumns / 2 + distanceBetweenColumns * 3;
        numbers[4] = distanceBetweenColumns / 2 + distanceBetweenColumns * 4;
        numbers[5] = distanceBetweenColumns / 2 + distanceBetweenColumns * 5;
        numbers[6] = distanceBetweenColumns / 2 + distanceBetweenColumns * 6;
        numbers[7] = distanceBetweenColumns / 2 + distanceBetweenColumns * 7;
        return numbers;
    }

    /**
     * calculates y axis row coordinates
     *
     * @param canvas to get the ratio
     * @return coordinates on y axis
     */
    private float[] computeRowY(Canvas canvas) {
        // apply padding view
        topPadding = (float) (getWidth() * 0.1);
        float normalizedHeight = getHeight() - topPadding;
        // There are seven rows: the weekday header plus six weeks, enough for any month layout.
        float distanceBetweenRows = normalizedHeight / 7f;
        rowHeight = distanceBetweenRows;
        float[] numbers = new float[7];
        // Each row starts 10% of a row height below its slot. For example, a rowHeight of 100
        // gives the starts 10, 110, 210 and so on.
        numbers[0] = (float) (distanceBetweenRows * 0.1 + 0 * distanceBetweenRows);
        numbers[1] = (float) (distanceBetweenRows * 0.1 + 1 * distanceBetweenRows);
        numbers[2] = (float) (distanceBetweenRows * 0.1 + 2 * distanceBetweenRows);
        numbers[3] = (float) (distanceBetweenRows * 0.1 + 3 * distanceBetweenRows);
        numbers[4] = (float) (distanceBetweenRows * 0.1 + 4 * distanceBetweenRows);
        numbers[5] = (float) (distanceBetweenRows * 0.1 + 5 * distanceBetweenRows);
        numbers[6] = (float) (distanceBetweenRows * 0.1 + 6 * distanceBetweenRows);
        return numbers;
    }


    /**
     * returns the value shown in the calendar week column for the given week; without a
     * {@link #calendarManager} yearIdx is the year itself.
     *
     * @param yearIdx              the year index of calendarManager instance
     * @param monthIdx             the month index of calendarManager instance
     * @param firstDayOfWeek       the first day in given week
     * @return the calendar week of the row
     */
    private int getWeekNumber(int yearIdx, int monthIdx, int firstDayOfWeek) {
        if (calendarManager == null) return DateUtils.createWeekCalendarFor(firstDayOfWeek, monthIdx, yearIdx).get(Calendar.WEEK_OF_YEAR);
        try {
            // The value comes straight from calendarManager and is shown as the week-column label
            // for the row.
            return calendarManager.getWeekOffset(monthIdx, yearIdx, firstDayOfWeek);
        } catch (NullPointerException npe) {
            return 0;
        }
    }

    @SuppressLint("CheckResult")
    private void initPaints(Resources res) {
        // The holder is created here so setAppointmentList and onDraw can use it before any
        // manager is set. release() nulls it, and drawing after that would throw.
        appointmentHolder = new SortedAppointmentHolder(new AppointmentDateResolver());
        int orientation = res.getConfiguration().orientation;
        // Orientation is read once at construction. It drives the padding ratio and which axis
        // onMeasure halves.
        landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // create Paint instances
        dayPaint = new Paint();
        selectedBackgroundPaint = new Paint();
        weekLabelPaint = new Paint();
        calendarWeekPaint = new Paint();
        inactivePaint = new Paint();
        selectedPaint = new Paint();
        currentDayPaint = new Paint();
        weekendPaint = new Paint();
        inactiveWeekendPaint = new Paint();

        Resources.Theme theme = getContext().getTheme();
        String calendarFontName = getContext().getResources().getString(R.string.font_calendar);
        float textSizeWeekLabel = res.getDimension(R.dimen.month_size_calendar_week_label);
        float textSizeDayLabel = res.getDimension(R.dimen.month_size_calendar_day_label);
        // The selection circle scales with the day text size, so the text always fits inside it.
        circleRadius = (float) (textSizeDayLabel * 1.5);

        TypedValue typedValue = new TypedValue();

        // standard DAY color
        theme.resolveAttribute(R.attr.scCalDayColor, typedValue, true);


        // Finale working paint for day cell
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(textSizeDayLabel);
        dayPaint.setTextAlign(Paint.Align.LEFT);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        dayPaint.setStrokeWidth(0.4f);
        // typedValue is later reused for weekLabelPaint, so headers share the normal day colour.
        dayPaint.setColor(typedValue.data);

        // WEEKEND day color

        TypedValue weekendTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayWeekendColor, weekendTypedValue, true);


        // Finale working paint for weekend cell
        weekendPaint.setAntiAlias(true);
        weekendPaint.setTextSize(textSizeDayLabel);
        weekendPaint.setTextAlign(Paint.Align.LEFT);
        weekendPaint.setStyle(Paint.Style.FILL);
        weekendPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        weekendPaint.setStrokeWidth(0.4f);
        weekendPaint.setColor(weekendTypedValue.data);


        // INACTIVE WEEKEND day color

        TypedValue inactiveWeekendTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayInactiveWeekendColor, inactiveWeekendTypedValue, true);


        // Finale working paint for weekend cell
        inactiveWeekendPaint.setAntiAlias(true);
        inactiveWeekendPaint.setTextSize(textSizeDayLabel);
        inactiveWeekendPaint.setTextAlign(Paint.Align.LEFT);
        inactiveWeekendPaint.setStyle(Paint.Style.FILL);
        inactiveWeekendPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        inactiveWeekendPaint.setStrokeWidth(0.4f);
        inactiveWeekendPaint.setColor(inactiveWeekendTypedValue.data);

        // the CURRENT day color

        TypedValue currentDayTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayCurrentColor, currentDayTypedValue, true);


        // Finale working paint
        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setTextSize(textSizeDayLabel);
        currentDayPaint.setTextAlign(Paint.Align.LEFT);
        currentDayPaint.setStyle(Paint.Style.FILL);
        currentDayPaint.setTypeface(Typeface.create(calendarFontName, Typeface.BOLD));
        currentDayPaint.setStrokeWidth(0.4f);

        currentDayPaint.setColor(currentDayTypedValue.data);

        // the SELECTED day color

        selectedPaint.setAntiAlias(false);
        selectedPaint.setTextSize(textSizeDayLabel);

        selectedPaint.setColor(UIUtils.getColorFromAttr(R.attr.scCalDaySelectedColor, getContext()));

        selectedPaint.setTextAlign(Paint.Align.LEFT);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        selectedPaint.setStrokeWidth(0.4f);

        // INACTIVE day -> other month color

        TypedValue inactiveTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayInactiveColor, inactiveTypedValue, true);


        // Finale working paint
        inactivePaint.setAntiAlias(false);
        inactivePaint.setTextSize(textSizeDayLabel);
        inactivePaint.setTextAlign(Paint.Align.LEFT);
        inactivePaint.setColor(inactiveTypedValue.data);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        inactivePaint.setStrokeWidth(0.4f);

        // CalendarWeeks paint

        TypedValue calendarWeekTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalCalendarWeeksColor, calendarWeekTypedValue, true);


        // Finale working paint
        calendarWeekPaint.setAntiAlias(true);
        calendarWeekPaint.setTextSize(textSizeWeekLabel);
        calendarWeekPaint.setTextAlign(Paint.Align.LEFT);
        calendarWeekPaint.setStyle(Paint.Style.FILL);

        calendarWeekPaint.setColor(calendarWeekTypedValue.data);

        calendarWeekPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        calendarWeekPaint.setStrokeWidth(0.4f);

        //selected background paint
        TypedValue selectedBackgroundTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDaySelectedBackgroundColor, selectedBackgroundTypedValue, true);


        selectedBackgroundPaint.setAntiAlias(true);
        selectedBackgroundPaint.setStyle(Paint.Style.FILL);
        selectedBackgroundPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        selectedBackgroundPaint.setStrokeWidth(0.4f);
        selectedBackgroundPaint.setColor(selectedBackgroundTypedValue.data);

        //weekLabelPaint uses the standard DAY color
        weekLabelPaint.setAntiAlias(true);
        weekLabelPaint.setTextSize(textSizeWeekLabel);
        weekLabelPaint.setTextAlign(Paint.Align.LEFT);
        weekLabelPaint.setStyle(Paint.Style.FILL);
        weekLabelPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        weekLabelPaint.setColor(typedValue.data);

        cellRect = new RectF();

        // These offsets place the appointment dot below and slightly right of the day number, and
        // they scale with the text size.
        dotOffsetX = textSizeDayLabel / 10;
        circleOffsetY = textSizeDayLabel * 0.8;

        // MonthView events
        setClickable(true);

        // init month view
        weekdayLabels = new String[]{getContext().getString(R.string.month_short_label_monday), getContext().getString(R.string.month_short_label_tuesday),
                getContext().getString(R.string.month_short_label_wednesday), getContext().getString(R.string.month_short_label_thursday),
                getContext().getString(R.string.month_short_label_friday), getContext().getString(R.string.month_short_label_saturday),
                getContext().getString(R.string.month_short_label_sunday)};

    }

    /**
     * check if the column is the column containing the calendar weeks.
     */
    private boolean isWeekNumberColumn(int column) {
        return column == 0;
    }

    /**
     * Check if the current cell is the corner cell holding the calendar week label.
     *
     * @param row            row index
     * @param column         column index
     */
    private boolean isCornerCell(int row, int column) {
        return row == 0 && column == 0;
    }

    private boolean isToday(int day) {
        // day is zero-based.
        if (isCurrentMonth() && day == currentDay - 1)
            return true;
        return false;
    }

    private boolean isCurrentMonth() {
        // The year condition is true only when yearIndex is 0, so only the manager's current-year
        // page can show today.
        return (monthIndex == currentMonth && (yearIndex + this.currentYear) == this.currentYear);
    }

    private boolean isSunday(int column) {
        if (!weekendEnabled) {
            return false;
        }
        // Column 7 is the last weekday column, the one labelled Sunday.
        return column == 7;
    }

    /**
     * Setting this variable to false allows to disable the weekend display.
     */
    private boolean weekendEnabled = true;

    /**
     * check if a cell needs to have a weekdays label
     */
    private boolean isWeekdayHeaderCell(int row, int column) {
        return row == 0 && column > 0;
    }

    /**
     * returns the current cell index if x and y in grid
     *
     * @param x       x-coordinate
     * @param y       y-coordinate
     * @return cell index, -1 to ignore, return NEXT_MONTH_CELL or PREVIOUS_MONTH_CELL if in
     * bottom or in first week
     */
    private int getCellIndexAt(float x, float y) {
        int calendarWeekRow = 1;

        int day = 0;
        // This is the number of leading previous-month cells in the first week row minus one.
        int numberOfStartDayCell = getFirstDayOffset(monthIndex, yearIndex) - 1;

        // user touched the week column or the weekday labels
        if (x <= columnX[calendarWeekRow] || y <= rowY[calendarWeekRow]) {
            return -1;
        }
        int cellIndex = -1;
        // The loop keeps going while cellIndex <= 0. Since cellIndex stays -1, it scans every row
        // until a hit returns.
        for (int rows = calendarWeekRow; rows < rowY.length && cellIndex <= 0; rows++) {
            for (int j = 1; j < columnX.length; j++) {
                if (rows == calendarWeekRow && j <= numberOfStartDayCell) {
                    if ((x > columnX[j] && x < columnX[j] + columnWidth) && (y > rowY[rows] && y < rowY[rows] + rowHeight)) {
                        // user pressed in first week on a day of the last month
                        return PREVIOUS_MONTH_CELL;
                    }
                } else {
                    // The day counter has passed the month's end, so this cell shows a next-month
                    // day.
                    if (day >= daysInMonth && (x > columnX[j] && x < columnX[j] + columnWidth) && (y > rowY[rows] && y < rowY[rows] + rowHeight)) {
                        // user pressed in last week on a day of the next month
                        return NEXT_MONTH_CELL;
                    } else if ((x > columnX[j] && x < columnX[j] + columnWidth) && (y > rowY[rows] && y < rowY[rows] + rowHeight)) {
                        // user pressed in any week on any day
                        return day;
                    }
                    // Only cells of this month or the next advance the counter, so day stays
                    // zero-based within the month.
                    day++;
                }
            }
        }
        // -1 is returned when the point falls in a gap between cells or below the grid.
        return cellIndex;
    }

    /**
     * Show the {@link Appointment appointments} of the day
     *
     * @param day day of month (first day is 0)
     */
    @SuppressWarnings("WeakerAccess")
    private void showEventsForDay(int day) {
        Log.d(TAG, "Showing events for day " + day);
        final List<Appointment> dayEvents = appointmentHolder.getAppointments(day);
        // This is recorded before the callback so the onDraw notification check does not fire
        // again for the same selection.
        lastNotifiedDay = selectedDay;
        // The listener must be set. This call has no null check, unlike the other notification
        // sites.
        onDaySelectedListener.onDayEventsShown(day, monthIndex, dayEvents);
    }

    /**
     * Removes references to external instances to allow garbage collection
     */
    public void release() {
        calendarManager = null;
        appointmentHolder = null;
        onDaySelectedListener = null;
    }

    /**
     * Convenience method which marks todays date.
     */
    public void markToday() {
        // Outside the current month the first day is marked. currentDay is one-based, so subtract
        // 1.
        setMarkedDay(isCurrentMonth() ? currentDay - 1 : 0);
    }

    public void selectDay(int day) {
        // In the current month the requested day is replaced by today, unless it equals
        // currentDay. That comparison mixes a one-based currentDay with a possibly zero-based day.
        if (isCurrentMonth() && day != currentDay) {
            day = currentDay - 1;
        }
        // The day is marked, its events are shown and the view is redrawn.
        selectedDay = day;
        showEventsForDay(day);
        invalidate();
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context.getResources());

    }

    public MonthView(Context context, @Nullable AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        initPaints(context.getResources());
    }

    public int getPositionInPager() {
        return positionInPager;
    }

    /**
     * called by Android to draw this component.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A selected cell from an adjacent month is reported on every draw with null appointments,
        // so the host can page.
        if (selectedDay == PREVIOUS_MONTH_CELL || selectedDay == NEXT_MONTH_CELL) {
            if (onDaySelectedListener != null) {
                onDaySelectedListener.onDayEventsShown(selectedDay, monthIndex, null);
            }
        }

        if (selectedDay == -1) {
            selectedDay = 0;
        }


        daysInMonth = getDaysInMonth(monthIndex, yearIndex);
        int firstNumberOfWeek = getFirstDayOffset(monthIndex, yearIndex);
        int nextDay = firstNumberOfWeek;
        int lastMonthDays = -1;
        // A month that does not start on the first weekday needs the previous month's length to
        // number its leading cells.
        if (firstNumberOfWeek > 0) {
            // first day not monday
            if (monthIndex == 0) {
                // month 0 is January, the month before is December with 31 days
                lastMonthDays = 31;
            } else {
                lastMonthDays = getDaysInMonth(monthIndex - 1, yearIndex);
            }
        }


        // The arrays are computed from the view's size at the first draw and recomputed in
        // onSizeChanged on later size changes.
        if (columnX == null || rowY == null) {
            // we do not recreate the arrays when we don't have to
            columnX = computeColumnX(canvas);
            rowY = computeRowY(canvas);
        }

        boolean afterLastDay = false;
        int row = 0;
        int column = 0;
        int day = 0;
        int rowDayOfMonth = 1;
        // draw every row
        while (row < rowY.length) {

            // draw every column
            int dayOfWeek = 0;
            int weekNumber = getWeekNumber(yearIndex, monthIndex, rowDayOfMonth);
            while (dayOfWeek < columnX.length) {
                // When the counter reaches the month's length it restarts at 0 and afterLastDay is
                // set, so the remaining cells show 1, 2, … of the next month as inactive.
                if (day == daysInMonth) {
                    // if we have reached the last day of month, but rows are not completed,
                    // continue with the days of the next month
                    day = 0; // reset the counter for this month
                    // Zeroing this stops later rows from being treated as previous-month cells.
                    firstNumberOfWeek = 0;
                    afterLastDay = true;
                }
                // The header row and week column are not inset. Other cells are shifted by a tenth
                // of the padding.
                float top = rowY[row] + (row == 0 ? 0 : topPadding / 10);
                float left = columnX[dayOfWeek] + (dayOfWeek == 0 ? 0 : horizontalPadding / 10);
                float bottom = rowY[row] + rowHeight;
                float right = columnX[dayOfWeek] + columnWidth;
                cellRect.set(left, top, right, bottom);

                // if corner cell, draw font
                Paint cellPaint;
                String cellText;
                if (isCornerCell(row, dayOfWeek)) {
                    cellText = getContext().getString(R.string.scCal_calendarWeekShort);
                    cellPaint = calendarWeekPaint;
                }
                // if the first column, it is the calendar weeks column
                else if (isWeekNumberColumn(dayOfWeek)) {
                    cellText = String.valueOf(weekNumber);
                    cellPaint = calendarWeekPaint;

                    // The week-column label for the next row is looked up from a day 7 later. For
                    // example, the row values are 1, 8, 15 and so on.
                    rowDayOfMonth += 7;
                }
                // if the first row, it is the day labels of weeks.
                else if (isWeekdayHeaderCell(row, dayOfWeek)) {
                    cellText = weekdayLabels[dayOfWeek - 1];
                    cellPaint = weekLabelPaint;
                }
                // in the first week, the days before the first day of month are days of the last month.
                else if (dayOfWeek <= firstNumberOfWeek - 1 && row == 1) {
                    // This counts the previous month's trailing days upward. For example, with
                    // lastMonthDays 31 and an offset of 3, the labels are 30, then 31.
                    cellText = String.valueOf((lastMonthDays + 2) - nextDay);
                    nextDay = nextDay - 1;
                    cellPaint = inactivePaint;
                } else {
                    cellText = String.valueOf(day + 1);
                    boolean isSunday = isSunday(dayOfWeek);
                    // Check in which month we are, if given day is from next or last month
                    // The next month.
                    if (afterLastDay) {
                        // this colors happens when day counter reach second month
                        if (isSunday) {
                            cellPaint = inactiveWeekendPaint;
                        } else {
                            cellPaint = inactivePaint;
                        }
                    }
                    // current month
                    else {
                        if (isSunday) {
                            cellPaint = weekendPaint;
                        } else {
                            cellPaint = dayPaint;
                        }
                        // selected day
                        if (day == selectedDay || (isToday(day) && selectedDay == -1)) {
                            cellPaint = selectedPaint;
                            drawSelectionCircle(canvas);

                            // notify listener
                            if ((onDaySelectedListener != null && lastNotifiedDay != selectedDay && !isToday(day))
                                    || (isToday(day) && positionInPager == StaticValues.selectedMonthPage)) {
                                showEventsForDay(day);
                            }
                        } else if (isToday(day)) {
                            cellPaint = currentDayPaint;
                        }
                        // draw appointment hint
                        if (appointmentHolder.hasAppointments(day)) {
                            canvas.drawCircle(cellRect.centerX() + dotOffsetX, (float) (cellRect.centerY() + circleOffsetY), circleRadius / 10, selectedBackgroundPaint);
                        }
                    }
                }
                // Always draw text in the middle of the cell
                canvas.drawText(cellText, 0, cellText.length(),
                        cellRect.centerX() - cellPaint.measureText(cellText) / 2, // the X-position of the origin
                        cellRect.centerY() + cellPaint.getTextSize() / 3,     // the Y-position of the origin
                        cellPaint);


                // The counter advances only for day cells, which excludes the week column, the
                // header and the leading previous-month cells.
                if (column > 0 && row > 0 && !(column <= firstNumberOfWeek - 1 && row == 1)) {
                    day++; // do not count days of the last month
                }
                column++;
                dayOfWeek++;
            }
            column = 0;
            row++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!landscape) {
            // The largest height seen so far is kept in shared static state and half of it is
            // used, so pages share one size and never shrink.
            int i = MeasureSpec.getSize(heightMeasureSpec);
            if (i > StaticValues.cachedDayIndex) {
                StaticValues.cachedDayIndex = i;
            }
            // The raw pixel size is passed to setMeasuredDimension, not a MeasureSpec.
            heightMeasureSpec = StaticValues.cachedDayIndex / 2;
        } else {
            int i = MeasureSpec.getSize(widthMeasureSpec);
            if (i > StaticValues.cachedYearIndex) {
                StaticValues.cachedYearIndex = i;
            }
            widthMeasureSpec = StaticValues.cachedYearIndex / 2;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        columnX = computeColumnX(null);
        rowY = computeRowY(null);
    }

    /**
     * Handle the day selection
     *
     * @param event the motion event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // without listener there is nothing to handle
        if (onDaySelectedListener == null) {
            // Without a listener, touches do not change the selection.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The hit test uses the ACTION_DOWN coordinates, so a drag is treated as a tap
                // where it began.
                int newSelectedDay = getCellIndexAt(touchX, touchY);
                long currentTime = System.currentTimeMillis();
                // A second tap on the marked day reports a one-based day to onDayClicked.
                // Adjacent-month cells are skipped.
                if (newSelectedDay == selectedDay) {
                    if (newSelectedDay != PREVIOUS_MONTH_CELL
                            && newSelectedDay != NEXT_MONTH_CELL) {
                        onDaySelectedListener.onDayClicked(newSelectedDay + 1);
                    }
                } else if (newSelectedDay != -1) {
                    lastTapTime = currentTime;
                    // This marks the new day and redraws. onDraw then reports it. A tap outside
                    // the day cells is ignored.
                    setMarkedDay(newSelectedDay);
                }

                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * @param appointments to display in this month
     */
    public void setAppointmentList(List<Appointment> appointments) {
        // monthIndex must be set before this call, because appointments are sorted relative to it.
        appointmentHolder.populateByRange(appointments, monthIndex);
    }

    /**
     * The calendarManager instance for date retrieving
     */
    public void setCalendarManager(CalendarManager calendarManager) {
        this.calendarManager = calendarManager;
        if (this.calendarManager != null) {
            currentDay = this.calendarManager.getCurrentDay();
            currentMonth = this.calendarManager.getMonth();
            currentYear = this.calendarManager.getCurrentYear();
        } else {
            // Fixed values are used without a manager, and they make isCurrentMonth depend on
            // monthIndex 0.
            currentDay = 1;
            currentMonth = 0;
            currentYear = 1990;
        }
    }

    /**
     * set the marked day and redraw the view
     */

    public void setMarkedDay(int markDay) {
        this.selectedDay = markDay;
        // Resetting this guard forces the next onDraw to notify the listener, even when the same
        // day is marked again.
        this.lastNotifiedDay = -1; /* cause callback to be called again if day was already selected */
        invalidate();
    }

    /**
     * each view needs to have the month index from the calendar manager
     */
    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    /**
     * provide a callback for day selection
     */
    public void setOnDaySelectedListener(OnDaySelectedListener l) {
        this.onDaySelectedListener = l;
    }

    /**
     * same as month index
     *
     * @param yearIndex index of year, needed
     */
    public void setYearIndex(int yearIndex) {
        this.yearIndex = yearIndex;
    }

    public void setPositionInPager(int position) {
        positionInPager = position;
    }
}
