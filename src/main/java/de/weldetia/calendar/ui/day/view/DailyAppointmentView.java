/*
 * Draws one day as a vertical timeline on a Canvas: a label column (20% of the width), an all-day
 * row on top, hour rows below it, boxes for the day's appointments and, on the current day, a line
 * at the present time. onDraw takes the slot size from the current width and height and draws the
 * grid first, because the grid sets alldayHeight. It then draws the all-day and timed boxes, and
 * the time line last. Timed appointments are split into chains of overlapping ranges, and inside
 * each chain Graph cliques decide the order in which boxes take equal-width columns. Each drawn
 * box is recorded in AppointmentCoordinationHolder, so onTouchEvent can map a released touch back
 * to its appointment.
 */
package de.weldetia.calendar.ui.day.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build.VERSION_CODES;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import de.weldetia.calendar.R;
import de.weldetia.calendar.data.appointment.EventRepository;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.day.view.util.AppointmentConflictValidator;
import de.weldetia.calendar.ui.day.view.util.AppointmentCoordinationHolder;
import de.weldetia.calendar.ui.util.AppointmentDateResolver;
import de.weldetia.calendar.util.AppointmentUtils;
import de.weldetia.calendar.util.Graph;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View for handling displays of appointments in detailed day view.
 */
public class DailyAppointmentView extends View {

    /** Listener to handle click events on appointments within this View. */
    public interface OnAppointmentClickedListener {
        /**
         * Called after one appointment is clicked.
         *
         * @param appointment Appointment, which was clicked.
         */
        void onAppointmentClicked(Appointment appointment);
    }

    /**
     * Number of labelled hours; the grid labels run from 1:00 to 23:00, and hour 0 gets no label.
     */
    private static final int MAX_HOUR = 23;
    // Service for helping processing timed appointments & coordination
    private AppointmentDateResolver dateResolver;
    /**
     * Collects box bounds during drawing for the hit test in onTouchEvent.
     */
    private AppointmentCoordinationHolder coordinationHolder;
    private AppointmentConflictValidator conflictValidator;

    private Paint appointmentPaint;
    private TextPaint timeLabelPaint;
    private TextPaint eventTextPaint;
    private Paint gridPaint;
    private Paint alldayLabelPaint;
    private Paint currentTimePaint;

    // RectF for positioning rectangles
    private RectF slotRect;

    // Sizes & paddings
    private float timeLabelSize;
    private int alldayLabelSize;
    /**
     * 1% of the event area width, assigned in drawTimedAppointments and left as a gap on the right
     * of each box.
     */
    private double columnGap;

    // Internal properties
    private List<Appointment> appointments;
    /**
     * Compared with AppointmentUtils.getEndDayOfYear and passed to the filters; stays 0 unless the
     * (Context, int) constructor is used.
     */
    private int day;
    private boolean landscape;
    @Nullable
    private OnAppointmentClickedListener clickListener;
    /**
     * One slot height, set by drawTimeGrid on every draw and added to every hour position as the
     * vertical offset.
     */
    private int alldayHeight;
    private String fontFamily;
    private boolean currentDay = false;
    private float[] slotDimensions; // [timeSlotWidth, timeSlotHeight]
    private final String tag = "DailyAppointmentView";

    public DailyAppointmentView(Context context) {
        super(context);
        initPaints(context.getResources());
    }

    /**
     * Called to retrieve the event area
     *
     * @return double
     */
    private double getEventAreaWidth() {
        // Everything right of the label column, i.e. 80% of the view width: 1000 px gives 800.
        float[] slotSize = getDimensionsForSlot();
        return getWidth() - slotSize[0];
    }

    /**
     * Called to draw all day appointments
     *
     * @param canvas Canvas to draw on.
     */
    private void drawAlldayAppointments(Canvas canvas) {
        List<Appointment> allDayAppointments = AppointmentTimeHelper.filterAllDayOrVisible(appointments, day);
        int index = 0;
        for (Appointment appointment : allDayAppointments) {
            // The N all-day boxes split the event area evenly: 800 px and 3 appointments give 266
            // px each, starting at the edge of the label column.
            int eventWidth = (int) ((getWidth() - slotDimensions[0]) / allDayAppointments.size());
            int left = (int) (slotDimensions[0] + index * eventWidth);
            // columnGap is assigned only later in drawTimedAppointments, so here it holds the
            // value from the previous onDraw, or 0.0 on the first one.
            int right = (int) (left + eventWidth - columnGap);
            int bottom = alldayHeight;
            // Calculate bound
            index++;

            // Draw rectangle
            slotRect.set(left, 0, right, bottom);
            // Must run before drawText because drawAppointmentBox sets the text colour for this
            // appointment.
            drawAppointmentBox(canvas, appointment);

            // Draw text
            String drawnText = "";
            // breakText counts the leading characters that fit in the box width minus one text
            // size. A title that fits is drawn whole; otherwise two more characters are dropped,
            // so 12 fitting characters of a 20-character title draw the first 10. When fewer than
            // 2 fit, substring throws and the text stays empty.
            int breakText = eventTextPaint.breakText(appointment.getTitle(),
                    true, slotRect.right - slotRect.left - eventTextPaint.getTextSize(), null);
            try {
                if (appointment.getTitle().length() == breakText) drawnText = appointment.getTitle();
                else drawnText = appointment.getTitle().substring(0, breakText - 2);
            } catch (IndexOutOfBoundsException ignored) {}
            canvas.drawText(drawnText,
                    slotRect.centerX() - eventTextPaint.measureText(drawnText) / 2f,
                    slotRect.centerY() + eventTextPaint.getTextSize() / 2f,
                    eventTextPaint);

            // All-day boxes are registered with top 0, so taps in the all-day row resolve to them.
            coordinationHolder.addBounds(left, right, 0, bottom, appointment);
        }
    }

    /**
     * Called to draw the appointment box itself
     *
     * @param canvas Canvas to draw on.
     * @param appointment Appointment to draw.
     */
    private void drawAppointmentBox(Canvas canvas, Appointment appointment) {
        // The style is reset to FILL on every call because the previous call may have left it at
        // STROKE.
        appointmentPaint.setStyle(Paint.Style.FILL);
        int appColor = getContext().getResources().getColor(appointment.getType().getColorRes());
        // When isOwnAppointment is false, the box is filled white and outlined 5 px in the type
        // colour, with text in that colour. Otherwise it is filled with the type colour and uses
        // the theme text colour.
        if (!isOwnAppointment(appointment)) {
            appointmentPaint.setColor(getContext().getResources().getColor(R.color.scCal_White));
            canvas.drawRoundRect(slotRect, 20f, 20f, appointmentPaint);
            appointmentPaint.setColor(appColor);

            appointmentPaint.setStyle(Paint.Style.STROKE);
            appointmentPaint.setStrokeWidth(5f);

            eventTextPaint.setColor(appColor);
        } else {
            final TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.scCalTextColor, typedValue, true);
            eventTextPaint.setColor(typedValue.data);

        }
        appointmentPaint.setColor(appColor);
        canvas.drawRoundRect(slotRect, 20f, 20f, appointmentPaint);
    }

    /**
     * Called to draw all relevant appointments above the grid.
     *
     * @param canvas Canvas to draw on.
     */
    private void drawTimedAppointments(Canvas canvas) {
        drawAlldayAppointments(canvas);

        double eventAreaWidth = getEventAreaWidth();
        double remainingWidth = getEventAreaWidth();
        // eventAreaWidth stays fixed, while remainingWidth is reset for each group and shrinks as
        // columns are handed out.
        columnGap = remainingWidth * 0.01;
        float textLineHeight = timeLabelPaint.getFontMetrics().descent - timeLabelPaint.getFontMetrics().ascent;

        List<Appointment> filteredAppointments = AppointmentTimeHelper.filterTimedNotVisible(appointments, day);
        if (filteredAppointments.isEmpty()) return;

        // The sweep below needs this order, since it assumes no later appointment starts earlier.
        Collections.sort(filteredAppointments, (o1, o2) -> compareByStart(o1, o2));

        // Splits the sorted list into chains of overlapping appointments, stored as indices into
        // filteredAppointments. An appointment joins the chain when its start is at or before the
        // latest end seen so far, and touching counts: 9:00-10:00, 9:30-11:00 and 11:00-12:00 form
        // one chain, while 13:00-14:00 opens a new one.
        List<List<Integer>> appointmentGroups = new ArrayList<>();
        List<Integer> currentGroup = new ArrayList<>();
        long groupMaxEnd = filteredAppointments.get(0).getEnd();
        for (int i = 0; i < filteredAppointments.size(); i++) {
            Appointment appointment = filteredAppointments.get(i);
            if (appointment.getStart() <= groupMaxEnd) {
                groupMaxEnd = Math.max(groupMaxEnd, appointment.getEnd());
            } else {
                appointmentGroups.add(new ArrayList<>(currentGroup));
                currentGroup.clear();
                groupMaxEnd = appointment.getEnd();
            }
            currentGroup.add(i);
        }
        // Adds the last chain, which the loop itself never closes.
        if (!currentGroup.isEmpty()) {
            appointmentGroups.add(currentGroup);
        }

        for (List<Integer> appointmentGroup : appointmentGroups) {
            // Graph nodes are positions within the group, not indices into filteredAppointments.
            // Both (i,k) and (k,i) are visited, so each overlap adds an edge in each direction.
            Graph intersectionGraph = new Graph(appointmentGroup.size());
            // Determine for every appointment inside the group, if they are intersects
            for (int i = 0; i < appointmentGroup.size(); i++) {
                    for (int k = 0; k < appointmentGroup.size(); k++) {
                        if (i == k) continue;
                        if (conflictValidator.overlaps(filteredAppointments.get(appointmentGroup.get(i)), filteredAppointments.get(appointmentGroup.get(k))) ) {
                            intersectionGraph.addEdge(i ,k);
                        }
                    }
                }
            List<List<Integer>> cliqueList = intersectionGraph.getCliques();
            // Larger cliques are laid out first, each in start order. An appointment already drawn
            // from an earlier clique is skipped, so it gets at most one box.
            Collections.sort(cliqueList, (clique1, clique2) -> compareBySizeDesc(clique1, clique2));
            Set<Integer> drawAppointments = new HashSet<>();
            for (List<Integer> clique : cliqueList) {

                // All columns in a group have the same width, the event area divided by the group
                // size and truncated to int.
                int eventWidth = (int)(eventAreaWidth / appointmentGroup.size());
                Collections.sort(clique, (o1, o2) -> compareByStartTime(filteredAppointments, appointmentGroup.get(o1), appointmentGroup.get(o2)));
                for (int cliqueIndex = 0; cliqueIndex < clique.size(); cliqueIndex++) {
                    Integer index = appointmentGroup.get(clique.get(cliqueIndex));
                    // Column position follows the number of appointments already drawn in this group
                    int organizedIndex = drawAppointments.size();


                    if (drawAppointments.contains(index)) continue;

                    Appointment appointment = filteredAppointments.get(index);

                    // Height in minutes, converted to pixels below at one slot height per 60
                    // minutes. The division is done on the long value before casting to int.
                    int displayHeight = (int)(appointment.getDuration() / 60 / 1000);
                    int startHour;
                    // A multi-day appointment that ends on this day is drawn from midnight, with a
                    // height from 00:00 to its end hour and minute on two Calendar instances of
                    // today. That span is under a day in milliseconds, so casting to int before
                    // dividing does not overflow.
                    if (appointment.isMultiDay() && AppointmentUtils.getEndDayOfYear(appointment) == day) {
                        int endHour = dateResolver.getEndHour(appointment);
                        int endMinute = dateResolver.getEndMinute(appointment);

                        Calendar beginning = Calendar.getInstance();
                        beginning.set(Calendar.HOUR_OF_DAY, 0);
                        beginning.set(Calendar.MINUTE, 0);

                        Calendar ending = Calendar.getInstance();
                        ending.set(Calendar.HOUR_OF_DAY, endHour);
                        ending.set(Calendar.MINUTE, endMinute);

                        long diff = ending.getTimeInMillis() - beginning.getTimeInMillis();
                        displayHeight = (int)diff / 60 / 1000;
                        startHour = 0;
                    } else startHour = dateResolver.getStartHour(appointment);



                    // The compound assignment casts back to int, giving minutes times slot height
                    // per 60 minutes: 90 minutes with 40 px slots gives 60 px.
                    displayHeight *= slotDimensions[1] / 60f;
                    // The first column of each group restarts the width bookkeeping.
                    if (organizedIndex == 0) {
                        remainingWidth = eventAreaWidth;
                    }

                    // Hour h begins h slot heights below the all-day row, matching drawTimeGrid.
                    // With 40 px slots, a 9:30 start gives 360 + 20 + 40 = 420, and 2 px are then
                    // added.
                    int top = (int)((int)(slotDimensions[1] * startHour) + dateResolver.getStartMinute(appointment) * (slotDimensions[1] / 60f) + alldayHeight);
                    top += 2;

                    // The bottom is measured from the unshifted top, so the 2 px offset shortens
                    // the box instead of moving it.
                    int toprec = top - 2;
                    int bot = toprec + displayHeight;

                    int left, right;

                    // Calculate bounds
                    if (remainingWidth == eventAreaWidth) {
                        // Example: 1000 px view, 800 px event area, group of 3, so eventWidth is
                        // 266 and the gap 8. Column 0 spans 200 to 458, leaving 534. Column 1
                        // spans 1000-534=466 to 724, leaving 268. Column 2 starts at 732.
                        left = (int)(slotDimensions[0] + organizedIndex * eventWidth);
                    } else {
                        left = (int)(getWidth() - remainingWidth);
                    }
                    // The last position of a group stretches to the view edge minus the gap (992
                    // in the example), taking up width lost to int truncation.
                    if (organizedIndex + 1 == appointmentGroup.size()) {
                        right = (int)(getWidth() - columnGap);
                    } else {
                        right = (int)(left + eventWidth - columnGap);
                    }

                    if (organizedIndex < appointmentGroup.size()) {
                        remainingWidth -= eventWidth;
                    }

                    // Draw rectangle
                    slotRect.set(left, top, right, bot);
                    // Boxes with inverted bounds are neither drawn nor registered for taps.
                    if (slotRect.width() < 0) continue;
                    if (slotRect.height() < 0) continue;

                    drawAppointmentBox(canvas, appointment);

                    String title = appointment.getTitle();
                    //Text

                    int maxLines = (int)((slotRect.height() - eventTextPaint.getTextSize() / 2f) / textLineHeight);
                    if (maxLines < 1) maxLines = 1;
                    // maxLines is the number of lines that fit below half a text size of top
                    // padding, at least one. The layout width leaves half a text size on each
                    // side, and the last line ends in an ellipsis.
                    StaticLayout layout = StaticLayout.Builder.obtain(
                            title, 0, title.length(), eventTextPaint, Math.max(0, (int)(slotRect.width() - eventTextPaint.getTextSize())))
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                                    .setEllipsize(TextUtils.TruncateAt.END)
                                    .setMaxLines(maxLines)
                                    .build();

                    // Text is drawn only when the box is taller than one text size, inset by half
                    // a text size from the top-left corner.
                    if (slotRect.top + (eventTextPaint.getTextSize()) < bot) {
                        canvas.save();
                        canvas.translate(slotRect.left + eventTextPaint.getTextSize() / 2, slotRect.top + eventTextPaint.getTextSize() / 2);
                        layout.draw(canvas);
                        canvas.restore();
                    }

                    // Registers the box, with its 2 px shifted top, for hit testing.
                    coordinationHolder.addBounds(left, right, top, bot, appointment);

                    // Marks the appointment as drawn, so later cliques skip it and the next box in
                    // the group takes the next column.
                    drawAppointments.add(index);
                }

            }
        }
    }

    /**
     * Called to draw the current time indicator line.
     *
     * @param canvas Canvas to draw on.
     */
    private void drawCurrentTimeLine(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        // Drawn only on the current day and from 1:00 on, so no line appears during hour 0. y uses
        // the same slot formula as the boxes: 14:30 with 40 px slots is 560 + 40 + 20 = 620.
        if (currentHour >= 1 && currentHour <= 23 && currentDay) {
            int top = (int)(slotDimensions[1] * currentHour + alldayHeight + currentMinute * slotDimensions[1] / 60f);
            int left = (int)slotDimensions[0] - 15;
            // calculate -5% to have a padding to the right
            float right = (float)(getWidth() - getWidth() * 0.05) + 15f;
            canvas.drawLine(left, top, right, top, currentTimePaint);
            // The dot sits on the divider, with a radius of 30% of currentTimePaint's text size
            // (timeLabelSize - 5).
            canvas.drawCircle(getDimensionsForSlot()[0], top, (float)(currentTimePaint.getTextSize() * 0.3), currentTimePaint);
        }
    }

    /**
     * Called to draw the hour slots
     *
     * @param canvas Canvas to draw on.
     */
    private void drawTimeGrid(Canvas canvas) {
        // Holds 1..23; gridHours[i - 1] equals i, so row i shows "i:00".
        final int[] gridHours = new int[MAX_HOUR];
        for (int i = 0; i < MAX_HOUR; i += 1) {
            gridHours[i] = i + 1;
        }
        float[] slotDimen = getDimensionsForSlot();
        float lineX1, lineX2, lineY1, lineY2;

        // Sets the shared alldayHeight, which drawTimedAppointments and drawCurrentTimeLine read
        // later in the same onDraw.
        int allDayHeight = (int) (slotDimen[1] * 1);
        alldayHeight = allDayHeight;
        for (int i = 0; i < 24; i++) {
            Paint brushToUse;
            // Row 0 is the all-day row: its label, the line under it and the top border.
            if (i == 0) {
                slotRect.set(0, 0, (int) slotDimen[0], alldayHeight);
                String text = getContext().getString(R.string.scCal_allday);
                canvas.drawText(text, slotRect.centerX() / 2f - alldayLabelPaint.measureText(text) / 4f, slotRect.centerY() + alldayLabelPaint.getTextSize() / 2f, alldayLabelPaint);
                canvas.drawLine(0f, allDayHeight, getWidth(), allDayHeight, gridPaint);
                // top border line
                lineX1 = 0f;
                lineX2 = getWidth();
                lineY1 = 0f;
                lineY2 = 0f;
                brushToUse = gridPaint;
            } else {
                // Row i starts i slot heights below the all-day row; the (int) cast applies to
                // slotDimen[1] before the multiplication.
                final int startTop = (int) slotDimen[1] * i + allDayHeight;
                slotRect.set(0, startTop, (int) slotDimen[0], (int) slotDimen[1] + startTop);

                String text = gridHours[i - 1] + ":00";

                canvas.drawText(text, slotRect.centerX() / 2f, startTop + timeLabelPaint.getTextSize() / 2f, timeLabelPaint);

                // Hour lines start one seventh into the label column and stop at 95% of the width.
                lineX1 = (int) slotDimen[0] - slotDimen[0] / 7f;
                lineX2 = (float) (getWidth() - getWidth() * 0.05);
                lineY1 = startTop; lineY2 = startTop;
                brushToUse = gridPaint;
            }

            canvas.drawLine(lineX1, lineY1, lineX2, lineY2, brushToUse);
        }
    }

    /**
     * Called to draw the vertical divider line
     *
     * @param canvas Canvas to draw on.
     */
    private void drawVerticalDivider(Canvas canvas) {
        float[] slotSize = getDimensionsForSlot();
        canvas.drawLine(slotSize[0], 0, slotSize[0], getHeight(), gridPaint);
    }

    private void initPaints(Resources res) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        this.landscape = res.getConfiguration().orientation == 2;

        dateResolver = new AppointmentDateResolver();
        coordinationHolder = new AppointmentCoordinationHolder();
        conflictValidator = new AppointmentConflictValidator();

        appointments = new ArrayList<>();

        // fontFamily and both sizes must be loaded before configureTextPaint, which reads them.
        fontFamily = getContext().getResources().getString(R.string.font_calendar);
        // Sizes
        timeLabelSize = res.getDimensionPixelSize(R.dimen.day_size_calendar_time_label);
        alldayLabelSize = res.getDimensionPixelSize(R.dimen.day_size_calendar_allday_label);

        // Paints
        appointmentPaint = new Paint();
        gridPaint = new Paint();
        timeLabelPaint = new TextPaint();
        currentTimePaint = new Paint();
        alldayLabelPaint = new Paint();
        configureTextPaint(timeLabelPaint, false);
        // Copied after configuration, so event text starts with the time label's size, font and
        // colour; drawAppointmentBox then sets the colour per appointment.
        eventTextPaint = new TextPaint(timeLabelPaint);
        configureTextPaint(alldayLabelPaint, true);


        configureLinePaint(gridPaint, false);
        configureLinePaint(currentTimePaint, true);

        // Only the radius of the current-time dot reads this size.
        currentTimePaint.setTextSize(timeLabelSize - 5f);


        TypedValue t = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, t, true);

        appointmentPaint.setColor(t.data);
        appointmentPaint.setStrokeCap(Paint.Cap.ROUND);
        appointmentPaint.setAntiAlias(true);


        // RectFs
        slotRect = new RectF(0, 0, getWidth(), getHeight());


        setClickable(true);
    }


    private void configureLinePaint(Paint paint, boolean is24HourIndicator) {
        // The current-time paint gets its own theme colour and a 1.5 px stroke; grid lines get the
        // line colour and 0.7 px.
        int resource = (is24HourIndicator ? R.attr.scCalDayViewCurrentTimeColor : R.attr.scCalDayViewLineColor);

        final TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(resource, typedValue, true);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(typedValue.data);
        paint.setStrokeWidth((is24HourIndicator ? 1.5f : 0.7f));
    }

    private void configureTextPaint(Paint paint, boolean focused) {
        final TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.scCalTextColor, typedValue, true);

        paint.setAntiAlias(true);
        // focused selects the all-day label size and an alpha of 100 out of 255.
        paint.setTextSize(focused ? alldayLabelSize : timeLabelSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(typedValue.data);
        paint.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        paint.setStrokeWidth(1f);
        if (focused) paint.setAlpha(100);
    }

    private boolean isOwnAppointment(Appointment appointment) {
        EventRepository repository = EventRepository.getInstance();
        // A null repository counts as own. Otherwise blockingGet fetches the user id synchronously
        // for each box drawn.
        return repository == null || appointment.isVisibleTo(repository.getUserId().blockingGet());
    }

    private static int compareByStart(Appointment o1, Appointment o2) {
        return Long.compare(o1.getStart(), o2.getStart());
    }

    private static int compareBySizeDesc(List<Integer> o1, List<Integer> o2) {
        // Negated so that larger cliques sort first.
        return -Integer.compare(o1.size(), o2.size());
    }

    /**
     * o1 and o2 are already indices into filteredAppointments, mapped from clique positions by the
     * caller.
     */
    private static int compareByStartTime(List<Appointment> filteredAppointments, Integer o1, Integer o2) {
        return Long.compare(filteredAppointments.get(o1).getStart(), filteredAppointments.get(o2).getStart());
    }

    public void release() {
        clickListener = null;
        dateResolver = null;
        coordinationHolder = null;
        appointments = null;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /**
     * The only constructor that sets day; the others leave it at 0.
     */
    public DailyAppointmentView(Context context, int day) {
        super(context);
        this.day = day;
        initPaints(context.getResources());
    }

    public DailyAppointmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context.getResources());
    }

    public DailyAppointmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context.getResources());
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public DailyAppointmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context.getResources());
    }

    private float[] getDimensionsForSlot() {
        // The label column is 20% of the width. The height is split into 26 rows by integer
        // division, so 1310 px gives 50 px. Hour h starts h+1 rows down, so the day ends 25 rows
        // down.
        return new float[]{(float) (getWidth() * 0.2), getHeight() / 26};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // slotDimensions is refreshed first, and the grid draws before the appointments because it
        // sets alldayHeight.
        slotDimensions = getDimensionsForSlot();
        drawVerticalDivider(canvas);
        drawTimeGrid(canvas);
        drawTimedAppointments(canvas);
        drawCurrentTimeLine(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.getSize(size));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches go to View's default handling. With one, every event is
        // consumed so that ACTION_UP reaches this view.
        if (clickListener == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Looks up the released point among the bounds recorded while drawing; taps
                // outside any box do nothing.
                Appointment appointmentAt = coordinationHolder.findAppointmentAt(event.getX(), event.getY());
                if (appointmentAt != null) {
                    clickListener.onAppointmentClicked(appointmentAt);
                }
                break;
        }
        return true;
    }

    public void setAppointmentList(List<Appointment> appointments) {
        // The list is stored by reference, and invalidate() schedules a redraw.
        this.appointments = appointments;
        invalidate();
    }

    public void setCurrentDay(boolean currentDay) {
        // No invalidate here, so the flag takes effect on the next draw.
        this.currentDay = currentDay;
    }

    public void setOnAppointmentClickedListener(OnAppointmentClickedListener onAppointmentClickedListener) {
        this.clickListener = onAppointmentClickedListener;
    }
}
