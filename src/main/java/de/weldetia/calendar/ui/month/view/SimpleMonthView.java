/*
 * Draws a compact grid of day numbers for one month, with Sundays in the weekend colour and
 * today's date on a filled circle in the selected colours. Every constructor calls initPaints to
 * build the paints from theme attributes. setMonthAndYear then stores the month, year, weekday
 * offset of the first day and day count, and onDraw reads them to fill six rows of seven columns.
 * setMonthAndYear must be called before the view is drawn: until then dayCount is -1, so no cell
 * passes the in-month check and nothing is drawn.
 */
package de.weldetia.calendar.ui.month.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import de.weldetia.calendar.R;
import de.weldetia.calendar.ui.util.TextUtils;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Year;

public class SimpleMonthView extends View {

    private static final String TAG = "SimpleMonthView";
    private Paint dayPaint;
    private Paint weekendPaint;
    private Paint selectedBackgroundPaint;
    private Paint selectedPaint;
    /**
     * Stays -1 until setMonthAndYear runs, and that keeps onDraw from drawing any day.
     */
    private int dayCount = -1;
    private int month = -1;
    private int year = -1;
    /**
     * Zero means not yet computed; onDraw fills it in from the view width.
     */
    private float cellSize = 0f;
    private boolean landscape = false;
    /**
     * Number of empty cells before day 1 in the first row: 0 when the month starts on Monday, 6
     * when it starts on Sunday.
     */
    private int firstDayOffset = 0;
    private Rect textBounds = new Rect();

    public SimpleMonthView(Context context) {
        super(context);
        initPaints();

    }

    public void initPaints() {
        Resources.Theme theme = getContext().getTheme();
        dayPaint = new Paint();
        weekendPaint = new Paint();
        selectedBackgroundPaint = new Paint();
        selectedPaint = new Paint();
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String calendarFontName = getContext().getResources().getString(R.string.font_calendar);
        // Labels are one size step smaller in landscape (8 against 9).
        float textSizeLabel = TextUtils.getScaledTextSize(getContext(), landscape ? 8 : 9);
        TypedValue scCalTextColor = new TypedValue();

        getContext().getTheme().resolveAttribute(R.attr.scCalTextColor, scCalTextColor, true);


        TypedValue typedValue = new TypedValue();
        // standard DAY color
        theme.resolveAttribute(R.attr.scCalDayColor, typedValue, true);
        // Final working paint for day cell
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(textSizeLabel);
        dayPaint.setTextAlign(Paint.Align.RIGHT);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));


        dayPaint.setColor(typedValue.data);

        TypedValue selectedTypedValue = new TypedValue();
        theme.resolveAttribute(R.attr.scCalDaySelectedColor, selectedTypedValue, true);
        // Final working paint for day selected cell
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextSize(textSizeLabel);
        selectedPaint.setTextAlign(Paint.Align.RIGHT);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        selectedPaint.setStrokeWidth(0.4f);
        selectedPaint.setColor(selectedTypedValue.data);

        TypedValue selectedBackgroundTypedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalDaySelectedBackgroundColor, selectedBackgroundTypedValue, true);

        selectedBackgroundPaint.setAntiAlias(true);
        selectedBackgroundPaint.setStyle(Paint.Style.FILL);
        selectedBackgroundPaint.setTypeface(Typeface.create(calendarFontName, Typeface.NORMAL));
        selectedBackgroundPaint.setColor(selectedBackgroundTypedValue.data);
        selectedBackgroundPaint.setTextAlign(Paint.Align.CENTER);

        TypedValue cachedWeekIndexTypedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalDayCurrentColor, cachedWeekIndexTypedValue, true);
        TypedValue weekendTypedValue = new TypedValue();

        weekendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        theme.resolveAttribute(R.attr.scCalDayWeekendColor, weekendTypedValue, true);

        weekendPaint.setTextSize(textSizeLabel);
        weekendPaint.setTextAlign(Paint.Align.RIGHT);
        weekendPaint.setColor(weekendTypedValue.data);
    }

    /**
     * sets the month and year to draw
     */
    public void setMonthAndYear(int month, int year) {
        this.month = month;
        this.year = year;

        // The month is 1-based here (1 is January), as threeten's LocalDate.of expects; a value
        // outside 1 to 12 throws DateTimeException.
        LocalDate date = LocalDate.of(year, month, 1);
        // getValue is 1 for Monday up to 7 for Sunday, so a month starting on Wednesday gives
        // offset 2 and leaves two blank cells.
        setFirstDayOffset(date.getDayOfWeek().getValue() - 1);
        // The leap flag makes February 29 days long in leap years and 28 otherwise.
        setDayCount(date.getMonth().length(Year.of(year).isLeap()));
    }

    public SimpleMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public SimpleMonthView(Context context, @Nullable AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        initPaints();

    }

    @TargetApi(21)
    public SimpleMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();

    }

    /**
     * Set the day counter of this month.
     */
    private void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    /**
     * This parameter defines the day shift to get the offset to the first day of month.
     */
    private void setFirstDayOffset(int firstDayOffset) {
        this.firstDayOffset = firstDayOffset;
    }


    /**
     * called by Android to draw this component.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Paint textCellPaint;
        float cellNumbers = 8f;

        // The width is split into eight parts, so a 400 px wide view gets 50 px cells. The size is
        // kept once it is nonzero, so a later width change does not alter it.
        if (cellSize == 0) {
            cellSize = getWidth() / cellNumbers;
        }

        int currentDay;
        // Starts at or below 1 so that the leading blank cells are counted. With offset 2 it is -1
        // and then 0 in the first two columns, and day 1 lands in column 3.
        int currentDay_ = 1 - firstDayOffset; // cell counter, the day of month while inside the month
        // Six rows of seven cells hold every month: the worst case, 31 days starting on Sunday,
        // needs 6 + 31 = 37 of the 42 cells.
        int row = 1;
        int column = 1;
        int day = 1;
        LocalDate ofLocalized;
        LocalDate today;
        // draw every row
        while (row <= 6) {

            // draw every column
            while (column <= 7) {
                // Only cells inside the month draw anything and advance day. The cells before and
                // after it stay blank but still advance the cell counter.
                if (currentDay_ >= 1 && currentDay_ <= dayCount) {
                    currentDay = day;
                    textCellPaint = dayPaint;
                    ofLocalized = LocalDate.of(year, month, day);
                    today = LocalDate.now();


                    // Because day text is right-aligned, this x is where the number ends, and y is
                    // its baseline. Columns run from 1 to 7, so the text sits in the right part of
                    // each cell-sized slot.
                    float textCenterX = (int) (column * cellSize);
                    float textCenterY = (int) (row * cellSize);


                    // Today wins over Sunday, so a Sunday that is today gets the selected paint
                    // and the circle.
                    if (ofLocalized.getDayOfWeek() == DayOfWeek.SUNDAY && !ofLocalized.isEqual(today)) {
                        textCellPaint = weekendPaint;
                    } else if (ofLocalized.isEqual(today)) {

                        textCellPaint = selectedPaint;
                        String s = String.valueOf(currentDay);
                        // determine the bounding rectangle for the given text
                        textCellPaint.getTextBounds(s, 0, s.length(), textBounds);
                        // draw a focus circle

                        float radius = this.cellSize * 0.6f;
                        // center the circle on the text
                        float borderOffsetX = textBounds.width() / 2f;
                        float borderOffsetY = textBounds.height() / 2f;
                        // The circle centre moves left and up by half the measured text size to
                        // sit over the right-aligned glyphs above the baseline. Its radius is 0.6
                        // of a cell, for example 30 px for 50 px cells.
                        canvas.drawCircle(textCenterX - borderOffsetX, textCenterY - borderOffsetY, radius, selectedBackgroundPaint);
                    }
                    canvas.drawText(String.valueOf(day), textCenterX,
                            textCenterY,
                            textCellPaint);
                    // Inside the month, day and currentDay_ advance together, so they stay equal
                    // there.
                    day++;
                }
                currentDay_++;
                column++;
            }
            column = 1;
            row++;

        }


    }

}
