/*
 * Renders a whole year as a grid of twelve small month calendars, 3 columns by 4 rows in portrait
 * and 4 by 3 in landscape, and maps a tap back to a month index. The constructors fix orientation,
 * sizes and theme-based paints once through initPaints. Each onDraw then recomputes column and row
 * origins from the canvas size, draws month names, optional weekday labels and day numbers, and
 * keeps those origins for hitTestDay. Month lengths, first weekdays and today's month and day come
 * from a weakly held CalendarManager, which must be set before the first draw, and taps are
 * reported to a weakly held listener.
 */
package de.weldetia.calendar.ui.year.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import de.weldetia.calendar.R;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.util.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Draws the twelve months of a year in a grid and reports taps on a month.
 */
public class YearView extends View {

    /**
     * Decides how getDayPaint colours the columns of a week line; each constructor sets it to
     * true, so column 6 is treated as Sunday.
     */
    private boolean weekStartsMonday;

    /**
     * Receives the zero-based index of the tapped month block, from 0 for the first through 11 for
     * the last, in the order hitTestDay checks them.
     */
    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    private final String TAG = "YearView";

    /**
     * Pixel size of day numbers, also the basis of selectedCircleRadius; only initPaints assigns
     * it.
     */
    private int textSize;
    /**
     * Pixel width of one day cell. It is the horizontal step between day numbers, the vertical
     * step between week lines (plus 6 px), the text size of month titles and how far a tap region
     * reaches above a row's baseline.
     */
    private int cellWidth;
    /**
     * Gap in pixels between a month title's baseline and its first line of content; weekday labels
     * sit on it and week lines start from it.
     */
    private int headerOffset;
    /**
     * Years away from the current one; it is passed to CalendarManager for month lengths and first
     * weekdays, and only 0 allows the current month and day to be highlighted.
     */
    private int yearOffset;

    private Paint dayPaint;
    private Paint weekendPaint;
    private Paint sundayPaint;
    private Paint monthPaint;
    private Paint selectedCirclePaint;
    private Paint selectedDayPaint;
    private Paint todayPaint;
    private Paint weekdayLabelPaint;

    /**
     * Grid shape fixed by orientation at construction: 4 rows by 3 columns in portrait, 3 by 4 in
     * landscape, 12 cells either way.
     */
    private int monthRows;
    private int monthColumns;

    /**
     * Left x of each month column and baseline y of each row, recomputed on every onDraw and kept
     * so hitTestDay tests taps against the last drawn layout.
     */
    private float[] columnX;
    private float[] rowY;
    /**
     * Layout measures stored as side effects of computeColumns and computeRows; hitTestDay reads
     * them, so they only hold meaningful values after a draw.
     */
    private float columnWidth;
    private float horizontalPadding;
    private float verticalPadding;
    private float rowHeight;
    private float selectedCircleRadius;
    /**
     * Position of the last ACTION_DOWN; the hit test on ACTION_UP uses this point rather than
     * where the finger lifted.
     */
    private float touchX = 0;
    private float touchY = 0;

    /**
     * Weak, so this view does not keep the manager reachable; every read goes through get().
     */
    private WeakReference<CalendarManager> calendarManager;

    private boolean showWeekdayLabels = false;
    private boolean landscape;

    private WeakReference<OnMonthSelectedListener> listener;

    /**
     * Scratch buffer for day-number strings, created at the start of onDraw and set to null at its
     * end and by release, so it exists only during a draw.
     */
    StringBuilder textBuilder;

    /**
     * Initializes a new instance of the {@link YearView} class.
     *
     * @param context {@link Context}
     */
    public YearView(Context context) {
        super(context);
        // Each constructor sets the week start and then builds the paints; initPaints runs after
        // super so getContext() and its theme are available.
        weekStartsMonday = true;
        initPaints(context.getResources());
    }

    /**
     * Initializes a new instance of the {@link YearView} class.
     *
     * @param context  {@link Context}
     * @param attrs    {@link AttributeSet}
     */
    public YearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        weekStartsMonday = true;
        initPaints(context.getResources());
    }

    /**
     * Initializes a new instance of the {@link YearView} class.
     *
     * @param context  {@link Context}
     * @param attrs    {@link AttributeSet}
     * @param defStyle Style
     */
    public YearView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        weekStartsMonday = true;
        initPaints(context.getResources());
    }

    /**
     * Gets {@link Paint} for a given month.
     * This method returns todayPaint color if the month is the current one
     *
     * @param month
     * @return monthPaint or todayPaint
     */
    private Paint getMonthPaint(int month) {
        // The current month gets todayPaint only when yearOffset is 0; any other offset, or an
        // exception while reading the manager, yields monthPaint.
        try {
            if (yearOffset == 0) {
                if (calendarManager.get().getMonth() == month) {
                    return todayPaint;
                }
            }
        } catch (Exception e) {
            /* the CalendarManager is no longer available */
        }
        return monthPaint;

    }

    /**
     * Gets {@link Paint} for a given day.
     * This method returns selectedPaint if the day is selected, and weekendPaint if
     * the current day of the week falls on the weekend
     *
     * @param dayOfWeek
     * @return dayPaint or selectedDayPaint or weekendPaint or sundayPaint
     */
    private Paint getDayPaint(int month, int day, int dayOfWeek) {
        // Selection is checked first, so today's number keeps the selected colour even when it
        // falls in a weekend column.
        if (isSelectedDay(month, day)) {
            return selectedDayPaint;
        }

        // dayOfWeek is the column position within the drawn week line, 0 at the left; with Monday
        // first, column 6 is Sunday and gets sundayPaint, all other columns dayPaint.
        if (weekStartsMonday) {
            if (dayOfWeek % 7 == 6) {
                return sundayPaint;
            }
        } else {
            if (dayOfWeek % 7 == 5 || dayOfWeek % 7 == 6) {
                return weekendPaint;
            }
        }
        return dayPaint;
    }

    /**
     * Splits the canvas width into month columns with a padding of 10% of the width; each column
     * starts two paddings plus one columnWidth after the previous. Portrait width 1000: padding
     * 100, columnWidth 333.3 - 200 = 133.3, x = 50, 383.3, 716.7. Landscape width 2000: padding
     * 200, columnWidth 100, x = 100, 600, 1100, 1600.
     */
    private float[] computeColumns(Canvas canvas) {
        if (!landscape) {
            horizontalPadding = (float) (canvas.getWidth() * 0.1);
            columnWidth = (canvas.getWidth() / 3.0f) - 2 * horizontalPadding;
            return new float[]{horizontalPadding / 2,
                    2.5f * horizontalPadding + columnWidth,
                    (float) (4.5 * horizontalPadding) + 2 * columnWidth,
            };
        } else {
            horizontalPadding = (float) (canvas.getWidth() * 0.1);
            columnWidth = (canvas.getWidth() / 4.0f) - 2 * horizontalPadding;
            return new float[]{horizontalPadding / 2,
                    2.5f * horizontalPadding + columnWidth,
                    (float) (4.5 * horizontalPadding) + 2 * columnWidth,
                    (float) (6.5 * horizontalPadding) + 3 * columnWidth
            };
        }
    }

    /**
     * Returns one baseline y per month row, 4 in portrait and 3 in landscape to match monthRows.
     * Portrait height 1500: padding 90, rowHeight 500, y = 90, 410, 730, 1050, each later row
     * pulled up by two more paddings. Landscape height 1000: padding 30, rowHeight (1000 - 120) /
     * 3 = 293.3, y = 30, 353.3, 676.7.
     */
    private float[] computeRows(Canvas canvas) {
        if(!landscape){
            verticalPadding = (float) (canvas.getHeight() * 0.06);
            rowHeight = canvas.getHeight() / 3.0f;
            return new float[]{verticalPadding,
                    rowHeight - verticalPadding,
                    2* rowHeight - 3*verticalPadding,
                    3* rowHeight -5*verticalPadding
            };
        }else{
            verticalPadding = (float) (canvas.getHeight() * 0.03);
            rowHeight = (canvas.getHeight() - 4* verticalPadding) / 3;
            return new float[]{verticalPadding,
                    2* verticalPadding + rowHeight,
                    3* verticalPadding + 2*rowHeight
            };
        }
    }

    /**
     * Initializes paints for drawing the year view and theme colors.
     * @param res Resources
     */
    private void initPaints(Resources res){
        // Orientation is read only here, at construction, so grid shape and sizes do not follow
        // later orientation changes of this instance.
        landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        monthRows = landscape ? 3 : 4;
        monthColumns = landscape ? 4 : 3;

        dayPaint = new Paint();
        weekendPaint = new Paint();
        sundayPaint = new Paint();
        monthPaint = new Paint();
        Paint monthBackgroundPaint = new Paint();
        selectedCirclePaint = new Paint();
        selectedDayPaint = new Paint();
        todayPaint = new Paint();
        weekdayLabelPaint = new Paint();

        Resources.Theme theme = getContext().getTheme();
        String mFont = getContext().getResources().getString(R.string.font_calendar);
        // Screens wider than 1000 px get the larger text and cell sizes.
        int screenWidth = res.getDisplayMetrics().widthPixels;
        if (screenWidth > 1000) {
            cellWidth = (int) TextUtils.dpToPx(getContext(), 14);
            // showWeekdayLabels is still false at this point, since its initializer runs before
            // the constructor body, so headerOffset comes out as 2 × dp(3) in both branches.
            headerOffset = 2 * (showWeekdayLabels ? (int) TextUtils.dpToPx(getContext(), landscape ? 9 : 10) : (int) TextUtils.dpToPx(getContext(), 3));
            textSize = (int) TextUtils.dpToPx(getContext(), landscape ? 9 : 10);
        } else {
            cellWidth = (int) TextUtils.dpToPx(getContext(), landscape ? 9 : 10);
            headerOffset = 2 * (showWeekdayLabels ? (int) TextUtils.dpToPx(getContext(), 3) : (int) TextUtils.dpToPx(getContext(), 3));
            textSize = (int) TextUtils.dpToPx(getContext(), landscape ? 6 : 7);
        }

        // Theme attributes are resolved into raw colour ints through TypedValue.data; the same
        // pattern is repeated for each themed paint below.
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalTextColor, tv, true);
        int textColor = tv.data;

        // Radius of the highlight disc behind the selected day; e.g. textSize 28 px gives 22.4 px.
        selectedCircleRadius = (float) (textSize * 0.8);

        Paint.Style style = Paint.Style.FILL;
        float mStrokeWidth = 0.4f;

        TypedValue tvWeekDay = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayColor, tvWeekDay, true);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(textSize);
        dayPaint.setTextAlign(Paint.Align.LEFT);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        dayPaint.setColor(tvWeekDay.data);


        TypedValue tvSelectedDay = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDaySelectedColor, tvSelectedDay, true);
        selectedDayPaint.setAntiAlias(true);
        selectedDayPaint.setTextSize(textSize);
        selectedDayPaint.setTextAlign(Paint.Align.LEFT);
        selectedDayPaint.setStyle(style);
        selectedDayPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        selectedDayPaint.setStrokeWidth(mStrokeWidth);
        selectedDayPaint.setColor(tvSelectedDay.data);

        TypedValue tvSelectedDayCircle = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalDaySelectedBackgroundColor, tvSelectedDayCircle, true);
        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(style);
        selectedCirclePaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        selectedCirclePaint.setStrokeWidth(mStrokeWidth);
        selectedCirclePaint.setColor(tvSelectedDayCircle.data);

        weekendPaint.setAntiAlias(true);
        weekendPaint.setTextSize(textSize);
        weekendPaint.setTextAlign(Paint.Align.LEFT);
        weekendPaint.setStyle(style);
        weekendPaint.setColor(res.getColor(R.color.scCal_Grey));
        weekendPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        weekendPaint.setStrokeWidth(mStrokeWidth);

        TypedValue tvWeekDayWeekend = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDayWeekendColor, tvWeekDayWeekend, true);
        sundayPaint.setAntiAlias(true);
        sundayPaint.setTextSize(textSize);
        sundayPaint.setTextAlign(Paint.Align.LEFT);
        sundayPaint.setStyle(style);
        sundayPaint.setColor(tvWeekDayWeekend.data);
        sundayPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        sundayPaint.setStrokeWidth(mStrokeWidth);

        TypedValue tvCurrentDay = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalDayCurrentColor, tvCurrentDay, true);
        todayPaint.setAntiAlias(true);
        // Month titles use cellWidth as text size, larger than day numbers; todayPaint shares it
        // so the current month's title differs only in colour and bold weight.
        todayPaint.setTextSize(cellWidth);
        todayPaint.setTextAlign(Paint.Align.LEFT);
        todayPaint.setStyle(style);
        todayPaint.setTypeface(Typeface.create(mFont, Typeface.BOLD));
        todayPaint.setColor(tvCurrentDay.data);

        monthPaint.setAntiAlias(true);
        monthPaint.setTextSize(cellWidth);
        monthPaint.setTextAlign(Paint.Align.LEFT);
        monthPaint.setStyle(style);
        monthPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        monthPaint.setColor(textColor);

        weekdayLabelPaint.setAntiAlias(true);
        // Weekday labels are half of headerOffset, e.g. 3 dp when headerOffset is 6 dp, so a label
        // fits in the gap above the first week line.
        weekdayLabelPaint.setTextSize(headerOffset / 2);
        weekdayLabelPaint.setTextAlign(Paint.Align.LEFT);
        weekdayLabelPaint.setStyle(style);
        weekdayLabelPaint.setTypeface(Typeface.create(mFont, Typeface.NORMAL));
        weekdayLabelPaint.setColor(textColor);

        monthBackgroundPaint.setAntiAlias(true);
        monthBackgroundPaint.setTextSize(headerOffset / 2);
        monthBackgroundPaint.setTextAlign(Paint.Align.LEFT);
        monthBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        monthBackgroundPaint.setTypeface(Typeface.create(mFont, Typeface.BOLD));
        monthBackgroundPaint.setColor(res.getColor(R.color.scCal_Grey));
    }

    /**
     * Checks if the day at the selected day.
     *
     * @param month
     * @param day
     * @return
     */
    private boolean isSelectedDay(int month, int day) {
        // Day indices here are zero-based while getCurrentDay() is one-based, hence the - 1; e.g.
        // the 15th matches day 14. Only offset 0 and the current month can contain the selected
        // day.
        boolean selected = false;
        if (yearOffset == 0 && calendarManager.get().getMonth() == month) {
            if (calendarManager.get().getCurrentDay() - 1 == day) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Maps a point to a month index 0–11 using rectangles derived from the last layout; checks run
     * in row-major order, the first match wins, and -1 means the point lies in no month block.
     */
    private int hitTestDay(float x, float y) {
        if(!landscape){
            // Portrait: a block runs horizontally from its column's x to the next column's x less
            // one padding plus textSize (the last column to its x plus columnWidth plus one
            // padding), and vertically from cellWidth above the row baseline, covering the title,
            // to the next baseline less 1.5 paddings plus textSize.
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding + textSize
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 0;
            }
            if (x >= columnX[1] && x <= columnX[2] - horizontalPadding + textSize
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 1;
            }
            if (x >= columnX[2] && x <= columnX[2] + columnWidth + horizontalPadding
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 2;
            }
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding + textSize
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 3;
            }
            if (x >= columnX[1] && x <= columnX[2] - horizontalPadding + textSize
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 4;
            }if (x >= columnX[2] && x <= columnX[2] + columnWidth + horizontalPadding
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 5;
            }
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding + textSize
                    && y >= rowY[2] - cellWidth && y <= rowY[3] - verticalPadding*1.5 + textSize) {
                return 6;
            }if (x >= columnX[1] && x <= columnX[2] - horizontalPadding + textSize
                    && y >= rowY[2] - cellWidth && y <= rowY[3] - verticalPadding*1.5 + textSize) {
                return 7;
            }
            if (x >= columnX[2] && x <= columnX[2] + columnWidth + horizontalPadding
                    && y >= rowY[2] - cellWidth && y <= rowY[3] - verticalPadding*1.5 + textSize) {
                return 8;
            }if (x >= columnX[0] && x <= columnX[1] - horizontalPadding + textSize
                    && y >= rowY[3] - cellWidth && y <= rowY[3] + rowHeight - verticalPadding*3.5 + textSize) {
                return 9;
            }
            // The bottom row has no following baseline, so its lower edge is rowY[3] + rowHeight
            // less 3.5 paddings plus textSize; e.g. rowY[3] 1050, rowHeight 500, padding 90 and
            // textSize 28 end it at 1263.
            if (x >= columnX[1] && x <= columnX[2] - horizontalPadding + textSize
                    && y >= rowY[3] - cellWidth && y <= rowY[3] + rowHeight - verticalPadding*3.5 + textSize) {
                return 10;
            }
            if (x >= columnX[2] && x <= columnX[2] + columnWidth + horizontalPadding
                    && y >= rowY[3] - cellWidth && y <= rowY[3] + rowHeight - verticalPadding*3.5 + textSize) {
                return 11;
            }
        }else{
            // Landscape keeps the portrait top edge; right edges are taken from the next column's
            // x less 1.5 paddings, for some blocks also less one cellWidth, and the last row ends
            // at rowY[2] + rowHeight less 1.5 paddings plus textSize.
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding *1.5
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 0;
            }
            if (x >= columnX[1] && x <= columnX[2] - horizontalPadding *1.5
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 1;
            }
            if (x >= columnX[2] && x <= columnX[3] - horizontalPadding *1.5
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 2;
            }
            if (x >= columnX[3] && x <= columnX[3] - columnWidth + horizontalPadding *1.5
                    && y >= rowY[0] - cellWidth && y <= rowY[1] - verticalPadding*1.5 + textSize) {
                return 3;
            }
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding *1.5
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 4;
            }if (x >= columnX[1] && x <= columnX[2] - cellWidth - horizontalPadding *1.5
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 5;
            }
            if (x >= columnX[2] && x <= columnX[3] - cellWidth - horizontalPadding *1.5
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 6;
            }if (x >= columnX[3] && x <= columnX[3] - columnWidth + horizontalPadding *1.5
                    && y >= rowY[1] - cellWidth && y <= rowY[2] - verticalPadding*1.5 + textSize) {
                return 7;
            }
            if (x >= columnX[0] && x <= columnX[1] - horizontalPadding *1.5
                    && y >= rowY[2] - cellWidth && y <= rowY[2] + rowHeight - verticalPadding*1.5 + textSize) {
                return 8;
            }if (x >= columnX[1] && x <= columnX[2] - cellWidth - horizontalPadding *1.5
                    && y >= rowY[2] - cellWidth && y <= rowY[2] + rowHeight - verticalPadding*1.5 + textSize) {
                return 9;
            }
            if (x >= columnX[2] && x <= columnX[3] - cellWidth - horizontalPadding *1.5
                    && y >= rowY[2] - cellWidth && y <= rowY[2] + rowHeight - verticalPadding*1.5 + textSize) {
                return 10;
            }
            if (x >= columnX[3] && x <= columnX[3] - columnWidth + horizontalPadding *1.5
                    && y >= rowY[2] - cellWidth && y <= rowY[2] + rowHeight - verticalPadding*1.5 + textSize) {
                return 11;
            }
        }
        return -1;
    }

    /**
     * Draws each month's day numbers in week lines under its title, reading month length and first
     * weekday from the manager for the current offset; it needs textBuilder to be non-null, which
     * onDraw ensures.
     */
    private void drawDays(float[] x, float[] y, Canvas canvas) {
        int rowNumber = 0;
        for (int monthNumber = 0; monthNumber < 12; monthNumber++) {
            int daysInCurMonth = calendarManager.get().getMonthDaysAt(monthNumber, yearOffset);
            int weekdayNumber = calendarManager.get().getWeekdayAt(monthNumber, yearOffset);

            /* switch to the next row of months once the current row is full */
            if (monthNumber != 0 && monthNumber % monthColumns == 0) {
                rowNumber++;
            }

            // The column cycles through 0 to monthColumns - 1 while rowNumber advances each time a
            // row fills; e.g. in portrait month 7 lands in row 2, column 1.
            int columnNumber = monthNumber % monthColumns;
            // Baseline tracker for this month: it starts headerOffset below the title, and each
            // week line adds cellWidth + 6 px before its numbers are drawn, so the first line sits
            // one step below the header.
            float yearMonthTop = y[rowNumber] + headerOffset;

            for (int dayCount = 0; dayCount < daysInCurMonth; ) {
                    for (int week = 0; week < daysInCurMonth - 7; week += 7) {
                        float xValue = x[columnNumber];
                        yearMonthTop += cellWidth + 6;
                        for (int day = 0; day < 7 && dayCount != daysInCurMonth; day++, dayCount++) {

                            // The first week line is shifted right by weekdayNumber - 1 cells, and
                            // day advances with it so getDayPaint sees the real column; e.g.
                            // weekdayNumber 3 leaves two empty cells and the 1st lands in column
                            // 2.
                            if (weekdayNumber > 0 && dayCount == 0) {

                                for (int i = 0; i < weekdayNumber - 1; i++) {
                                    canvas.drawText(" ", xValue, rowNumber, dayPaint);
                                    day++;
                                    xValue += cellWidth;
                                }
                            }
                            Paint paint = getDayPaint(monthNumber, dayCount, day);
                            // The disc is centred on the measured bounds of the same padded string
                            // drawn next: half its width right of the start x and half its height
                            // above the baseline.
                            if(isSelectedDay(monthNumber, dayCount)){
                                String dayS = " ";
                                if(dayCount < 9){
                                    dayS = " " + (dayCount + 1);
                                }else{
                                    dayS = String.valueOf(dayCount + 1);
                                }
                                Rect bounds = new Rect();
                                paint.getTextBounds(dayS, 0, dayS.length(), bounds);
                                int height = bounds.height();
                                int width = bounds.width();
                                canvas.drawCircle(xValue + width / 2.0f, yearMonthTop - height / 2.0f, selectedCircleRadius, selectedCirclePaint );
                            }
                            // Numbers 1 to 9 get a leading space so single- and double-digit days
                            // align within the cell width; dayCount is zero-based, so < 9 covers
                            // displayed values 1–9.
                            if (dayCount < 9) {
                                textBuilder.append(" ");
                            }
                            textBuilder.append(dayCount + 1);
                            canvas.drawText(textBuilder.toString(), xValue, yearMonthTop, paint);
                            textBuilder.delete(0, textBuilder.length());
                            xValue += cellWidth;
                        }
                    }
            }
        }
    }

    /**
     * Draws month names for each month. The current month is drawn
     * with the today paint.
     */
    private void drawMonthNames(float[] x, float[] y, Canvas canvas) {
        // Walks the grid row by row, so names fill left to right and top to bottom in the same
        // order hitTestDay returns; monthRows × monthColumns is 12 in both orientations, which
        // keeps monthNumber inside the name array.
        int monthNumber = 0;
        String[] month = {getResources().getString(R.string.jan_full),
                getResources().getString(R.string.feb_full),
                getResources().getString(R.string.mar_full),
                getResources().getString(R.string.apr_full),
                getResources().getString(R.string.mai_full),
                getResources().getString(R.string.jun_full),
                getResources().getString(R.string.jul_full),
                getResources().getString(R.string.aug_full),
                getResources().getString(R.string.sep_full),
                getResources().getString(R.string.oct_full),
                getResources().getString(R.string.nov_full),
                getResources().getString(R.string.dec_full)};

        /* draw months titles */
        for (int row = 0; row < monthRows; row++) {
            for (int column = 0; column < monthColumns; column++) {
                String monthName = month[monthNumber];
                // In landscape the titles are lowered by 3% of the view height, the same share
                // computeRows uses for landscape padding.
                canvas.drawText(monthName,
                        0,
                        monthName.length(),
                        x[column],
                        y[row] + (landscape ? (getHeight() * 0.03f)  : 0),
                        getMonthPaint(monthNumber));
                monthNumber++;
            }
        }
        // Being clickable makes View.onTouchEvent consume ACTION_DOWN, so the later ACTION_UP that
        // triggers the month callback is delivered to this view.
        setClickable(true);
    }

    private void drawWeekdayNames(float[] x, float[] y, Canvas canvas) {
        String[] day = {getResources().getString(R.string.short_label_monday),
                getResources().getString(R.string.short_label_tuesday),
                getResources().getString(R.string.short_label_wednesday),
                getResources().getString(R.string.short_label_thursday),
                getResources().getString(R.string.short_label_friday),
                getResources().getString(R.string.short_label_saturday),
                getResources().getString(R.string.short_label_sunday)};

        /* draw day names */
        for (int row = 0; row < monthRows; row++) {
            for (int column = 0; column < monthColumns; column++) {
                // Every month block gets all seven labels in fixed Monday-first order, one cell
                // apart, on the baseline headerOffset below its title.
                for (int i = 0; i < 7; i++) {
                    String dayName = day[i];
                    canvas.drawText(dayName, x[column] + (cellWidth * i), y[row] + headerOffset, weekdayLabelPaint);
                }
            }
        }

    }

    /**
     * Drops the manager, listener and scratch buffer; afterwards onTouchEvent takes the
     * listener-null path and only does default handling.
     */
    public void release(){
        calendarManager = null;
        listener = null;
        textBuilder = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The buffer is created per draw and discarded at the end, so drawDays has one even after
        // release().
        if(null == textBuilder){
            textBuilder = new StringBuilder();
        }
        // Layout is recomputed from the canvas before anything is drawn, because the draw helpers
        // and later hit tests rely on these arrays and on the padding fields set alongside them.
        columnX = computeColumns(canvas);
        rowY = computeRows(canvas);
        /* draw month titles */
        drawMonthNames(columnX, rowY, canvas);
        /* draw weekday labels */
        if (showWeekdayLabels) {
            drawWeekdayNames(columnX, rowY, canvas);
        }

        /* days */
        drawDays(columnX, rowY, canvas);
        textBuilder = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener there is nothing to report, so touches get only the default View
        // handling.
        if(listener == null){
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The month is resolved from the ACTION_DOWN point; -1 means the press started
                // outside every month block and nothing is reported.
                int month = hitTestDay(touchX, touchY);
                if(month != -1){
                    listener.get().onMonthSelected(month);
                }

                break;
            }
            default:
                break;
        }
        // Default handling still runs for every event so clickable behaviour such as press state
        // and performClick keeps working.
        return super.onTouchEvent(event);
    }

    /**
     * Sets the {@link CalendarManager}. This view only holds a weak reference to the
     * {@link CalendarManager}.
     *
     * @param calendarManager
     */
    public void setCalendarManager(CalendarManager calendarManager) {
        this.calendarManager = new WeakReference<>(calendarManager);
    }


    /**
     * Held weakly like the manager, so the caller must keep its own reference for callbacks to
     * keep arriving.
     */
    public void setOnMonthSelectedListener(OnMonthSelectedListener listener){
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Sets the year offset for this {@link View}. An offset of 0 means this view
     * represents the current year.
     *
     * @param yearOffset
     */
    public void setYearOffset(int yearOffset) {
        // invalidate() schedules a redraw so day counts, first weekdays and current-day
        // highlighting reflect the new offset.
        this.yearOffset = yearOffset;
        invalidate();
    }
}
