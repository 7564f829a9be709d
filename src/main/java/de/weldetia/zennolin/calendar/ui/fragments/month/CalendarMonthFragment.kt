/*
 * Shows a month calendar as an endless horizontal pager of month pages above a vertical list of
 * that month's events. Pager positions map to months counted from the center position, which
 * stands for the month of todayCalendar, and calendarForPosition and positionOf convert between
 * the two. Page selection, day taps and date taps write a new date into calendarViewModel, and
 * onDateChanged and onResume scroll the pager to that date and reload the month's events. Loaded
 * event changes are diffed into monthAdapter on the UI thread, while eventsData marks the days
 * that have events on the model of the page currently shown. Tapping a list item opens an event
 * details dialog, whose result listeners reload events, show a message or delete the event.
 */
package de.weldetia.zennolin.calendar.ui.fragments.month

import de.weldetia.zennolin.other.extensions.getFragmentContext
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel
import de.weldetia.zennolin.calendar.model.EventLiteUIModel
import de.weldetia.zennolin.calendar.ui.fragments.BaseCalendarFragment
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment
import de.weldetia.zennolin.calendar.ui.fragments.year.CalendarYearFragment
import de.weldetia.zennolin.customs.viewpager.EndlessViewPager
import de.weldetia.zennolin.databinding.FragmentCalendarMonthBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.day
import de.weldetia.zennolin.extensions.hour
import de.weldetia.zennolin.extensions.minute
import de.weldetia.zennolin.extensions.month
import de.weldetia.zennolin.extensions.year
import de.weldetia.zennolin.extensions.getDebugName
import de.weldetia.zennolin.extensions.monthsBetween
import de.weldetia.zennolin.extensions.currentCalendar
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.extensions.setDayOfMonth
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.utils.DateUtils.SCDateFormats
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.jalvirio.zennolin.stashlog.LogUtils
import de.zennolin.messenger.settings.Settings
import java.util.Calendar

class CalendarMonthFragment : BaseCalendarFragment<FragmentCalendarMonthBinding>() {
    private val monthLogTag = getDebugName()
    override val menuItemId: Int get() = R.id.cal_month
    override fun getLayoutId(): Int = R.layout.fragment_calendar_month
    /**
     * Back navigation pushes the year view and then calls super, but super's result is ignored and
     * false is always returned.
     */
    override fun onBackPressHandled(): Boolean {
        pushFragment(CalendarYearFragment(), false)
        super.onBackPressHandled()
        return false
    }

    override fun onOrientationChanged(orientation: Int) {
        // An orientation change pushes a fresh instance, and that instance's onResume scrolls back
        // to calendarViewModel.calendar.
        pushFragment(CalendarMonthFragment(), false)
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        pager.setAdapter(object : EndlessViewPager.EndlessViewPagerAdapter(pager, childFragmentManager, lifecycle) {
            // Stable id built from the month followed by the year
            override fun getItemId(position: Int): Long {
                // getItemId receives a raw pager position and must convert it with
                // toAdapterPosition, whereas createPageFragment already receives the relative
                // position.
                val currentCalendarAtPosition = calendarForPosition(toAdapterPosition(position))
                // For example, month 3 and year 2024 concatenate to "32024", which gives the id
                // 32024.
                return "${currentCalendarAtPosition.month}${currentCalendarAtPosition.year}".toLong()
            }

            override fun createPageFragment(realPosition: Int, relativePosition: Int): Fragment {
                val currentCalendarAtPosition = calendarForPosition(relativePosition)

                val viewModelCurrentCalendar = calendarViewModel.calendar
                // Only the page for the view model's month takes over the selected day; other
                // pages keep the day calendarForPosition gave them, which is day 1, or today's day
                // on the center page.
                if (currentCalendarAtPosition.month == viewModelCurrentCalendar.month &&
                    currentCalendarAtPosition.year == viewModelCurrentCalendar.year
                ) {
                    currentCalendarAtPosition.setDayOfMonth(viewModelCurrentCalendar.day)
                }

                return CalendarMonthTopViewFragment.newInstance(
                    currentCalendarAtPosition.year,
                    currentCalendarAtPosition.month, currentCalendarAtPosition.day
                ).apply {
                    // now is captured once when the page is created, so day taps use the hour and
                    // minute of page creation, not of the tap.
                    val now = currentCalendar()
                    // The tapped value is passed as the first argument of setDateTime together
                    // with now's hour and minute.
                    dayClickListener = {
                        val viewModel = this@CalendarMonthFragment.calendarViewModel
                        viewModel.setDateTime(
                            it.toInt(),
                            hour = now.hour,
                            min = now.minute
                        )
                    }
                    dateClickListener = {
                        val viewModel = this@CalendarMonthFragment.calendarViewModel
                        viewModel.setMonthAndYear(it.month, it.year)
                    }
                }
            }
        })
        // The selected position goes straight into calendarForPosition, so the view model receives
        // day 1 of that month, or today's date for the center page.
        pager.addOnPageSelectedListener {
            val calendar = calendarForPosition(it.toInt())
            LogUtils.debugTag(monthLogTag, "select calendar -> monthIndex: ${SCDateFormats.FULL_DATE_SHORT_DAY.format(calendar)}")
            calendarViewModel.setDateTime(calendar.day, calendar.month, calendar.year)
        }

    }

    override fun observeViewModels() {
        super.observeViewModels()
        // Results that are still loading or carry no value are ignored; a finished result marks
        // event days only on the page that is currently visible.
        calendarViewModel.eventsData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                val value = it.value
                if (value != null) {
                    getCurrentTopViewModel()?.setDaysWithEventsFromRooms(value)
                }
            }
        }
    }

    override fun shouldObserveEvents(): Boolean = true

    override fun onResume() {
        super.onResume()
        // On resume the pager jumps without animation to the view model's date, and the month's
        // events are reloaded.
        scrollToCalendar(calendarViewModel.calendar, false)
    }
    override fun goToToday() {
        calendarViewModel.setCalendarToNow()
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        setupViews()
    }

    override fun onDateChanged(calendar: Calendar) {
        super.onDateChanged(calendar)
        // Unlike onResume, a date change scrolls smoothly.
        scrollToCalendar(calendar, true)
    }

    override fun onEventsLoaded(events: Resource<ChangeableCollection<Event_Room>?>) {
        // A resource without a value leaves the list untouched.
        val changeableCollection = events.value ?: return
        val changedEventModels = mutableListOf<EventLiteUIModel>()

        // Stale events count as changed only when their content differs from the adapter item with
        // the same id.
        changedEventModels.addAll(
            toEventModels(changeableCollection.staleData)
                .filter { eventModel -> eventModel.hasContentChanged(monthAdapter.findItemById(eventModel.id)) }
        )
        // Returns early when the collection reports no data and no stale event has changed.
        if (!changeableCollection.hasData() && changedEventModels.isEmpty()) return

        changedEventModels.addAll(toEventModels(changeableCollection.copyChangedData()))
        // Events are reloaded in the background when there are new or changed events; removed
        // events alone do not trigger a reload.
        if ((changeableCollection.copyNewData().isNotEmpty() || changedEventModels.isNotEmpty())) {
            calendarViewModel.loadCurrentMonthEvents(viewLifecycleOwner, DataHolder.CallSource.BACKGROUND)
        }
        // RecyclerView adapter changes must happen on the main thread, so the diff is posted
        // there.
        GUIUtils.runOnUiThread {
            monthAdapter.applyDiff(
                toObservedEventModels(changeableCollection.copyNewData()),
                changedEventModels,
                toObservedEventModels(changeableCollection.copyOldData())
            )
        }
    }

    override fun formatTitle(calendar: Calendar): String = SCDateFormats.MONTH_YEAR.format(calendar)


    /**
     * Created lazily on first use, so calendarViewModel is read only when an item is clicked, not
     * at construction.
     */
    private val monthAdapter by lazy<MonthListAdapter> {
        MonthListAdapter { model ->
            (activity as? BaseActivity)?.let { baseActivity ->
                FullscreenTopbarDialog.Builder(baseActivity, 5000)
                    .setFragmentBundle(EventDetailsFragment.buildArguments(model.id, calendarViewModel.calendar.timeInMillis))
                    .setAnyResultListener { fragment, _, _ ->
                        fragment as CalendarMonthFragment
                        fragment.calendarViewModel.loadCurrentMonthEvents(fragment.viewLifecycleOwner)
                    }
                    .setNeutralResultListener { fragment, data, _ ->
                        fragment as CalendarMonthFragment
                        data?.let { intent ->
                            intent.getIntExtra(EventDetailsFragment.goBackMsgKey, -1).apply {
                                if (this.isMinusOne()) return@let
                                fragment.showLongToastResForFragment(this)
                            }
                            return@setNeutralResultListener
                        }
                    }
                    .setNegativeResultListener { fragment, data, _ ->
                        fragment as CalendarMonthFragment
                        // A missing intent or an id of -1 shows the delete error toast without
                        // calling deleteEvent.
                        val eventId = data?.getLongExtra("event", -1) ?: -1L
                        if (data == null || eventId.isMinusOne()) {
                            fragment.showLongToastResForFragment(R.string.calendar_delete_error)
                            return@setNegativeResultListener
                        }

                        // Observes the deletion until it leaves the loading state, then toasts
                        // success, or error with a fallback message.
                        fragment.eventsViewModel.deleteEvent(eventId).observeUntilLoadingResult(fragment.viewLifecycleOwner) { event ->
                            if (event.isSuccess) fragment.showLongToastResForFragment(R.string.calendar_delete_success)
                            else if (event.isError) {
                                event.showErrorToastWithFallback(fragment.getFragmentContext(), R.string.calendar_delete_error)
                            }
                        }
                    }
                    .showWithTag(CalendarMonthFragment::class.java, simpleClassName)
            }
        }
    }
    /**
     * Lazily bound to binding.viewPager, so it must not be touched before the binding exists.
     */
    private val pager by lazy { binding.viewPager }

    /**
     * Sets a horizontal pager and a vertical event list with dividers that is backed by
     * monthAdapter.
     */
    fun setupViews() {
        with(binding) {
            pager.getViewPager().apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            recyclerViewEvents.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = monthAdapter
                addItemDecoration(DividerItemDecoration(context, true))
            }
        }
    }
    private fun createEventModel(eventRoom: Event_Room): EventLiteUIModel =
        EventLiteUIModel(getFragmentContext(), eventRoom, selectedCalendar = calendarViewModel.calendar)


    private fun toEventModels(events: Collection<Event_Room>): List<EventLiteUIModel> {
        return events.map { createEventModel(it) }
    }

    /**
     * Each model is returned at once, and it registers an observer for the current user's respond
     * status that later updates the matching adapter item.
     */
    private fun toObservedEventModels(events: Collection<Event_Room>): List<EventLiteUIModel> {
        return events.map { eventRoom ->
            val eventModel = createEventModel(eventRoom)
            eventsViewModel.getRespondStatus(eventRoom, Settings.getInstance().userInformation.userID)
                .observe(viewLifecycleOwner) { resource ->
                    resource.value?.let { respondStatus ->
                        monthAdapter.findItemById(eventModel.id)?.apply {
                            // Both ACCEPTED and UNSET count as participating; every other status
                            // clears the flag.
                            isParticipant = respondStatus == RespondStatus.ACCEPTED || respondStatus == RespondStatus.UNSET
                            monthAdapter.updateItems(listOf(this))
                        }
                    }
                }

            return@map eventModel
        }
    }

    private fun scrollToCalendar(calendar: Calendar, smoothScroll: Boolean) {
        // The pager offset of a date is the center plus the month difference between todayCalendar
        // and that date.
        val position = positionOf(calendar)
        LogUtils.debugTag(monthLogTag, "select position -> relative: $position")
        pager.setPosition(position, smoothScroll)
        calendarViewModel.loadCurrentMonthEvents(viewLifecycleOwner)
    }


    /**
     * Captured once at construction, so it does not move on to the next day while the fragment
     * lives.
     */
    private val todayCalendar = Calendar.getInstance()
    private fun calendarForPosition(position: Int): Calendar {
        // Works on a copy so that todayCalendar is never mutated.
        val calendar = Calendar.getInstance().apply { time = todayCalendar.time }
        val center = pager.getCenter()
        if (position == center) {
            return calendar
        }
        // Non-center pages are pinned to day 1 before the month shift; for example, with center C,
        // position C+2 gives the first day of the month two months after todayCalendar's month.
        calendar.setDayOfMonth(1)
        return calendar.apply { add(Calendar.MONTH, position - center) }
    }

    private fun positionOf(calendar: Calendar) = pager.getCenter() + todayCalendar.monthsBetween(calendar)

    /**
     * Returns the model of the page fragment currently shown, or null if there is no adapter or
     * the page is not a CalendarMonthTopViewFragment.
     */
    private fun getCurrentTopViewModel(): CalendarMonthUIModel? {
        val adapter = pager.getAdapter() ?: return null
        // The ViewPager's currentItem is a raw position, so it is converted with toAdapterPosition
        // before the fragment is looked up.
        val selectedItem = adapter.findFragmentByChapterPosition(adapter.toAdapterPosition(pager.getViewPager().currentItem))
                as? CalendarMonthTopViewFragment ?: return null
        return selectedItem.uiModel
    }
}
