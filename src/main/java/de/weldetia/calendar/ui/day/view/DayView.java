/*
 * Lays out a three-part day screen and keeps its two pagers on the same date. On top is a weekday
 * header, below it a pager of week rows, and underneath a scrolling pager of day pages. Callers
 * set the date with setDate and the list with setAppointmentList, then call refresh. The first
 * refresh loads the weeks asynchronously; when the load completes on the main thread, the week
 * adapter is attached, the pager turns to the start week, and the day pager is built. Swiping
 * weeks tells the new row to select its first or last day, and onDaySelected moves the day pager;
 * swiping days moves the week pager, with the updating flag suppressing the echo selection. Week
 * pages are zero-based, so page p shows week p + 1.
 */
package de.weldetia.calendar.ui.day.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.day.view.adapter.CalendarDailyListVPAdapter;
import de.weldetia.calendar.ui.day.view.adapter.CalendarDayVPAdapter;
import de.weldetia.calendar.ui.day.view.viewpager.SCDayViewPager;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DayView extends ViewGroup implements DayLabelView.OnDaySelectedListener {
    private final String TAG = "DayView";
    private CalendarDailyListVPAdapter dayListAdapter;
    private CalendarDayVPAdapter weekAdapter;
    private OnDaySelectListener daySelectListener;
    private CalendarManager calendarManager;
    private SCDayViewPager weekPager, dayListPager;
    private WeekdayLabelView weekdayLabel;
    private OnAppointmentClickedListener appointmentClickListener;
    /**
     * dayOfWeek holds the day number from setDate and is compared with 7 to spot days at the year
     * boundary; weekOfYear is derived from it by calendarManager.
     */
    private int viewHeight, viewWidth, year, month, dayOfWeek, weekOfYear;
    /**
     * selectedDay and selectedWeek back the getters. weekNumber is the week the day pager last
     * synced to, and currentPageIndex is the week page shown before the latest page change, which
     * gives the swipe direction.
     */
    private int selectedDay, selectedWeek, weekNumber, dayOffset, currentPageIndex;
    private ScrollView dayListScroll;
    private Disposable subscription;
    /**
     * updating is true while the day pager drives the week pager, so the week pager's listener
     * skips making its own selection.
     */
    private boolean isLandscape, updating = false;
    /**
     * Computed in onMeasure and read by onLayout; scrollTop is the y position where the scrolling
     * day list begins.
     */
    private double topHeight, middleHeight, bottomHeight, scrollTop;
    private List<Appointment> appointments;

    public DayView(Context context) {
        super(context);
        init(context);
    }

    public DayView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public DayView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DayView(Context context, AttributeSet attr, int defStyle, int defStyleRes) {
        super(context, attr, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Initialisiert ViewPager und Adapter um anschließend die Views sinnvoll zu setzen
     *
     * @param context Context in dem alle ViewPager und Layouts initialisiert werden
     */
    private void init(Context context) {
        this.calendarManager = CalendarManager.getInstance();
        // Orientation is read once at construction and chooses the height ratios used in
        // onMeasure.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        this.weekdayLabel = new WeekdayLabelView(context);
        this.weekPager = new SCDayViewPager(context);
        this.dayListPager = new SCDayViewPager(context, "DayListPager");
        this.dayListScroll = new ScrollView(context);

        addView(weekPager);
        addView(weekdayLabel);
        // The day pager sits inside the ScrollView so its pages, measured taller than the view,
        // can scroll vertically.
        dayListScroll.addView(dayListPager);
        addView(dayListScroll);

    }

    private void setupDayPager(){
        // Days below 7 with weekOfYear above 52 fall back to week 1, and days above 7 in week 1
        // become week 53; otherwise weekOfYear is kept. So day 2 in week 53 gives 1, and day 30 in
        // week 1 gives 53.
        int week = 1;
        if(this.dayOfWeek >= 7 || weekOfYear <= 52) {
            if(this.dayOfWeek > 7 && weekOfYear == 1)
                week = 53;
            else
                week = weekOfYear;
        }
        weekNumber = week;
        int dayInt = calendarManager.getDayOfYearAt(week, dayOfWeek, month);
        dayListAdapter = new CalendarDailyListVPAdapter(getContext(), appointments, appointmentClickListener, month);
        // The adapter is set first so the jump to dayInt has pages to land on.
        dayListPager.setAdapter(dayListAdapter);
        dayListPager.setCurrentItem(dayInt);
        weekAdapter.highlightDay(week, dayOfWeek);
        // reset removes this listener with clearOnPageChangeListeners before setupDayPager runs
        // again.
        dayListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int value) {}

            @Override
            public void onPageSelected(int position) {
                int week = calendarManager.getWeekNumber(position, month);
                int dayOfMonth = calendarManager.getDayOfMonthOf(position, month);
                // Year-edge remap: early January days counted in week 53 or later become week 0,
                // and late December days in week 1 become week 53; the week pager is then sent to
                // item week - 1.
                if(dayOfMonth < 7 && week > 52){
                    week = 0;
                } else if(dayOfMonth > 7 && week == 1)
                    week = 53;
                // The week pager moves only when the week changes, and updating is raised first so
                // its listener does not also select the first or last day of that week.
                if(week != weekNumber) {
                    updating = true;
                    weekNumber = week;
                    weekPager.setCurrentItem(week - 1);
                }
                weekAdapter.highlightDay(week, dayOfMonth);
            }
        });
    }

    private void setupWeekPager(){
        // Passes this view, which implements DayLabelView.OnDaySelectedListener.
        weekAdapter = new CalendarDayVPAdapter(calendarManager, getContext(), appointments, this);
        weekAdapter.setSelectedWeek(weekOfYear);
        weekAdapter.setSelectedDay(dayOfWeek);
        weekAdapter.setCalendarMonth(year);
        // loadWeeks runs asynchronously; observeOn moves the completion callback to the main
        // thread, where the pagers may be touched.
        weekAdapter.loadWeeks(month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so reset can dispose a load that is still running.
                        subscription = d;
                    }

                    @Override
                    public void onComplete() {
                        weekPager.setAdapter(weekAdapter);
                        currentPageIndex = weekOfYear -1;
                        // Start page: early January days in week 53 or later show page 0, late
                        // December days in week 1 show page 52 (week 53), and anything else shows
                        // weekOfYear - 1, so week 10 gives page 9.
                        if(dayOfWeek < 7 && weekOfYear > 52)
                            currentPageIndex = 0;
                        else if(dayOfWeek > 7 && weekOfYear == 1)
                            currentPageIndex = 52;
                        else
                            currentPageIndex = weekOfYear - 1;
                        weekPager.setCurrentItem(currentPageIndex);
                        weekPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                            @Override
                            public void onPageSelected(int position) {
                                DayLabelView view = (DayLabelView) weekPager.findViewWithTag(position);
                                // Rows are found by a tag equal to their page position. Unless the
                                // day pager caused the change, paging back selects the last day of
                                // the new week and paging forward selects the first.
                                if (!updating && view != null) {
                                    if (position < currentPageIndex)
                                        view.notifyLastDay();
                                    else
                                        view.notifyFirstDay();
                                }
                                currentPageIndex = position;
                                // updating is cleared after a single page change, so only the
                                // change requested by the day pager is skipped.
                                updating = false;
                            }

                            @Override
                            public void onPageScrollStateChanged(int value) { }
                        });
                        // The day pager is built after the first completed load; reset clears
                        // dayListAdapter so it is built again then.
                        if(dayListAdapter == null){
                            setupDayPager();
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }
                });
    }

    @Override
    public void onDaySelected(int calendarWeek, int day, List<Appointment> appointmentList) {
        // The outer listener is told first; then the day pager jumps to the matching page, which
        // fires its own listener and may move the week pager with updating set.
        if(daySelectListener != null)
            daySelectListener.onDaySelected(calendarWeek, day, appointmentList);
        if(dayListPager != null && dayListAdapter != null) {
            int pos = calendarManager.getDayOfYearAt(calendarWeek, day, month);
            dayListPager.setCurrentItem(pos);
        }
        selectedDay = day;
        selectedWeek = calendarWeek;
    }

    public void refresh(){
        if(weekAdapter == null){
            setupWeekPager();
        } else {
            // Later refreshes push the list to the adapter only when its size differs;
            // appointments must be set before this call.
            if (weekAdapter.getAppointments().size() != appointments.size()) {
                weekAdapter.setAppointments(appointments);
            }
        }
    }

    public void reset(){
        // Listeners are cleared before rebuilding because setupWeekPager and setupDayPager add new
        // ones and would otherwise stack.
        weekPager.clearOnPageChangeListeners();
        dayListPager.clearOnPageChangeListeners();
        weekAdapter.clear();
        weekAdapter = null;
        dayListAdapter = null;
        // Stops a week load still running so its onComplete cannot attach the cleared adapter.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        setupWeekPager();
    }

    public void setDate(int dayOfWeek, int year, int month){
        this.dayOfWeek = dayOfWeek;
        // The week is derived from the new date, and the stored selection is reset to that date;
        // nothing reloads until refresh or reset.
        this.weekOfYear = calendarManager.getWeekOfDate(dayOfWeek, year, month);
        this.month = month;
        this.year = year;

        selectedDay = dayOfWeek;
        selectedWeek = weekOfYear;
    }

    public int getCurrentlySelectedDay(){
        return selectedDay;
    }

    public int getCurrentlySelectedWeek(){
        return selectedWeek;
    }

    public int getDayOfMonth(){
        // Derived from the day pager's current page rather than from the stored selection.
        return calendarManager.getDayOfMonthOf(dayListPager.getCurrentItem(), month);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b){
        // The header fills 0 to topHeight and the week pager fills topHeight to topHeight +
        // middleHeight (which equals scrollTop); the scroll area runs from scrollTop to the
        // bottom.
        weekdayLabel.layout(0, 0, viewWidth, (int)topHeight);
        weekPager.layout(0, (int)topHeight, viewWidth, (int)(middleHeight + topHeight));
        dayListScroll.layout(0, (int)scrollTop, getWidth(), b - t);
        int count = dayListScroll.getChildCount();
        for(int i = 0; i < count; i++){
            View child = dayListScroll.getChildAt(i);
            // Day pages are laid out at twice the view height so the ScrollView has content to
            // scroll.
            child.layout(0, 0, getWidth(), (b - t) * 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example for portrait height 2000: scrollTop 300, topHeight 120, middleHeight 180,
        // bottomHeight 1900. Because 0.4 + 0.6 = 1, topHeight and middleHeight add up to
        // scrollTop.
        scrollTop = viewHeight * ( isLandscape ? .2 : .15);
        topHeight = .4 * scrollTop;
        middleHeight = scrollTop * .6;
        bottomHeight = viewHeight * ( isLandscape ? .9 : .95);

        measureChild(weekdayLabel, widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) topHeight, MeasureSpec.EXACTLY));
        measureChild(weekPager, widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) middleHeight, MeasureSpec.EXACTLY));
        measureChild(dayListScroll, widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) bottomHeight, MeasureSpec.EXACTLY));
        int count = dayListScroll.getChildCount();
        for(int i = 0; i < count; i++){
            View child = dayListScroll.getChildAt(i);
            // UNSPECIFIED lets the day pager choose its height, with twice bottomHeight as the
            // size hint.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) bottomHeight * 2, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setAppointmentList(List<Appointment> listOfApps){
        // Read by setupWeekPager, setupDayPager and refresh, so it has to be set before refresh.
        this.appointments = listOfApps;
    }

    public void setOnAppointmentClickedListener(OnAppointmentClickedListener listener){
        this.appointmentClickListener = listener;
    }

    public void setOnDaySelectListener(OnDaySelectListener listener){
        this.daySelectListener = listener;
    }

    public interface OnAppointmentClickedListener extends DailyAppointmentView.OnAppointmentClickedListener {

    }

    public interface OnDaySelectListener{
        void onDaySelected(int calendarWeek, int day, List<Appointment> appointmentList);
    }
}
