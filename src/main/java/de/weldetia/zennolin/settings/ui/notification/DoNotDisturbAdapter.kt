/*
 * Backs a list screen of do-not-disturb periods: each DoNotDisturb is wrapped in an observable UI
 * model that mirrors its active flag, days, start, end, error and selection for data binding, and
 * writes every edit back to the wrapped object. The adapter keeps the models in a batched sorted
 * list ordered and matched by the wrapped objects. Each bound row wires the switch's click and
 * long click to the listener. It also registers one shared property callback that turns an
 * "active" notification into DnDListener.onDnDChanged. getDaysString turns the selected weekdays
 * into a readable text of day ranges.
 */
package de.weldetia.zennolin.settings.ui.notification

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import de.weldetia.sortedlistbaseadapter.SortedListSelectableBaseElement
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.MainListAdapter.ViewHolderClicks
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowDndBinding
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.globals.constants.TimeUnit
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.weldetia.zennolin.model.settings.DoNotDisturb.Day
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import java.util.EnumSet
import kotlinx.parcelize.Parcelize

/**
 * Shows a list of [DoNotDisturb] objects, each of which can be toggled active or inactive.
 *
 * @param dnDListener An optional listener to listen for clicks onto items and for changes
 * of their active state.
 */
class DoNotDisturbAdapter(dnDListener: DnDListener?) :
    MainListAdapter<DoNotDisturbAdapter.DoNotDisturbUIModel, DoNotDisturbAdapter.DnDViewHolder>(dnDListener, DoNotDisturbUIModel::class.java) {

    /**
     * Listens for clicks on the row items and for changes of an item's active state.
     */
    interface DnDListener : ViewHolderClicks {
        /**
         * Called when the active state of an item was changed.
         */
        fun onDnDChanged(model: DoNotDisturbUIModel)

        /**
         * Not used for this type of list.
         */
        override fun onItemClickAt(caller: View, index: Int, position: Int) {
            // no op
        }
    }

    /**
     * Observable UI wrapper around a [DoNotDisturb] object that also keeps its selection state.
     */
    @Parcelize
    data class DoNotDisturbUIModel(
        val dnd: DoNotDisturb,
        private var _isSelected: Boolean = false
    ) : BaseObservable(), Parcelable, SortedListSelectableBaseElement<DoNotDisturbUIModel, Long>,
        MaterialItemDecorationListItem {

        companion object {

            /**
             * Builds an active period that starts at the current time and ends
             * TimeUnit.MILLIS_PER_HOUR milliseconds later, wrapped unselected.
             */
            fun createDefault(): DoNotDisturbUIModel {
                val now = System.currentTimeMillis()
                return DoNotDisturbUIModel(
                    DoNotDisturb(
                        isActive = true,
                        start = DoNotDisturb.SimpleTime(now),
                        end = DoNotDisturb.SimpleTime(now + TimeUnit.MILLIS_PER_HOUR)
                    )
                )
            }

            /**
             * Each wrapper starts unselected with no error; the order of the input collection is
             * kept.
             */
            fun createList(doNotDisturbs: Collection<DoNotDisturb>) =
                doNotDisturbs.map { DoNotDisturbUIModel(it) }
        }

        /**
         * Cached copy of dnd.isActive taken at construction. It is changed only through setActive,
         * so both stay equal as long as dnd is edited through this model.
         */
        @Bindable(value = ["active"])
        private var active = dnd.isActive

        /**
         * The selected days of the week.
         */
        @Bindable(value = ["days"])
        fun getDays(): EnumSet<Day> = dnd.days

        /**
         * If any error message exists, returns [View.VISIBLE].
         */
        @get:Bindable(value = ["error"])
        val errorVisibility: Int
            get() = error.isNullOrBlank().toGoneVisibility()

        /**
         * Shares the "days" id with the weekday getters, so a single BR.days notification from
         * setDay refreshes the repeat state and every weekday check together.
         */
        @Bindable(value = ["days"])
        fun isRepeating() = dnd.hasAnyDays()

        @Bindable(value = ["days"])
        fun isMonday() = containsDay(DoNotDisturb.Day.MONDAY)

        @Bindable(value = ["days"])
        fun isTuesday() = containsDay(DoNotDisturb.Day.TUESDAY)

        @Bindable(value = ["days"])
        fun isWednesday() = containsDay(DoNotDisturb.Day.WEDNESDAY)

        @Bindable(value = ["days"])
        fun isThursday() = containsDay(DoNotDisturb.Day.THURSDAY)

        @Bindable(value = ["days"])
        fun isFriday() = containsDay(DoNotDisturb.Day.FRIDAY)

        @Bindable(value = ["days"])
        fun isSaturday() = containsDay(DoNotDisturb.Day.SATURDAY)

        @Bindable(value = ["days"])
        fun isSunday() = containsDay(DoNotDisturb.Day.SUNDAY)

        /**
         * All weekday setters go through setDay, which touches dnd and notifies only when that
         * day's state really changes.
         */
        @Bindable(value = ["days"])
        fun setMonday(active: Boolean) = setDay(DoNotDisturb.Day.MONDAY, active)

        @Bindable(value = ["days"])
        fun setTuesday(active: Boolean) = setDay(DoNotDisturb.Day.TUESDAY, active)

        @Bindable(value = ["days"])
        fun setWednesday(active: Boolean) = setDay(DoNotDisturb.Day.WEDNESDAY, active)

        @Bindable(value = ["days"])
        fun setThursday(active: Boolean) = setDay(DoNotDisturb.Day.THURSDAY, active)

        @Bindable(value = ["days"])
        fun setFriday(active: Boolean) = setDay(DoNotDisturb.Day.FRIDAY, active)

        @Bindable(value = ["days"])
        fun setSaturday(active: Boolean) = setDay(DoNotDisturb.Day.SATURDAY, active)

        @Bindable(value = ["days"])
        fun setSunday(active: Boolean) = setDay(DoNotDisturb.Day.SUNDAY, active)

        /**
         * Counts the selected days against all Day constants; with an EnumSet of Day, ">=" is only
         * reached when every day is set.
         */
        @get:Bindable(value = ["days"])
        val isEveryDay: Boolean
            get() = getDays().size >= DoNotDisturb.Day.values().size

        /**
         * The mapping from an index to a day is left entirely to Day.getFromIndex.
         */
        fun containsDayIndex(weekIndex: Int) = getDays().contains(Day.getFromIndex(weekIndex))

        fun containsDay(day: DoNotDisturb.Day) = getDays().contains(day)

        fun setDay(day: DoNotDisturb.Day, isWorking: Boolean) {
            // Skipping unchanged values avoids redundant addDay or removeDay calls and BR.days
            // notifications when a bound checkbox reports the state it already has.
            if (containsDay(day) != isWorking) {
                if (isWorking) dnd.addDay(day) else dnd.removeDay(day)
                notifyPropertyChanged(BR.days)
            }
        }

        /**
         * @return A readable version of the selected days
         */
        fun getDaysString(context: Context): String {
            if (isEveryDay) return context.getString(R.string.daily)
            // Returning early here also keeps dayRanges from being empty, which first() and last()
            // below rely on.
            if (getDays().isEmpty()) return context.getString(R.string.no_weekday)

            val builder = StringBuilder()
            val dayRanges: MutableList<Pair<Day, Day>> = mutableListOf()

            // Groups consecutive days, in ordinal order, into ranges. For example, Mon, Tue, Wed,
            // Fri: Mon to Wed collects in working, Fri breaks the run and adds (MON, WED), and Fri
            // is left in working. The fold's leftover list then adds (FRI, FRI). When the final
            // day continues a run, the range is closed inside the fold and working is cleared, so
            // lastOrNull adds nothing.
            getDays()
                .sortedBy { it.ordinal }
                .foldIndexed(mutableListOf<Day>()) { index: Int, working: MutableList<Day>, day: Day ->
                    if (working.isNotEmpty()) {
                        // A day that does not follow the previous one, according to isNextDay,
                        // closes the current run and starts a new one with this day.
                        val previousDay = working.last()
                        if (!day.isNextDay(previousDay)) {
                            dayRanges.add(Pair(working.first(), previousDay))
                            working.clear()
                            working.add(day)
                        } else if (index == getDays().size - 1) {
                            dayRanges.add(Pair(working.first(), day))
                            working.clear()
                        } else {
                            working.add(day)
                        }
                    } else {
                        working.add(day)
                    }
                    working
                }
                .lastOrNull()?.let { dayRanges.add(it to it) }

            // Joins a range ending on Sunday with one starting on Monday, unless both are single
            // days. For example, Sat, Sun, Mon gives (MON, MON) and (SAT, SUN), which become a
            // single (SAT, MON). Only Mon and Sun stay apart. The merged pair is appended, so it
            // moves to the end of the list.
            dayRanges.apply {
                val first = first()
                val last = last()

                if (first.first == Day.MONDAY && last.second == Day.SUNDAY
                    && (first.second != Day.MONDAY || last.first != Day.SUNDAY)
                ) {
                    remove(first)
                    remove(last)
                    add(last.first to first.second)
                }
            }

            dayRanges.forEach { range ->
                if (builder.isNotEmpty()) builder.append(", ")
                // Ranges are separated by ", ". The return@forEach below only skips the second
                // title for a single-day range; it moves on to the next range and does not leave
                // getDaysString.
                builder.append(context.getString(range.first.title))
                val diff = range.second - range.first
                // If it is the first and last element or there is a day in between, use
                // the following formatting
                if (diff >= 2 || diff < 0) builder.append(" " + context.getString(R.string.day_to) + " ")
                // If it is the same day or the days right next to each other, use the short formatting
                else if (range.first == range.second) return@forEach
                else builder.append(", ")

                builder.append(context.getString(range.second.title))
            }

            return builder.toString()
        }

        /**
         * Error message shown for this item, or null if there is none.
         */
        @get:Bindable(value = ["error"])
        var error: String? = null
            set(value) {
                // Only a real change notifies BR.error. errorVisibility shares that id, so it is
                // refreshed together with the message.
                if (field != value) {
                    field = value
                    notifyPropertyChanged(BR.error)
                }
            }

        /**
         * The time at which the do not disturb period starts.
         */
        @Bindable(value = ["start"])
        var start: DoNotDisturb.SimpleTime = dnd.start
            set(value) {
                // Writes through to dnd and then reads the value back, so the field always holds
                // what dnd stored. BR.start also refreshes getStartString.
                if (value != field) {
                    dnd.start = value
                    field = dnd.start
                    notifyPropertyChanged(BR.start)
                }
            }

        /**
         * @see [start]
         */
        @Bindable(value = ["end"])
        var end: DoNotDisturb.SimpleTime = dnd.end
            set(value) {
                // Same write-through and read-back as start; BR.end also refreshes getEndString.
                if (value != field) {
                    dnd.end = value
                    field = dnd.end
                    notifyPropertyChanged(BR.end)
                }
            }

        fun isActive(): Boolean = active

        /**
         * After dnd is updated, the BR.active notification is what activeChangedCallback turns
         * into a DnDListener.onDnDChanged call.
         */
        fun setActive(value: Boolean) {
            if (value != active) {
                dnd.isActive = value
                active = dnd.isActive
                notifyPropertyChanged(BR.active)
            }
        }

        /**
         * Change detection and the ordering below both delegate to the wrapped DoNotDisturb;
         * compareItems uses this ordering for the sorted list.
         */
        override fun hasContentChanged(model: DoNotDisturbUIModel) = dnd.hasContentChanged(model.dnd)

        override fun compareTo(other: DoNotDisturbUIModel) = dnd.compareTo(other.dnd)

        /**
         * The id used to match list items comes from the id of the wrapped object.
         */
        override fun getId() = dnd.getId()

        /**
         * The copy wraps the same dnd instance, so it is not an independent snapshot. Selection
         * and error start fresh, while active, start and end are read again from dnd.
         */
        override fun copy() = DoNotDisturbUIModel(dnd)

        @Bindable(value = ["selected"])
        override fun isSelected(): Boolean = _isSelected

        @Bindable(value = ["selected"])
        override fun setSelected(selected: Boolean) {
            // Notifies BR.selected only on a real change, so rebinding a row with the same
            // selection stays quiet.
            if (selected != isSelected()) {
                _isSelected = selected
                notifyPropertyChanged(BR.selected)
            }
        }

        /**
         * Passes start and end to the date_from_to format string as its two arguments.
         */
        fun getDateRangeString(context: Context) =
            context.getString(R.string.date_from_to, start, end)

        @Bindable(value = ["start"])
        fun getStartString() = start.toString()

        @Bindable(value = ["end"])
        fun getEndString() = end.toString()
    }

    /**
     * Shared by all rows, so adding it again to an already bound model has no effect.
     */
    private val activeChangedCallback = object : Observable.OnPropertyChangedCallback() {
        // Only "active" changes are forwarded. Nothing happens when the listener is null or is not
        // a DnDListener.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.active) {
                (sender as? DoNotDisturbUIModel)?.let { (viewHolderClicks as? DnDListener)?.onDnDChanged(it) }
            }
        }
    }

    init {
        // Runs during construction, so the sorted list is set up before any item can be added.
        setupBatchedSortedList(DoNotDisturbUIModel::class.java)
    }

    override fun compareItems(model1: DoNotDisturbUIModel, model2: DoNotDisturbUIModel) =
        model1.compareTo(model2)

    /**
     * Search matches against the data class's generated toString, which covers only the
     * constructor properties dnd and _isSelected.
     */
    override fun toSearchableString(model: DoNotDisturbUIModel) = model.toString()

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): DnDViewHolder {
        // The viewType here is the layout id returned by getItemViewType, so it is inflated
        // directly.
        val binding =
            DataBindingUtil.inflate<RowDndBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return DnDViewHolder(binding, viewHolderClicks)
    }

    /**
     * Every row uses the same layout, and that layout id doubles as the view type.
     */
    override fun getItemViewType(position: Int) = R.layout.row_dnd

    /**
     * Holds the row for a single [DoNotDisturb] object and handles
     * updates based on changes onto the underlying custom [DoNotDisturbUIModel].
     */
    inner class DnDViewHolder(
        binding: RowDndBinding,
        private val clicks: ViewHolderClicks?
    ) : BaseBindingViewHolder<DoNotDisturbUIModel, RowDndBinding>(binding) {

        /**
         * Sends a click on the row switch to onItemLongClickAt with index -1 and the holder's
         * current adapter position.
         */
        private fun onClick(view: View) {
            if (clicks != null) {
                clicks.onItemLongClickAt(view, -1, getAdapterPosition())
            }
        }

        /**
         * Consumes the long click only when a listener exists; it is reported through
         * onItemDoubleClickAt with index -1.
         */
        private fun onLongClick(view: View): Boolean {
            if (clicks != null) {
                clicks.onItemDoubleClickAt(view, -1, getAdapterPosition())
                return true
            }
            return false
        }

        override fun bind(model: DoNotDisturbUIModel, sel: Boolean) {
            super.bind(model, sel)
            // The model takes its selection from the adapter's sel before the container view shows
            // it, so both agree.
            model.setSelected(sel)

            binding.containerLayout.isSelected = sel

            binding.fullRowSwitch.apply {
                // Listeners are set again on each bind, so a recycled row always points at this
                // holder's handlers.
                setOnClickListener(::onClick)
                setOnLongClickListener(::onLongClick)
            }
            // The callback is never removed in this code, so a model keeps reporting active
            // changes to the listener after its row is rebound to another item.
            model.addOnPropertyChangedCallback(activeChangedCallback)
        }
    }
}
