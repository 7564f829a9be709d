/*
 * UI models for the rows of a calendar event filter list, covering private, company and channel
 * entries as checkbox, divider and "show all" rows. Each model gets its id from computeId, and
 * compareTo fixes the row order. A checkbox persists its visibility to CalendarFilterSettings
 * whenever its show property is set. Dividers and show-all rows push their own new state into the
 * show property of each entry in otherCheckboxes, so those writes are persisted too. State exposed
 * to data binding uses @Bindable getters backed by bindDelegate.
 */
package de.weldetia.zennolin.calendar.ui.fragments.filter

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.extensions.colorForFilterType
import de.weldetia.zennolin.extensions.getColorCompat
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.concatToLong
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room.EventFilterType
import de.weldetia.zennolin_api.customs.CanBeUnset
import de.zennolin.messenger.settings.CalendarFilterSettings
import de.zennolin.messenger.settings.Settings
import kotlinx.parcelize.Parcelize

/**
 * name is mutable and is the only field that hasContentChanged compares, while modelID serves as
 * the list identity.
 */
sealed class FilterEntryUIModel(
    val modelID: Long,
    @get:Bindable
    var name: String, val filterType: EventFilterType,
    @CanBeUnset protected val companyId: Long
) : BaseObservable(), SortedListBaseElement<FilterEntryUIModel, Long> {
    override fun getId(): Long = modelID

    /**
     * Returns true when the names differ.
     */
    override fun hasContentChanged(model: FilterEntryUIModel?): Boolean =
        model?.name != name

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * The order puts private first, then companies, then channels grouped by company id. For
     * example, a COMPANY entry compared with a CHANNEL entry falls through to the last line and
     * returns -1.
     */
    override fun compareTo(other: FilterEntryUIModel?): Int {
        if (other == null) return 1
        //Private first
        if (filterType == EventFilterType.PRIVATE) return -1
        if (other.filterType == EventFilterType.PRIVATE) return 1
        //Same type
        if (filterType == other.filterType) {
            //Company
            if (filterType == EventFilterType.COMPANY) {
                // Company checkboxes sort by name; any pairing that involves a divider or show-all
                // row falls back to comparing ids.
                return if (this is FilterCheckboxUIModel && other is FilterCheckboxUIModel)
                    name.compareTo(other.name)
                else
                    id.compareTo(other.id)
            }
            //Channel
            if (filterType == EventFilterType.CHANNEL) {
                // Within one company's channels, the divider comes first and the rest follow by
                // name.
                if (companyId == other.companyId) {
                    //Divider
                    if (this is FilterDividerUIModel) return -1
                    if (other is FilterDividerUIModel) return 1
                    return name.compareTo(other.name)
                }
                // Channels of different companies are ordered by company id, which keeps each
                // company's channels together.
                return companyId.compareTo(other.companyId)
            }
        }
        //Companies before channels
        return if (filterType == EventFilterType.COMPANY) -1 else 1
    }

    /**
     * The id is built from type, company and channel, and it falls back to the unset value when
     * computeId yields null.
     */
    @Parcelize
    data class FilterCheckboxUIModel(
        private val _name: String,
        private val _type: EventFilterType,
        private var _show: Boolean,
        private val _companyID: Long = unsetLong(),
        val channelID: Long = unsetLong(),
        var showAllButton: FilterDividerUIModel? = null,
        val defaultEntries: Boolean = true,
        val otherCheckboxes: List<FilterCheckboxUIModel>? = null

    ) : FilterEntryUIModel(
        _type.computeId(_companyID, channelID) ?: unsetLong(),
        _name, _type, _companyID
    ), Parcelable {

        /**
         * The initial visibility is read from the settings, the channel id comes from combinedId,
         * and defaultEntries is set to false.
         */
        constructor(
            eventFilter: EventFilter_Room, settings: CalendarFilterSettings,
            showAllButton: FilterDividerUIModel? = null,
            otherCheckboxes: List<FilterCheckboxUIModel>? = null
        ) : this(
            eventFilter.name, eventFilter.type,
            settings.isVisible(eventFilter.resolvedId, eventFilter.type),
            eventFilter.companyID, eventFilter.combinedId, showAllButton, false, otherCheckboxes
        )

        /**
         * Every assignment, including those from dividers and show-all rows, is persisted through
         * persistShow.
         */
        @get:Bindable
        var show: Boolean by bindDelegate(::_show) { _, newValue -> persistShow(newValue) }

        override fun getLayoutRes(): Int = R.layout.row_events_filter

        /**
         * Copying passes the current name, because name may have changed since construction while
         * _name has not.
         */
        override fun copy(): FilterCheckboxUIModel = copy(_name = name)

        fun getTitle(context: Context): Int =
            context.getColorCompat(_type.colorForFilterType())

        /**
         * Hiding a shown checkbox sets the button's enabled to false. Showing one sets it to true
         * only if every other listed checkbox is already shown. For example, with three boxes
         * where two are shown and this one is hidden, a click enables the button.
         */
        val clickListener: View.OnClickListener = View.OnClickListener {

            if (showAllButton != null && show) {
                showAllButton?.enabled = !show
            } else {
                // The "show all" state follows only when every other checkbox is shown
                var enable = true
                otherCheckboxes?.forEach { if (!it.show && it.modelID != modelID) enable = false }
                if (enable) showAllButton?.enabled = !show
            }
            // The toggle comes last because the branches above read the old value.
            show = !show
        }


        /**
         * The settings key depends on the type: private uses one flag, channels use channelID and
         * companies use companyId.
         */
        private fun persistShow(show: Boolean) {
            val settings = Settings.getInstance().calendarFilterSettings
            when (filterType) {
                EventFilterType.PRIVATE -> settings.showPrivate = show
                EventFilterType.CHANNEL -> settings.setChannelVisibility(channelID, show)
                EventFilterType.COMPANY -> settings.setCompanyVisibility(companyId, show)
            }
        }
    }


    /**
     * The id is negated so that it differs from the company checkbox built from the same type and
     * company id.
     */
    @Parcelize
    data class FilterDividerUIModel(
        private var _name: String,
        private val _type: EventFilterType,
        private val _companyID: Long = unsetLong(),
        private var _enabled: Boolean = true,
        val standardEntries: Boolean = true,
        var otherCheckboxes: List<FilterCheckboxUIModel>? = null
    ) : FilterEntryUIModel(
        -(_type.computeId(_companyID) ?: unsetLong()),
        _name, _type, _companyID
    ), Parcelable {

        @get:Bindable
        var enabled: Boolean by bindDelegate(::_enabled)

        /**
         * This label depends on enabled, so it is refreshed whenever enabled changes.
         */
        @get:Bindable(value = arrayOf("enabled"))
        val toggleLabel: Int get() = if (enabled) R.string.hide_all else R.string.show_all

        override fun getLayoutRes(): Int = R.layout.row_events_filter_divider

        override fun copy(): FilterDividerUIModel = copy(_name = name)

        /**
         * Each listed checkbox receives the new enabled value and persists it through its own show
         * setter.
         */
        val clickListener: View.OnClickListener = View.OnClickListener {
            enabled = !enabled
            otherCheckboxes?.forEach {
                it.show = enabled
            }
        }
    }


    /*
     * Toggles its own state and applies the new state to all other checkboxes.
     */
    @Parcelize
    data class ShowAllFilterCheckboxUIModel(
        private val _name: String,
        private val _type: EventFilterType,
        private var _show: Boolean,
        private val _companyID: Long = unsetLong(),
        var otherCheckboxes: List<FilterCheckboxUIModel>? = null,
        val defaultEntries: Boolean = true
    ) : FilterEntryUIModel(
        _type.computeId(_companyID) ?: unsetLong(),
        _name, _type, _companyID
    ), Parcelable {

        @get:Bindable
        var show: Boolean by bindDelegate(::_show)

        override fun getLayoutRes(): Int = R.layout.row_events_showall_filter

        override fun copy(): ShowAllFilterCheckboxUIModel = copy(_name = name)

        fun getTitle(context: Context): Int =
            context.getColorCompat(_type.colorForFilterType())

        /**
         * Others get !show before the row's own value flips, so all of them end at the same new
         * state.
         */
        val clickListener: View.OnClickListener = View.OnClickListener {
            otherCheckboxes?.forEach {
                it.show = !show
            }

            show = !show
        }
    }


    companion object {
        // Builds the id from the type prefix, followed by the company id and, if set, 0 and the channel id
        protected fun EventFilterType.computeId(
            companyID: Long,
            channelID: Long = unsetLong(),
        ): Long? {
            // The type gives the prefix. If the company id is unset, only the prefix is returned,
            // for example 0 for PRIVATE.
            var id: Long? = when (this) {
                EventFilterType.PRIVATE -> 0
                EventFilterType.COMPANY -> 1
                EventFilterType.CHANNEL -> 10
            }
            if (!companyID.isMinusOne()) {
                id = id?.concatToLong(companyID)
                if (!channelID.isMinusOne() && id != null) {
                    // If either concatenation gives null, the company-level id is kept.
                    id = id.concatToLong(0)?.concatToLong(channelID) ?: id
                }
            }
            return id
        }
    }
}
