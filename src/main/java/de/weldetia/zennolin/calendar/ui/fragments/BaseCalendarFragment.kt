/*
 * Shared base for the calendar screens. Subclasses supply a layout, a menu item id, a title format
 * and a go-to-today action, and this class inflates the data binding and wires the options menu
 * and the create and filter dialogs. Both view models are scoped to the activity when one is
 * attached, so the calendar screens in that activity share the selection and the event list. After
 * onActivityCreated it observes the calendar selection, and the events too if a subclass opts in,
 * keeping selectedDate, the top bar title and the day filter in step. A created event goes from
 * the dialog's result intent into eventsViewModel, then a month reload and a toast follow.
 */
package de.weldetia.zennolin.calendar.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.calendar.ui.fragments.create.CreateEventFragment
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.calendar.ui.fragments.year.CalendarYearFragment
import de.weldetia.zennolin.calendar.viewmodel.CalendarViewModel
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.calendar.viewmodel.EventsViewModel
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.isSameDayAs
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.jalvirio.zennolin.stashlog.LogUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.Calendar

/**
 * Abstract base class for all CalendarFragments
 * containing the logic to observe viewmodels, add events and prepopulate some fields
 */
abstract class BaseCalendarFragment<T : ViewDataBinding> : TopBarBaseFragment(), FloatingActionButtonInterface, MenuProvider {

    /**
     * Listener logic lives here as static helpers that take the fragment explicitly; dialog
     * callbacks hand it back as an untyped caller object that is cast to BaseCalendarFragment.
     */
    companion object {

        val logTag: String = BaseCalendarFragment::class.java.simpleName

        /**
         * Reads the EventUIModel stored under the "event" extra, and a null intent or a missing
         * extra does nothing. The resulting LiveData is observed on the view lifecycle through
         * observeUntilLoadingResult, which passes each resource to onEventLoaded.
         */
        private fun handleCreatedEvent(callerObject: Any, intent: Intent?, bundle: Bundle?) {
            val fragment = callerObject as BaseCalendarFragment<*>
            intent?.let { it ->
                it.getParcelableExtra<EventUIModel>("event")?.let {
                    // Must be assigned before createEvent(), which takes no arguments and so works
                    // from this field.
                    fragment.eventsViewModel.eventModel = it
                    val result: LiveData<Resource<Event_Room>> = fragment.eventsViewModel.createEvent()

                    result.observeUntilLoadingResult(fragment.viewLifecycleOwner) { resource ->
                        onEventLoaded(fragment, resource)
                    }
                }
            }
        }

        /**
         * Reloads the current month so the new event appears before the success toast is shown; a
         * failed creation shows the error instead.
         */
        private fun onEventLoaded(caller: BaseCalendarFragment<*>, data: Resource<Event_Room?>) {
            // refresh calendar
            caller.calendarViewModel.loadCurrentMonthEvents(caller.viewLifecycleOwner)
            // Wrapped in runOnUiThread so the toast is shown on the UI thread, whichever thread
            // delivers the resource.
            GUIUtils.runOnUiThread { if (data.isError) data.showErrorToastWithFallback(caller) else showCreatedToast(caller) }
            // The logged id is null whenever the resource carries no value.
            LogUtils.infoTag(logTag, "event id: ${data.value?.id}")
        }

        private fun showCreatedToast(caller: BaseCalendarFragment<*>) {
            Toast.makeText(
                caller.context,
                R.string.calendar_event_create_successfull,
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * Logs the status and collection plus the message, where a null or blank message is left
         * out, then passes the resource unchanged to the subclass hook onEventsLoaded.
         */
        private fun onEventsChanged(fragment: BaseCalendarFragment<*>, resource: Resource<ChangeableCollection<Event_Room>?>) {
            LogUtils.debugTag(
                logTag,
                "${resource.status} // events changed: ${resource.value}${
                    resource.message?.takeUnless { it.isBlank() } ?: ""
                }"
            )
            fragment.onEventsLoaded(resource)
        }

        /**
         * Acts only when isSameDayAs does not report the new selection as the selected day, so a
         * repeated emission for that day leaves selectedDate, the title and the filter untouched.
         */
        private fun onCalendarSelected(fragment: BaseCalendarFragment<*>, calendar: Calendar) {

            if (fragment.selectedDate?.isSameDayAs(calendar).isNotTrue()) {
                // Cloned so that later changes to the emitted Calendar instance cannot alter the
                // stored selection.
                fragment.selectedDate = calendar.clone() as Calendar
                fragment.updateTopBarTitle(calendar)

                // do not update the events while updates are suppressed
                if (fragment.suppressUpdates) {
                    // Returning here still leaves selectedDate and the title updated; only the day
                    // filter and onDateChanged are skipped.
                    return
                }

                // filterByDay is called before onDateChanged, so subclass reactions run after the
                // filter request for the new day.
                fragment.eventsViewModel.filterByDay(calendar)
                fragment.onDateChanged(calendar)
            }

        }

        /**
         * Ignores the intent and bundle and only asks eventsViewModel to refresh its filter.
         */
        private fun onFilterApplied(caller: Any, intent: Intent?, bundle: Bundle?) {
            (caller as BaseCalendarFragment<*>).eventsViewModel.refreshFilter()
        }

        /**
         * Uses the activity as the ViewModelStoreOwner so all calendar fragments of one activity
         * get the same instance; the fragment's own scope is used only when no activity is
         * attached.
         */
        private fun createCalendarViewModel(fragment: BaseCalendarFragment<*>) =
            fragment.activity?.let { activity -> ViewModelProvider(activity).get(CalendarViewModel::class.java) }
                ?: ViewModelProvider(fragment).get(CalendarViewModel::class.java)

        /**
         * Follows the same scoping rule as createCalendarViewModel.
         */
        private fun createEventsViewModel(fragment: BaseCalendarFragment<*>) =
            fragment.activity?.let { activity -> ViewModelProvider(activity).get(EventsViewModel::class.java) }
                ?: ViewModelProvider(fragment).get(EventsViewModel::class.java)
    }

    /** the currently selected date by the user */
    protected var selectedDate: Calendar? = null

    /** if event updates are suppressed when the selected date changes */
    protected var suppressUpdates: Boolean = false

    /** if the user may create events */
    protected val companyPermission = CompanyPermissionUtils.canCreateAnyEvents()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    /**
     * Lazy, so the owner is chosen on first access and kept from then on, even if the fragment's
     * attachment changes later.
     */
    protected val calendarViewModel: CalendarViewModel by lazy { createCalendarViewModel(this) }
    protected val eventsViewModel: EventsViewModel by lazy { createEventsViewModel(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun getFabIconRes(): Int = R.drawable.ic_add

    /**
     * Called when the device configuration (orientation) changes
     */
    @ForOverride
    protected open fun onOrientationChanged(orientation: Int) {
        // do nothing
    }

    /**
     * Called when the Fragment is ready to be used
     */
    open fun onFragmentReady(savedInstanceState: Bundle?) {
        // do nothing
    }

    /**
     * The create button is removed completely when companyPermission is false, and that value is
     * computed once per fragment instance.
     */
    override fun getFabPosition(): Int = if (companyPermission) View.VISIBLE else View.GONE

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.calendar)
    }

    /**
     * Convenience method
     *
     * Registers for live data changes if the subclass overrides shouldObserveEvents:
     * Calls onEventsLoaded if new data is available
     */
    protected open fun observeViewModels() {

        // Observing events is opt-in through shouldObserveEvents, while calendarData is always
        // observed so the title and selectedDate follow the shared selection.
        if (shouldObserveEvents()) {
            eventsViewModel.events.observe(viewLifecycleOwner) { onEventsChanged(this, it) }
        }

        calendarViewModel.calendarData.observe(viewLifecycleOwner) { onCalendarSelected(this, it) }
    }

    @ForOverride
    protected open fun shouldObserveEvents(): Boolean {
        return false
    }

    /**
     * Called when new events are available
     */
    @ForOverride
    protected open fun onEventsLoaded(events: Resource<ChangeableCollection<Event_Room>?>) {
        // implemented by subclasses
    }

    override fun getFabTitleRes(): Int = R.string.calendar_event_create_fab_tooltip

    /**
     * Id of the view item that onCreateMenu marks as checked for this fragment.
     */
    abstract val menuItemId: Int

    override fun setupView(view: View, context: Context) {
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Tying the provider to the view lifecycle at RESUMED means the menu entries exist only while
     * the view is resumed and are removed with the view.
     */
    override fun onMenuHostAttached(menuHost: MenuHost) {
        menuHost.addMenuProvider(
            this,
            this.viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * Today and filter act in place. Day, month and year push a new fragment unless their item is
     * already checked, so the current view is not pushed again. Unknown ids return false so other
     * menu providers can handle them.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val fragment: BaseCalendarFragment<*>
        when (item.itemId) {
            R.id.cal_today -> {
                LogUtils.infoTag(logTag, "itemselected cal_today")
                goToToday()
                return true
            }

            R.id.cal_day -> {
                if (item.isChecked) {
                    return true
                }
                fragment = CalendarDayFragment()
            }

            R.id.cal_month -> {
                if (item.isChecked) {
                    return true
                }
                fragment = CalendarMonthFragment()
            }

            R.id.cal_year -> {
                if (item.isChecked) {
                    return true
                }
                fragment = CalendarYearFragment()
            }

            R.id.cal_filter -> {
                showFilterDialog()
                return true
            }

            else -> {
                return false
            }
        }

        // Reached only from the day, month and year branches; each of them assigns fragment, and
        // every other branch returns earlier.
        pushFragment(fragment, false)
        item.isChecked = true
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_calendar, menu)
        menu.findItem(menuItemId).isChecked = true

        // The today icon is replaced by one built by BitmapUtils only when a context is available;
        // otherwise the inflated icon stays.
        context?.let { context -> menu.findItem(R.id.cal_today)?.let { item -> item.icon = BitmapUtils.createCalendarIcon(context) } }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before onFragmentReady, so subclass setup runs with the
        // observers already attached; viewLifecycleOwner is usable because onCreateView has
        // already run.
        observeViewModels()
        onFragmentReady(savedInstanceState)
    }

    protected open fun onDateChanged(calendar: Calendar) {
        // do nothing
    }

    override fun configureFab(v: View?) {
        // Does nothing when the host activity is not a BaseActivity.
        val baseActivity = activity as? BaseActivity ?: return

        // The new event starts at the selected date, or at the current time when nothing is
        // selected yet; a positive result comes back through handleCreatedEvent.
        FullscreenTopbarDialog.Builder(baseActivity, 5000)
            .setFragmentBundle(CreateEventFragment.buildArguments(selectedDate?.timeInMillis ?: System.currentTimeMillis()))
            .setPositiveResultListener { callerObject, intent, bundle -> handleCreatedEvent(callerObject, intent, bundle) }
            .showWithTag(BaseCalendarFragment::class.java, simpleClassName)
    }

    /**
     * Opens the filter dialog, and its result is handled by onFilterApplied.
     */
    private fun showFilterDialog() {
        val baseActivity = activity as? BaseActivity ?: return
        FullscreenTopbarDialog.Builder(baseActivity, 5000)
            .setFragmentBundle(FilterEventsFragment.createBundle())
            .setAnyResultListener { caller, intent, bundle -> onFilterApplied(caller, intent, bundle) }
            .showWithTag(BaseCalendarFragment::class.java, simpleClassName)
    }

    protected abstract fun goToToday()

    /** builds the title String of the appbar */
    protected abstract fun formatTitle(calendar: Calendar): String

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only portrait and landscape reach onOrientationChanged; any other value, such as
        // undefined, is ignored.
        when (val orientation = newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> onOrientationChanged(orientation)
        }
    }

    /**
     * Called only from onCalendarSelected, so the title follows each day change even while updates
     * are suppressed.
     */
    private fun updateTopBarTitle(calendar: Calendar) {
        appBarModel.setTitle(formatTitle(calendar))
    }
}
