package de.weldetia.zennolin.calendar.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.calendar.ui.calendar.CalendarManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.calendarFromMillis
import de.weldetia.zennolin.extensions.getCalendarGridEnd
import de.weldetia.zennolin.extensions.getCalendarGridStart
import de.weldetia.zennolin.extensions.hour
import de.weldetia.zennolin.extensions.minute
import de.weldetia.zennolin.extensions.month
import de.weldetia.zennolin.extensions.year
import de.weldetia.zennolin.extensions.currentCalendar
import de.weldetia.zennolin.other.extensions.addAllValues
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.EventRepository
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.zennolin.messenger.settings.CalendarFilterSettings
import de.zennolin.messenger.settings.Settings
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collect

class CalendarViewModel : BaseViewModel() {

    private val filterSettings: CalendarFilterSettings by lazy {
        Settings.getInstance().calendarFilterSettings
    }

    val calendarData: MutableLiveData<Calendar> = MutableLiveData(Calendar.getInstance(Locale.getDefault()))

    private var selectedDate: Calendar? = null

    private val eventsMediator = MediatorLiveData<Resource<List<DaysWithEvents_Room>>>()

    private var eventsSource: LiveData<Resource<List<DaysWithEvents_Room>>>? = null

    val eventsData: MediatorLiveData<Resource<List<DaysWithEvents_Room>>>
        get() = eventsMediator

    /**
     * The mediator starts with an empty success so observers get a value before the first load
     * finishes.
     */
    init {
        eventsMediator.value = Resource.success(listOf())

        eventsMediator.addSource(calendarData) { calendar ->
            if (calendar == null) {
                return@addSource
            }

            val month = calendar.month
            val year = calendar.year
            // Guards against reloading within the same month: a day change keeps the current
            // source, and only a different month or year swaps it. Until the first value,
            // selectedDate is null, so the first calendar always loads.
            if (selectedDate?.month == month && selectedDate?.year == year) {
                return@addSource
            }
            // Copies the time rather than keeping a reference, because setCalendarField and
            // applyCalendarFields mutate the posted instance in place and would otherwise change
            // selectedDate as well, so a month change would look unchanged.
            selectedDate = calendarFromMillis(calendar.timeInMillis)

            // Removes the previous month's source before adding the new one, so late results for
            // an old month cannot overwrite the mediator value.
            eventsSource?.let {
                eventsMediator.removeSource(it)
            }

            // Loads the whole visible grid, from grid start to grid end for this month and year,
            // not just the month's own days.
            val newSource = EventRepository.getDaysWithEventsBetween(
                getCalendarGridStart(month, year).time,
                getCalendarGridEnd(month, year).time,
                this@CalendarViewModel.filterSettings
            ).asLiveData()

            eventsMediator.addSource(newSource) { result ->
                eventsMediator.value = result
            }

            eventsSource = newSource
        }
    }

    val calendar: Calendar
        get() = calendarData.value ?: run {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendarData.value = calendar
            calendar
        }

    fun getMonth() = calendar[Calendar.MONTH]

    fun getYear() = calendar[Calendar.YEAR]

    fun getHalfPageSize() = CalendarManager.getInstance().pageSize / 2

    /**
     * Loads all events of the current calendar month
     */
    fun loadCurrentMonthEvents(
        lifecycleOwner: LifecycleOwner,
        callSource: DataHolder.CallSource = DataHolder.CallSource.USER
    ) {
        // Does nothing when no calendar is set. The flow is only collected to trigger the load and
        // refresh; results reach eventsData through the Room-backed source.
        calendarData.value?.let { calendar ->
            val month = calendar.month
            val year = calendar.year

            launchInViewModel {
                EventRepository.getDaysWithEventsBetween(
                    getCalendarGridStart(month, year).time,
                    getCalendarGridEnd(month, year).time,
                    filterSettings,
                    callSource
                ).collect()
            }
        }
    }

    /**
     * A value of -1 leaves that field unchanged; the day is always applied. HOUR is the 12-hour
     * field, so AM/PM stays as it was.
     */
    fun setDateTime(day: Int, monthIndex: Int = -1, year: Int = -1, hour: Int = -1, min: Int = -1) {
        val fields = mutableListOf(Pair(Calendar.DAY_OF_MONTH, day))
        if (!monthIndex.isMinusOne()) {
            fields.add(Pair(Calendar.MONTH, monthIndex))
        }
        if (!year.isMinusOne()) {
            fields.add(Pair(Calendar.YEAR, year))
        }
        if (!hour.isMinusOne()) {
            fields.add(Pair(Calendar.HOUR, hour))
        }
        if (!min.isMinusOne()) {
            fields.add(Pair(Calendar.MINUTE, min))
        }
        applyCalendarFields(*fields.toTypedArray())
    }

    /**
     * Performs all setters and applies new [Calendar] instance only once
     * @param monthIndex If set, sets month to [monthIndex] (month zero based)
     * @param year If set sets the [Calendar.YEAR] field
     * @param setTimeToNow if set to true adds MINUTE and HOUR of current Time to [calendar]
     */
    fun setMonthAndYear(monthIndex: Int, year: Int, setTimeToNow: Boolean = true) {
        // The time fields use hour12, which matches Calendar.HOUR rather than HOUR_OF_DAY.
        val now = currentCalendar()
        val fields = mutableListOf(Pair(Calendar.YEAR, year))
        if (!monthIndex.isMinusOne()) {
            fields.add(Pair(Calendar.MONTH, monthIndex))
        }

        if (setTimeToNow) {
            fields.addAllValues(
                Pair(Calendar.HOUR, now.hour),
                Pair(Calendar.MINUTE, now.minute)
            )
        }
        applyCalendarFields(*fields.toTypedArray())
    }

    /**
     * Reset calendar to current Time and date
     */
    fun setCalendarToNow() {
        setCalendar(currentCalendar())
    }

    /**
     * Set current calendar to [year], optional add current time to it.
     * @param year set calendar year to [year]
     * @param setTimeToNow if set to true adds MINUTE and HOUR of current Time to [calendar]
     */
    fun setYear(year: Int, setTimeToNow: Boolean = true) {
        // A month of -1 keeps the current month and changes only the year.
        setMonthAndYear(-1, year, setTimeToNow)
    }

    /**
     * Sets the calendar to already existing [Calendar] object
     */
    fun setCalendar(calendar: Calendar) {
        calendarData.value = calendar
    }

    /**
     * Applies change to [value] for date property [property]
     * Post changed [Calendar] to [calendarData] if value changed
     *
     * @param property [Calendar] code to identify field (e.g. [Calendar.MINUTE])
     * @param value the value applied to the [Calendar] field identified by [property]
     */
    private fun setCalendarField(property: Int, value: Int) {
        val localCalendar = calendar
        if (localCalendar[property] == value) {
            return
        }
        // Mutates the shared instance and re-posts the same object, so observers see the change
        // even though the reference is identical.
        localCalendar[property] = value
        calendarData.value = localCalendar
    }

    /**
     * Edits all given [fields], posts new calendar if any given [fields] value has changed
     * @param fields key - value pair, key is identifier (such as [Calendar.HOUR_OF_DAY]),
     * value is the value set to it.
     */
    private fun applyCalendarFields(vararg fields: Pair<Int, Int>) {
        // All fields are set on one instance and posted at most once, so the events source reacts
        // once per call instead of once per field.
        val localCalendar = calendar
        val changed = fields.any { localCalendar[it.first] != it.second }
        if (changed) {
            fields.forEach {
                localCalendar[it.first] = it.second
            }
        }
        if (changed) {
            calendarData.value = localCalendar
        }
    }
}
