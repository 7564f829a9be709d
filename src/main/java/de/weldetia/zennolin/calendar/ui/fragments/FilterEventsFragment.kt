/*
 * Shows calendar event filters as checkboxes grouped under divider headers on a top-bar screen.
 * setupView attaches the adapter and observes the view model's filters. Each emission goes through
 * buildFilterList, which sorts the filters and builds one group per company's channels plus one
 * group of company-type filters. It then passes the flattened list to submitEntries, which updates
 * the adapter on the UI thread. Each checkbox receives its header and its sibling list, and each
 * header its checkbox list, so the models can refer to each other.
 */
package de.weldetia.zennolin.calendar.ui.fragments

import de.weldetia.zennolin.other.extensions.getFragmentContext
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEntryUIModel
import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterEventsAdapter
import de.weldetia.zennolin.calendar.ui.fragments.filter.FilterViewModel
import de.weldetia.zennolin.databinding.FragmentFilterEventsBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.utils.GUIUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.CalendarFilterSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Fragment that lets the user filter calendar events by company and channel.
 */
class FilterEventsFragment : TopBarBaseFragment() {

    companion object {
        /**
         * Creates a [FragmentCreationBundle] for this [FilterEventsFragment] hosted by a
         * [TopBarActivity]
         */
        fun createBundle(): FragmentCreationBundle =
            FragmentCreationBundle.Builder(FilterEventsFragment::class.java, TopBarActivity::class.java)
                .build()

        /**
         * build the [FilterEntryUIModel]s and puts it into the [adapter] on the UI-Thread
         */
        private fun FilterEventsFragment.buildFilterList(
            settings: CalendarFilterSettings,
            result: Resource<List<EventFilter_Room>>
        ) {
            // Sorting by type and then companyID keeps all channels of one company next to each
            // other, which the grouping below relies on.
            val allFiltersSorted = result.value?.sortedWith(
                compareBy(EventFilter_Room::type, EventFilter_Room::companyID)
            )
            // On a null or empty result the method returns without touching the adapter, so the
            // list shown before stays visible.
            if (allFiltersSorted.isNullOrEmpty()) return

            val finalList = mutableListOf<FilterEntryUIModel>()

            val allCompanies = mutableListOf<FilterEntryUIModel.FilterCheckboxUIModel>()
            // One shared header for every COMPANY-type entry; allCompanies is its otherCheckboxes
            // list and fills up as the loop runs.
            val companyHeader = FilterEntryUIModel.FilterDividerUIModel(
                getString(R.string.public_string),
                EventFilter_Room.EventFilterType.COMPANY,
                otherCheckboxes = allCompanies
            )
            // Starting value for the company comparison, so the first channel entry normally opens
            // a new header.
            var previousCompanyID = unsetLong()
            // Saves the current group of groups. Reset after outsourcing it to finalList
            var groupsInCompany = mutableListOf<FilterEntryUIModel.FilterCheckboxUIModel>()

            // to toggle company
            var enableHeader = true
            // used to save the state of a company
            var groupsEnabled = true
            var currentHeader: FilterEntryUIModel.FilterDividerUIModel? = null
            // iterate over all filters and create for every filter an Uimodel and store necessary information
            allFiltersSorted.forEachIndexed { ndx, filter ->
                val idx = ndx + 1
                when (filter.type) {
                    EventFilter_Room.EventFilterType.COMPANY -> {
                        val checkbox =
                            FilterEntryUIModel.FilterCheckboxUIModel(filter, settings, companyHeader, allCompanies)
                        // enableHeader stays true only while every company checkbox has show set;
                        // a single hidden one disables the header.
                        enableHeader = checkbox.show && enableHeader
                        allCompanies.add(checkbox)
                    }
                    EventFilter_Room.EventFilterType.CHANNEL -> {
                        // if a new non-public company is started, the current company will be outsourced
                        // and the header of this company will be added to the results list
                        if (previousCompanyID != filter.companyID) {
                            // Closes the previous group. For example, sorted channel companyIDs 5,
                            // 5, 7 give finalList A, c1, c2, B, c3, because a header is added when
                            // it opens and its checkboxes only when the next company starts. On
                            // the first channel currentHeader is null and the group is empty, so
                            // nothing is closed.
                            currentHeader?.enabled = groupsEnabled
                            currentHeader?.otherCheckboxes = groupsInCompany
                            finalList.addAll(groupsInCompany)
                            // A fresh list, so the new header and its checkboxes do not share the
                            // closed group's list.
                            groupsInCompany = mutableListOf()
                            currentHeader = FilterEntryUIModel.FilterDividerUIModel(
                                filter.companyName,
                                EventFilter_Room.EventFilterType.CHANNEL,
                                filter.companyID,
                                otherCheckboxes = groupsInCompany
                            )
                            finalList.add(currentHeader!!)
                            previousCompanyID = filter.companyID
                            // Each company's enabled state starts true and is cleared by any
                            // hidden channel checkbox.
                            groupsEnabled = true
                        }

                        val groupCheckbox =
                            FilterEntryUIModel.FilterCheckboxUIModel(filter, settings, currentHeader, groupsInCompany)
                        groupsEnabled = groupCheckbox.show && groupsEnabled
                        groupsInCompany.add(groupCheckbox)

                        // if this is the last entry, add current the company into the results
                        if (idx == allFiltersSorted.size) {
                            // Flushes the open group when this channel is the last sorted entry,
                            // since no later company change would close it.
                            currentHeader?.enabled = groupsEnabled
                            currentHeader?.otherCheckboxes = groupsInCompany
                            finalList.addAll(groupsInCompany)
                        }

                    }
                    else -> {}
                }
            }
            companyHeader.enabled = enableHeader
            submitEntries(finalList, allCompanies, companyHeader)
        }

        /**
         * Add the [finalList] to the [adapter] in the UI-Thread
         */
        private fun FilterEventsFragment.submitEntries(
            finalList: MutableList<FilterEntryUIModel>,
            allCompanies: MutableList<FilterEntryUIModel.FilterCheckboxUIModel>,
            companyHeader: FilterEntryUIModel.FilterDividerUIModel
        ) {
            GUIUtils.runOnUiThread {
                // Channel groups come first, then the company checkboxes, with the shared company
                // header appended last.
                adapter.setData(finalList + allCompanies + companyHeader)
            }
        }

    }

    /**
     * Set in onCreateView; setupView reads it, so it must run after the view is inflated.
     */
    lateinit var dataBinding: FragmentFilterEventsBinding

    val viewModel: FilterViewModel by lazy { FilterViewModel() }
    private val adapter: FilterEventsAdapter by lazy { FilterEventsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_events, container, false)
        // Exposes the fragment to the layout as its fragment variable.
        dataBinding.setVariable(BR.fragment, this)
        return dataBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val host = getActivity()
        // The safe cast yields null for any other host, and then nothing is finished.
        val dialogInterface: FullScreenDialogInterface<*>? = host as? FullscreenTopbarDialog
        dialogInterface?.finishWithNegativeResult(null)
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.filter)
    }

    override fun setupView(view: View, context: Context) {
        dataBinding.privateFilterList.adapter = adapter
        // Read once per setupView; the same settings object goes into every checkbox built from
        // later emissions.
        val filterSettings = Settings.getInstance(getFragmentContext()).calendarFilterSettings
        // Tied to the view lifecycle, so updates stop with the view; every emission rebuilds the
        // whole list.
        viewModel.eventFilters.observe(viewLifecycleOwner) { result ->
            buildFilterList(filterSettings, result)
        }
    }
}
