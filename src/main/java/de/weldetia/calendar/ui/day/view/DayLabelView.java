/*
 * Draws one calendar row and turns taps into day selections. The row has a week number in a left
 * side column, then seven day cells, with a filled circle behind the selected day and a small dot
 * under days that have appointments. The owner supplies the row through setDays, setCalendarWeek,
 * setCalendarMonth, setSelectedDate and setAppointmentList, and onDraw returns early while days is
 * still null. getSideBounds computes the column positions from the current width and stores
 * sideWidth and dayWidth as a side effect, so drawing and hit testing share one layout. Taps,
 * selectDay, notifyFirstDay and notifyLastDay update selectedDay, redraw and report the week and
 * day to the OnDaySelectedListener.
 */
package de.weldetia.calendar.ui.day.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import de.weldetia.calendar.R;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.util.AppointmentDateResolver;
import de.weldetia.calendar.ui.util.SortedAppointmentHolder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * View zum Anzeigen einer Woche
 */
public class DayLabelView extends View {
    private static final String TAG = "DayLabelView";
    /**
     * Reused rectangle for the cell being drawn; drawSelectionCircle centers on it, so it must
     * already hold the current cell when that method is called.
     */
    private RectF cellBounds;
    private Paint dayPaint, weekendPaint, currentDayPaint, selectedPaint, primaryPaint, selectionPaint;
    private int currentDay, currentMonth;
    /**
     * Day numbers for the seven columns from left to right; -1 marks an empty cell, which onDraw
     * renders as an empty string.
     */
    private int[] days;
    private int year, calendarWeek, calendarMonth;
    private String dayText;
    private String fontName;
    /**
     * dayWidth and sideWidth are rewritten by every getSideBounds call, so they reflect the width
     * at the last draw or hit test.
     */
    private float dayWidth, sideWidth, circleRadius;
    /**
     * selectedDay holds a day number, not a column index; -1 means nothing is selected, and in
     * that case onDraw gives today's cell the selected paint.
     */
    private int spareInt, selectedDay = -1, labelSize;
    private OnDaySelectedListener daySelectedListener;
    /**
     * Position of the last ACTION_DOWN; the ACTION_UP branch hit-tests with these values rather
     * than with the release position.
     */
    private float touchX, touchY;
    private boolean compact;
    /**
     * Year from the system clock at construction; isCurrentDay compares it with the year passed to
     * setSelectedDate.
     */
    private long currentYear;
    private SortedAppointmentHolder appointmentHolder;

    public DayLabelView(Context context) {
        super(context);
        init(context.getResources());
    }

    public DayLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context.getResources());
    }

    public DayLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context.getResources());
    }

    /**
     * This constructor also runs init, like the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DayLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context.getResources());
    }

    /**
     * Centered on whatever cellBounds holds, with radius circleRadius and the selected-background
     * color.
     */
    private void drawSelectionCircle(Canvas c) {
        c.drawCircle(cellBounds.centerX(), cellBounds.centerY(), circleRadius, selectionPaint);
    }

    /**
     * Looks appointments up by this row's own calendarWeek and a day number.
     */
    private List<Appointment> getAppointments(int selectedDay) {
        return appointmentHolder.getAppointmentsOnDay(calendarWeek, selectedDay);
    }

    /**
     * Initialisiert die View
     *
     * @param resources Ressourcen zum aufrufen der benötigten Größenangaben
     */
    private void init(Resources resources) {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        appointmentHolder = new SortedAppointmentHolder(new AppointmentDateResolver());

        // fontName and labelSize are read inside setupPaint, so both are set before the setupPaint
        // calls below.
        fontName = this.getContext().getResources().getString(R.string.font_calendar);
        cellBounds = new RectF();
        primaryPaint = new Paint();
        labelSize = resources.getDimensionPixelSize(R.dimen.day_size_calendar_day_label);
        TypedValue primarycolor = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, primarycolor, true);
        primaryPaint.setColor(primarycolor.data);

        dayPaint = new Paint();
        currentDayPaint = new Paint();
        selectedPaint = new Paint();
        weekendPaint = new Paint();
        selectionPaint = new Paint();

        // compact is not assigned anywhere before init runs, so it holds false here and the radius
        // equals labelSize; appointment dots in onDraw use a fifth of this radius.
        circleRadius = compact ? labelSize / 2f : labelSize;

        // The four text paints share size, alignment and typeface and differ only in theme color,
        // which is why onDraw can measure text with dayPaint for all of them.
        setupPaint(resources, dayPaint, false, false, false);
        setupPaint(resources, weekendPaint, true, false, false);
        setupPaint(resources, currentDayPaint, false, true, false);
        setupPaint(resources, selectedPaint, false, false, true);

        // selectionPaint fills both the selection circle and the appointment dots with the theme's
        // selected-background color.
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        selectionPaint.setStrokeWidth(0.4f);
        TypedValue selectedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalDaySelectedBackgroundColor, selectedValue, true);
        selectionPaint.setColor(selectedValue.data);

        this.setClickable(true);
    }

    /**
     * Erzeugt Zeichenobjekt von Text in den Kalendertagen
     *
     * @param resources Ressourcen zum Aufruf der Größenangaben und Textstyle
     * @param paint Paint welcher verwendet werden soll
     * @param setupWeekend Soll dieser für das Wochenende verwendet werden
     * @param setupCurrent Soll dieser für den aktuellen Tag verwendet werden
     * @param setupSelected Soll dieser für den ausgewählten Tag verwendet werden
     */
    private void setupPaint(Resources resources, Paint paint,
                            boolean setupWeekend,
                            boolean setupCurrent,
                            boolean setupSelected) {
        int speicherPlatz;
        // If several flags are set, weekend wins over selected and selected wins over current;
        // with no flag set the plain day color is used.
        if(setupWeekend)
            speicherPlatz = R.attr.scCalDayWeekendColor;
        else if (setupSelected)
            speicherPlatz = R.attr.scCalDaySelectedColor;
        else
            speicherPlatz = setupCurrent ? R.attr.scCalDayCurrentColor : R.attr.scCalDayColor;
        TypedValue colorValue = new TypedValue();
        this.getContext().getTheme().resolveAttribute(speicherPlatz, colorValue, true);
        paint.setAntiAlias(true);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorValue.data);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        paint.setStrokeWidth(0.4f);
    }

    /**
     * Wird verwendet um zu entscheiden welche Farbe für einen Tag gesetzt wird
     *
     * @param calendarWeek Kalenderwoche des Tages
     * @param day Kalendertag
     * @return True wenn es sich um den aktuellen Tag handelt
     */
    private boolean isCurrentDay(int calendarWeek, int day) { return calendarWeek == currentMonth && day == currentDay && this.currentYear == year; }

    /**
     * Überprüft, ob die gedrückte Position sich innerhalb eines gültigen Tages befindet
     *
     * @param touchX x-Position des Drucks
     * @param touchY y-Position des Drucks
     * @return Den zu berücksichtigenden Tag
     */
    private int getDayAt(float touchX, float touchY){
        // Called first for its side effect of refreshing sideWidth, which the next line reads;
        // touches left of margin + sideWidth (230 at width 1000) return -1 without checking any
        // cell.
        float[] startX = getSideBounds();
        if(touchX > startX[0] + sideWidth) {
            for (int i = 0; i < 7; ++i) {
                int d = days[i];
                // In week 52 or 53 the scan stops at the first day numbered 1 to 7, so that cell
                // and every cell to its right cannot be hit; for days {28,29,30,31,1,2,3} only the
                // first four columns are selectable.
                if((calendarWeek == 53 || calendarWeek == 52) && days[i] >= 1 && days[i] <= 7) break;
                // Column i spans getSideBounds()[i + 1] to that value plus dayWidth; at width 1000
                // the third column covers 420 to 530. The method returns the day number stored
                // there, not the index.
                if (touchX >= getSideBounds()[i + 1] && touchX <= getSideBounds()[i + 1] + dayWidth) {
                    return d;
                }
            }
        }
        return -1;
    }

    /**
     * Drops the listener and the appointment holder; after this, setAppointmentList finds a null
     * holder and skips populating.
     */
    public void release() {
        daySelectedListener = null;
        appointmentHolder = null;
    }

    /**
     * Setzt den selektierten Tag
     *
     * @param pos index der zum Tag gehört
     */
    public void selectDayIndex(int pos){
        // Any exception, such as pos outside 0 to 6 or days not yet set, is swallowed and the
        // previous selection stays in place.
        try{
            selectedDay = days[pos];
            invalidate();
        } catch (Exception ignored) {}
    }

    /**
     * Like notifyLastDay this calls invalidate, so the new selection shows at once.
     */
    public void notifyFirstDay(){
            // While no listener is set, nothing changes, not even the selection.
            if (daySelectedListener != null) {
                selectedDay = days[0];
                invalidate();
                int week = calendarWeek;
                // A first day above 7 in week 1 means the row starts in December, so the week
                // value sent is replaced by StaticValues.loadedWeekCount.
                if(selectedDay > 7 && calendarWeek == 1)
                    week = StaticValues.loadedWeekCount;
                // Appointments are read for the row's own calendarWeek, not for the week value
                // that may have been replaced above.
                daySelectedListener.onDaySelected(week, selectedDay, getAppointments(selectedDay));
            }
    }

    /**
     * Selects the rightmost column and reports it with its appointments; unlike notifyFirstDay it
     * always reports calendarWeek unchanged. DayView calls this when paging back to an earlier
     * week.
     */
    public void notifyLastDay(){
        if (daySelectedListener != null) {
            selectedDay = days[days.length - 1];
            invalidate();
            daySelectedListener.onDaySelected(calendarWeek, days[days.length - 1], getAppointments(days[days.length - 1]));
        }
    }

    /**
     * Sets the values that isCurrentDay compares: month against its first argument, day against
     * the cell's day, and year against currentYear. No redraw is requested here.
     */
    public void setSelectedDate(int day, int month, int year){
        this.currentDay = day;
        this.currentMonth = month;
        this.year = year;
    }

    public boolean selectDay(int seletedWeek, int day) {
        // Accepts the row when the weeks match, or when week 53 is requested and this row is week
        // 1, so a week 53 request can land on the week 1 row.
        if((calendarWeek == seletedWeek || (seletedWeek == 53 && calendarWeek == 1)) ) {
            boolean result = false;
            for (int currentDays : days) {
                if (day == currentDays) {
                    selectedDay = day;
                    invalidate();
                    result = true;
                    break;
                }
            }
            // The listener is told of a match with a null appointment list, whereas taps,
            // notifyFirstDay and notifyLastDay pass that day's appointments.
            if (result && daySelectedListener != null)
                daySelectedListener.onDaySelected(seletedWeek, selectedDay, null);
            return result;

        }
        return false;
    }

    /**
     * Gibt die horizontale position der Tage zurück
     *
     * @return x-Positionen der Tage
     */
    private float[] getSideBounds() {
        // Worked example at width 1000: margin 30, sideWidth 200, dayWidth (1000 - 200 - 30) / 7 =
        // 110, giving pos = {30, 200, 310, 420, 530, 640, 750, 860}. pos[0] starts the week-number
        // column and pos[1..7] start the day cells.
        float margin = (float) (getWidth() * .03);
        sideWidth = (float) (getWidth() * 0.2);
        dayWidth = (getWidth() - sideWidth - margin) / 7f;
        float[] pos = new float[8];
        for (int i = 0; i < 8; i++) {
            if (i == 0)
                pos[i] = margin;
            else
                pos[i] = sideWidth + (i - 1) * dayWidth;
        }
        return pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint usePaint;
        // Computed before the null check, so sideWidth and dayWidth are updated even when nothing
        // is drawn.
        float[] startPoints = getSideBounds();
        if(days == null)
            return;
        for (int i = 0; i < 8; i++) {
            if (i != 0) {
                int day = days[i - 1];
                boolean isCurrentDay = isCurrentDay(calendarWeek, day);
                cellBounds.set(startPoints[i], 0, startPoints[i] + dayWidth, getHeight());
                dayText = "" + (day == -1 ? "" : day);
                // The circle is drawn before the text so the number stays visible on top of it.
                if (day != -1 && day == selectedDay)
                    drawSelectionCircle(canvas);
                // Paint priority is: the selected day (or today while nothing is selected), then
                // today, then the last column (i == 7) in the weekend color, then the plain day
                // color.
                if (selectedDay == day || (isCurrentDay && selectedDay == -1))
                    usePaint = selectedPaint;
                else if (isCurrentDay)
                    usePaint = currentDayPaint;
                else if (i == 7)
                    usePaint = weekendPaint;
                else
                    usePaint = dayPaint;
                // The x position centers the text using dayPaint's width, which matches every text
                // paint; the baseline sits a third of the text size below the cell center.
                canvas.drawText(dayText, cellBounds.centerX() - dayPaint.measureText(dayText) / 2f, cellBounds.centerY() + currentDayPaint.getTextSize() / 3f, usePaint);
                // Scans this week's appointments and stops at the first one on this cell's day,
                // calendarMonth and year, drawing a single dot one text size below the center; the
                // selected day gets no dot.
                Iterator<Appointment> iterator = appointmentHolder.getAppointments(calendarWeek).iterator();
                while (iterator.hasNext()) {
                    Appointment a = iterator.next();
                    if(AppointmentTimeHelper.isOnDate(a, day, calendarMonth, year) && day != selectedDay){
                        canvas.drawCircle(cellBounds.centerX(), cellBounds.centerY() + currentDayPaint.getTextSize(), circleRadius / 5f, selectionPaint);
                        break;
                    }
                }
            } else {
                // The side column runs from the margin to sideWidth; the week number starts 0.4 of
                // its width left of the center, with its baseline half a text size below center.
                cellBounds.set(startPoints[i], 0, sideWidth, getHeight());
                String week = "" + calendarWeek;
                canvas.drawText(week, (float) (cellBounds.centerX() - dayPaint.measureText(week) * .4), cellBounds.centerY() + dayPaint.getTextSize() / 2f, dayPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Appointment> appointments = null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Hit-tests with the position stored at ACTION_DOWN.
                int d = getDayAt(touchX, touchY);
                if (d != -1) {
                    selectedDay = d;
                    appointments = getAppointments(d);
                    invalidate();
                    int week = calendarWeek;
                    // Example: in a week 1 row showing 29, 30, 31, 1, 2, 3, 4, tapping 30 gives
                    // selectedDay 30 > 7, so loadedWeekCount is reported instead of 1, while the
                    // appointments were already read for week 1.
                    if(selectedDay > 7 && calendarWeek == 1)
                        week =  StaticValues.loadedWeekCount;
                    daySelectedListener.onDaySelected(week, d, appointments);
                }
                break;
        }
        // Returning true for ACTION_DOWN is what keeps the rest of the gesture, including
        // ACTION_UP, coming to this view.
        return true;
    }

    public void setAppointmentList(List<Appointment> appointments){
        if(this.appointmentHolder != null) {
            // No redraw is requested here; onDraw picks up the new list through
            // getAppointments(calendarWeek) at the next draw.
            this.appointmentHolder.populateByKeys(appointments);
        }
    }

    public void setCalendarMonth(int month){
        this.calendarMonth = month;
    }

    public void setCalendarWeek(int week) {
        calendarWeek = week;
    }

    public void setDays(int[] days) {
        this.days = days;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.daySelectedListener = listener;
    }

    /**
     * calendarWeek may be StaticValues.loadedWeekCount for December days in a week 1 row, and
     * appointmentList is null when the selection came from selectDay.
     */
    public interface OnDaySelectedListener {
        void onDaySelected(int calendarWeek, int day, List<Appointment> appointmentList);
    }
}
