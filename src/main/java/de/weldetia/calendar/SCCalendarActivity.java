/*
 * An abstract host activity that swaps calendar and appointment screens into one fragment
 * container through a FragmentStackHelper, and gives each fragment an integer "id" argument taken
 * from StaticValues. onCreate wires the parts in a fixed order: the subclass hook, the layout, the
 * calendar provider and settings, the command factory, the repository, the stack helper, an
 * optional year view and the toolbar. Last, loadCalendarData starts a device calendar sync and
 * re-shows the screen matching currentFragmentId. That field changes only through the public
 * setCurrentFragmentId, and it drives the show guards, the toolbar actions and configuration
 * handling. Shared static flags in StaticValues, such as currentView and configurationChanging,
 * carry state across activity instances.
 */
package de.weldetia.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.threetenabp.AndroidThreeTen;

import de.weldetia.calendar.data.appointment.EventRepository;
import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.interfaces.activity.FloatingActionButtonInterface;
import de.weldetia.calendar.ui.appointment.create.CreateAppointmentFragment;
import de.weldetia.calendar.ui.appointment.create.EditAppointmentFragment;
import de.weldetia.calendar.ui.appointment.detail.AppointmentDetailFragment;
import de.weldetia.calendar.ui.appointment.filter.AppointmentFilterFragment;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;
import de.weldetia.calendar.ui.base.BaseCalendarViewFragment;
import de.weldetia.calendar.ui.day.CalendarDayFragment;
import de.weldetia.calendar.ui.extern_calendar.GoogleCalendarProvider;
import de.weldetia.calendar.ui.month.CalendarMonthFragment;
import de.weldetia.calendar.ui.settings.SettingsFragment;
import de.weldetia.calendar.ui.year.YearViewPagerFragment;
import de.weldetia.calendar.util.FragmentStackHelper;
import de.weldetia.calendar.util.UIUtils;
import de.weldetia.calendar.viewmodel.CalendarViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SCCalendarActivity extends AppCompatActivity implements CalendarAdapter, FloatingActionButtonInterface {

    /**
     * Taken lazily from the BitmapHolder singleton and set back to null by releaseBitmapHolder, so
     * getBitmapHolder fetches it again after a release.
     */
    private BitmapHolder bitmapHolder;

    private GoogleCalendarProvider calendarProvider;

    private CalendarViewModel viewModel;

    private CalendarSettings calendarSettings;

    private IEventRepository eventRepository;

    private CommandFactory commandFactory;

    /**
     * Compared against the StaticValues ids 10 to 19; a new instance starts at 0, which matches
     * none of them, so no show guard blocks the first screen.
     */
    private int currentFragmentId;

    private long initTimeMillis;

    private FloatingActionButton fab;

    private FragmentStackHelper fragmentStackHelper;

    private CalendarAdapter calendarAdapter;

    /**
     * Holds the disposable of the sync started in loadCalendarData so onComplete can dispose it.
     */
    private Disposable subscription;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, which dispatchTouchEvent uses to tell a tap
     * from a drag.
     */
    private float touchDownY, touchDownX;

    private final String logTag = this.getClass().getName();

    /**
     * Runs first in onCreate, before the content view is set, and receives the saved state
     * unchanged.
     */
    protected abstract void initCalendar(Bundle savedInstanceState);

    /**
     * Called once per onCreate; the result goes to setDataProvider, which builds the event
     * repository from it.
     */
    protected abstract CalendarDataProvider createDataProvider();

    /**
     * Shows the appointment detail fragment.
     *
     * @param appointment The appointment which will be set for the detail screen
     */
    public void showAppointmentDetail(Appointment appointment) {
        // An open detail screen is not replaced, so a second call with another appointment does
        // nothing while the detail is on top.
        if (this.currentFragmentId == StaticValues.APPOINTMENT_DETAIL_ID) {
            return;
        }
        Fragment fragment = new AppointmentDetailFragment();
        Bundle bundle = new Bundle();
        // The appointment travels serialized under "appointment", and the "id" argument is what
        // onBackPressed later reads from the top fragment.
        bundle.putSerializable("appointment", appointment);
        bundle.putInt("id", StaticValues.APPOINTMENT_DETAIL_ID);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Shows the fragment for appointment creation.
     */
    public void showCreateAppointment() {
        // A fresh bundle, because the overload below writes "id" into whatever bundle it is given.
        showCreateAppointment(new Bundle());
    }

    /**
     * Shows the fragment for appointment creation.
     *
     * @param bundle The bundle which will be set for the create fragment arguments
     */
    public void showCreateAppointment(Bundle bundle) {
        if (this.currentFragmentId == StaticValues.CREATE_APPOINTMENT_ID) {
            return;
        }
        Fragment fragment = new CreateAppointmentFragment();
        // This writes into the caller's bundle, so the caller's object also gains the "id" entry.
        bundle.putInt("id", StaticValues.CREATE_APPOINTMENT_ID);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Shows the fragment which displays the current month.
     */

    @SuppressLint("CheckResult")
    public void showMonthView() {
        if (this.currentFragmentId == StaticValues.MONTH_VIEW_ID) {
            return;
        }
        // currentView is set before the fragment is pushed; onCreate shows the year view on start
        // only when this value is YEAR.
        StaticValues.currentView = StaticValues.CalendarView.MONTH;
        showFragmentWithId(new CalendarMonthFragment(), StaticValues.MONTH_VIEW_ID);
    }

    /**
     * Shows the fragment which displays days.
     */
    @SuppressLint("CheckResult")
    public void showDayView() {
        if (this.currentFragmentId == StaticValues.DAY_VIEW_ID) {
            return;
        }
        StaticValues.currentView = StaticValues.CalendarView.DAY;
        showFragmentWithId(new CalendarDayFragment(), StaticValues.DAY_VIEW_ID);
    }

    /**
     * Shows the fragment which let's the user edit an appointment.
     *
     * @param appointment The appointment which will be set for the edit fragment.
     */
    public void showEditAppointment(Appointment appointment) {
        // Unlike detail and create, there is no guard here, so each call pushes another edit
        // fragment.
        Fragment fragment = new EditAppointmentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", StaticValues.EDIT_APPOINTMENT_ID);
        bundle.putSerializable("appointment", appointment);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Shows the fragment for filtering the appointments
     */
    void showFilter() {
        // No guard either: every call pushes a new filter screen, and showSettings below works the
        // same way.
        Bundle bundle = new Bundle();
        bundle.putInt("id", StaticValues.FILTER_ID);
        Fragment fragment = new AppointmentFilterFragment();
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Shows the the current settings
     */
    void showSettings() {
        Bundle bundle = new Bundle();
        Fragment fragment = new SettingsFragment();
        bundle.putInt("id", StaticValues.SETTINGS_ID);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Shows the fragment which displays the year.
     */
    @SuppressLint("CheckResult")
    public void showYearView() {
        if (this.currentFragmentId == StaticValues.YEAR_VIEW_ID) {
            return;
        }
        StaticValues.currentView = StaticValues.CalendarView.YEAR;
        showFragmentWithId(new YearViewPagerFragment(), StaticValues.YEAR_VIEW_ID);
    }

    /**
     * Refreshes the current calendar view, typically migrates the view to current day or month.
     */
    void refreshCurrentView() {
        // Only the year, month and day screens can reload; the lookup uses the decimal id as tag,
        // e.g. "11" for the month view, and a null result does nothing.
        if (currentFragmentId == StaticValues.YEAR_VIEW_ID ||
                currentFragmentId == StaticValues.MONTH_VIEW_ID ||
                currentFragmentId == StaticValues.DAY_VIEW_ID) {
            BaseCalendarViewFragment fragment = (BaseCalendarViewFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(currentFragmentId));
            if (fragment != null) {
                fragment.reloadEvents();
            }
        }
    }

    // shows the given fragment through the fragment stack helper
    private void showFragment(Fragment fragment) {
        this.fragmentStackHelper.showFragment(fragment);
    }

    // show fragment with given id and set the fragments id
    private void showFragmentWithId(Fragment fragment, int id) {
        // Only the "id" argument is set, so the calendar view fragments start without other
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        // Runs 50 ms after a tap cleared focus; if focus has meanwhile moved into another
        // EditText, the keyboard stays open for it.
        if (!(this.getCurrentFocus() instanceof EditText)) {
            UIUtils.hideKeyboard(this);
        }
    }

    /**
     * Set the data provider
     *
     * @param provider The provider which designs the data structure
     */
    void setDataProvider(CalendarDataProvider provider) {
        // The repository is replaced by whatever EventRepository.initialize returns, and the cast
        // on the next line requires that result to be an EventRepository; onDestroy calls this
        // with null.
        this.eventRepository = EventRepository.initialize(provider);
        // commandFactory must already exist here. onCreate builds it while eventRepository is
        // still null on a fresh instance, so this call is what hands it the repository.
        this.commandFactory.setEventRepository((EventRepository) eventRepository);
    }

    /**
     * Load the Google Calendar data.
     */
    void loadCalendarData() {
        bitmapHolder = BitmapHolder.getInstance();
        // The sync runs on the computation scheduler and its callbacks arrive on the io scheduler,
        // not the main thread.
        calendarProvider.synchronize().subscribeOn(Schedulers.computation()).observeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                SCCalendarActivity.this.subscription = disposable;
            }

            @Override
            public void onComplete() {
                // Disposes the stored subscription once the sync finishes; onSubscribe has set it
                // before any completion arrives.
                if (!SCCalendarActivity.this.subscription.isDisposed()) {
                    SCCalendarActivity.this.subscription.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only an error whose message is exactly "permission" is handled; for this
                // activity the adapter is itself, so onDataChanged asks for calendar permissions.
                // Any other error is dropped.
                if ("permission".equals(e.getMessage())) {
                    SCCalendarActivity.this.calendarAdapter.onDataChanged();
                }
            }
        });
        // Because each guarded show method returns early when the id already matches, the month,
        // day, create and detail branches push nothing when the id equals their own. The create
        // branch pushes only when the id is one of the two selection ids. Filter and settings have
        // no guard and push again. On a fresh instance the id is 0 and no branch runs.
        if (this.currentFragmentId == StaticValues.MONTH_VIEW_ID) {
            showMonthView();
        } else if (this.currentFragmentId == StaticValues.DAY_VIEW_ID) {
            showDayView();
        } else if (this.currentFragmentId == StaticValues.CREATE_APPOINTMENT_ID ||
                this.currentFragmentId == StaticValues.SELECT_CHANNELS_ID ||
                this.currentFragmentId == StaticValues.SELECT_USERS_ID) {
            showCreateAppointment();
        } else if (this.currentFragmentId == StaticValues.FILTER_ID) {
            showFilter();
        } else if (this.currentFragmentId == StaticValues.SETTINGS_ID) {
            showSettings();
        } else if (this.currentFragmentId == StaticValues.APPOINTMENT_DETAIL_ID) {
            // The argument is evaluated before showAppointmentDetail checks its guard, so the
            // lookup of the fragment tagged "17" runs even when nothing is then shown.
            showAppointmentDetail(((AppointmentDetailFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.APPOINTMENT_DETAIL_ID))).getAppointment());
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        updateFab(getCurrentFragment());
    }

    public void setCurrentFragmentId(int currentFragmentId) {
        this.currentFragmentId = currentFragmentId;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        updateFab(getCurrentFragment());
    }

    public void setSyncEnabled(boolean enable) {
        // The setting is saved before the provider is toggled; if setEnabled throws, the exception
        // is only printed and the saved setting stays changed.
        this.calendarSettings.setSyncWithDevice(enable);
        try {
            calendarProvider.setEnabled(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onDataChanged() {
        // Request code 0 is the one case onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 0);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshFabIcon() {
        Fragment fragment = this.getCurrentFragment();
        // The icon comes from the fragment-level FloatingActionButtonInterface, a different type
        // from the activity-level interface of the same simple name that this class implements.
        if (fragment != null && isFabFragment(fragment)) {
            fab.setImageResource(((de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface) fragment).getIconRes());
        }
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        this.fab.setImageDrawable(drawable);
    }

    @Override
    public void setTooltip(String message) {
        // Tooltips need API 26 (O) or higher; on older versions the message is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.fab.setTooltipText(message);
        }
    }

    @Override
    public void showFab() {
        // fab is assigned in onCreate after setContentView, so calls before that do nothing
        // instead of failing; hideFab below has the same check.
        if (this.fab != null) {
            this.fab.show();
        }
    }

    @Override
    public void hideFab() {
        if (this.fab != null) {
            this.fab.hide();
        }
    }

    @Override
    public FloatingActionButton getFab() {
        return this.fab;
    }

    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        // Returns whatever sits in the container view, or null while it is empty.
        return this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public BitmapHolder getBitmapHolder() {
        if (bitmapHolder == null) {
            bitmapHolder = BitmapHolder.getInstance();
        }
        return bitmapHolder;
    }

    public int getCurrentFragmentId() {
        return this.currentFragmentId;
    }

    public CalendarViewModel getViewModel() {
        if (this.viewModel == null) {
            // The provider is scoped to this activity, and the result is kept in the field so
            // later calls skip the lookup.
            this.viewModel = new ViewModelProvider(this).get(CalendarViewModel.class);
        }
        return this.viewModel;
    }

    public CommandFactory getCommandFactory() {
        return this.commandFactory;
    }

    public FragmentStackHelper getFragmentStackHelper() {
        return this.fragmentStackHelper;
    }

    /**
     * Pops up the last fragment of the inner fragment stack.
     */
    void popFragmentStack() {
        this.fragmentStackHelper.popBackStackOnce();
    }

    /**
     * Reacts to the done button which may show dialogs for confirmation.
     */
    void confirmCurrentEdit() {
        // Dispatches on currentFragmentId. For the two selection screens, previousFragmentId picks
        // the handler: CREATE_APPOINTMENT_ID goes to the create fragment, and every other value
        // goes to the edit fragment looked up by tag "14".
        if (currentFragmentId == StaticValues.APPOINTMENT_DETAIL_ID) {
            showEditAppointment(((AppointmentDetailFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.APPOINTMENT_DETAIL_ID))).getAppointment());
        } else if (currentFragmentId == StaticValues.EDIT_APPOINTMENT_ID) {
            EditAppointmentFragment fragment = ((EditAppointmentFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.EDIT_APPOINTMENT_ID)));
            fragment.showEditConfirmDialog();
        } else if (currentFragmentId == StaticValues.SELECT_CHANNELS_ID) {
            // The channel and user selection screens go back to either create or edit depending on the
            // previous fragment.
            if (StaticValues.previousFragmentId == StaticValues.CREATE_APPOINTMENT_ID) {
                ((CreateAppointmentFragment)this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.CREATE_APPOINTMENT_ID))).onChannelSelectionDone();
            } else {
                EditAppointmentFragment fragment = ((EditAppointmentFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.EDIT_APPOINTMENT_ID)));
                fragment.confirmChannelSelection();
            }
        } else if (currentFragmentId == StaticValues.SELECT_USERS_ID) {
            if (StaticValues.previousFragmentId == StaticValues.CREATE_APPOINTMENT_ID) {
                ((CreateAppointmentFragment)this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.CREATE_APPOINTMENT_ID))).onUserSelectionDone();
            } else {
                EditAppointmentFragment fragment = ((EditAppointmentFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.EDIT_APPOINTMENT_ID)));
                fragment.confirmMemberSelection();
            }
        }
    }

    public void releaseBitmapHolder() {
        // Releases the singleton first, then the stack helper, which must still be non-null here;
        // onDestroy calls this before nulling fragmentStackHelper.
        BitmapHolder.release();
        this.bitmapHolder = null;
        this.fragmentStackHelper.release();
    }

    public void onCalendarPermissionGranted() {

    }

    public void reloadCalendarAdapter() {
        this.calendarAdapter.onDataChanged();
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored for every ACTION_DOWN so that the matching ACTION_UP can measure how far the
        // finger moved.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getRawX();
            touchDownY = ev.getRawY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Movement of up to 10 raw pixels on each axis counts as a tap: down at (100, 200) and
            // up at (105, 208) is a tap, while up at (115, 200) is not.
            int threshold = 10;
            if (Math.abs(ev.getRawX() - touchDownX) <= threshold && Math.abs(ev.getRawY() - touchDownY) <= threshold) {
                View view = this.getCurrentFocus();

                if (view instanceof EditText) {
                    Rect outRect = new Rect();
                    view.getGlobalVisibleRect(outRect);
                    // A tap outside the focused field's visible rectangle clears its focus and
                    // posts hideKeyboard 50 ms later on this thread's Handler.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        view.clearFocus();
                        SCCalendarActivity activity = this;
                        new Handler().postDelayed(activity::hideKeyboard, 50L);
                    }
                }
            } else {
                // Both this branch and the final return pass the event on, so the event is never
                // consumed here.
                return super.dispatchTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    @Override
    public void onBackPressed() {
        try {
            // Inspects the last fragment in the manager's list. Null arguments or a missing "id"
            // make the unboxing throw NullPointerException, which the catch turns into default
            // back handling.
            Fragment fragment = this.getSupportFragmentManager().getFragments().get(this.getSupportFragmentManager().getFragments().size() - 1);
            // Back from the year view finishes the activity and resets currentView so the next
            // start opens the year view.
            if ((int) fragment.getArguments().get("id") == StaticValues.YEAR_VIEW_ID) {
                StaticValues.currentView = StaticValues.CalendarView.YEAR;
                // Leaving the year view ends the activity instead of popping the stack.
                this.finish();
            } else if (fragment instanceof CreateAppointmentFragment) {
                ((CreateAppointmentFragment) fragment).cancelCreation();
            } else if (fragment instanceof EditAppointmentFragment) {
                ((EditAppointmentFragment) fragment).save();
            } else {
                // Create and edit screens never reach this default handling; cancelCreation or
                // save decides what back does there.
                super.onBackPressed();
            }
        } catch (NullPointerException ignored) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(logTag, "onConfigurationChanged: ");
        // The flag is true only while this method runs; onDestroy reads it to decide whether to
        // tear down the shared objects.
        StaticValues.configurationChanging = true;
        super.onConfigurationChanged(newConfig);
        // Only the year, month and day views are recreated on a configuration change.
        if (currentFragmentId == StaticValues.YEAR_VIEW_ID || currentFragmentId == StaticValues.MONTH_VIEW_ID || currentFragmentId == StaticValues.DAY_VIEW_ID) {
            recreate();
        }
        StaticValues.configurationChanging = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCalendar(savedInstanceState);
        setContentView(R.layout.calendar_activity);
        AndroidThreeTen.init(this);
        // A new instance always starts at 0, so in practice this records the creation time of each
        // instance.
        if (this.initTimeMillis == 0L) {
            this.initTimeMillis = Calendar.getInstance().getTimeInMillis();
        }
        this.calendarProvider = new GoogleCalendarProvider(this);
        this.calendarSettings = new CalendarSettings(this.getApplicationContext());
        this.commandFactory = new CommandFactory(this.calendarProvider, this.getApplicationContext(), this.calendarSettings, eventRepository);
        this.fab = this.findViewById(R.id.fab);
        this.setCalendarAdapter(this);
        // Must follow the CommandFactory creation above, because setDataProvider pushes the new
        // repository into it.
        this.setDataProvider(createDataProvider());
        this.fragmentStackHelper = new FragmentStackHelper(this.getSupportFragmentManager(), R.id.fragmentContainer);
        AtomicBoolean rotated = new AtomicBoolean();
        if (savedInstanceState == null) {
            rotated.set(false);
        } else {
            rotated.set(savedInstanceState.getBoolean("rotated", false));
        }
        // Only the year view is opened from here; other screens appear through loadCalendarData or
        // later navigation.
        if (StaticValues.currentView == StaticValues.CalendarView.YEAR) {
            showYearView();
        }
        // add toolbar
        setSupportActionBar(findViewById(R.id.custom_toolbar));
        attachClickListener();

        this.registerFragmentCallbacks(this.getSupportFragmentManager());
        // Comes last because it reads currentFragmentId and needs calendarProvider to exist.
        this.loadCalendarData();
    }

    @Override
    protected void onDestroy() {
        // The cache is always cleared. Full teardown is skipped while configurationChanging is
        // set, and its order matters: setDataProvider still needs commandFactory, and
        // releaseBitmapHolder still needs fragmentStackHelper, before both become null.
        this.eventRepository.clearCache();
        if (!StaticValues.configurationChanging) {
            this.setDataProvider(null);
            this.setCalendarAdapter(null);
            this.releaseBitmapHolder();
            this.commandFactory.clearCommands();
            this.commandFactory = null;
            this.calendarProvider = null;
            this.calendarSettings = null;
            // After setDataProvider(null), the field holds whatever initialize(null) returned, so
            // that repository is cleared again before the field is dropped.
            this.eventRepository.clearCache();
            this.eventRepository = null;
            this.fragmentStackHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is marked checked, not just the checkable ones.
        item.setChecked(true);
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.scCal_action_today) {
            refreshCurrentView();
        } else if (itemId == R.id.scCal_action_filter) {
            showFilter();
        } else if (itemId == R.id.scCal_action_done) {
            confirmCurrentEdit();
        } else if (itemId == R.id.scCal_action_edit) {
            showEditAppointment(((AppointmentDetailFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(StaticValues.APPOINTMENT_DETAIL_ID))).getAppointment());
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        }
        // The base result is returned in all cases, even after an item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Only the first result is checked, which is READ_CALENDAR in the order
                // onDataChanged requests them.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCalendarPermissionGranted();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Always true, so any restored onCreate reads "rotated" as true.
        outState.putBoolean("rotated", true);
        super.onSaveInstanceState(outState);
    }
}
