/*
 * Shows the search filter screen, binds a SearchFilterUIModel taken from the arguments to the
 * layout, and lets the user change its date range with a Material date range picker or reset it
 * from the menu. The model is changed in place, so bound views follow it, and the apply button
 * hands that same model back to the host activity as an Intent extra. handleArguments writes to
 * binding, so it must only run after onCreateView has inflated it.
 */
package de.zennolin.messenger.search.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentSearchFilterBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.setTimeToEndOfDay
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.resolveResourceId
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.Calendar

class SearchFilterFragment : TopBarBaseFragment(), MenuProvider {

    private lateinit var binding: FragmentSearchFilterBinding
    /**
     * Null when the arguments carry no model; reset, the picker preset and applySelection then do
     * nothing, and returnResult sends a null extra.
     */
    private var model: SearchFilterUIModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.filter)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing model leaves the layout unbound and model null.
        arguments.getParcelable<SearchFilterUIModel>(KEY_MODEL)?.let {
            model = it
            binding.setModel(model)
        }
    }

    override fun setupView(view: View, context: Context) {
        binding.buttonApply.setOnClickListener { returnResult() }
        binding.containerPeriod.setOnClickListener { showDatePicker(context) }
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // Tied to the view lifecycle, so the reset entry is shown only while the view is resumed
        // and is removed with it.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_reset -> {
                // resetToDefaults assigns the bindable properties, so the shown range updates
                // without rebinding.
                model?.resetToDefaults()
                true
            }
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_filter_selection, menu)
    }

    private fun returnResult() {
        // Only an activity implementing FullScreenDialogInterface receives the result; any other
        // host gets nothing.
        val fsdi = activity as? FullScreenDialogInterface<*>
        fsdi?.finishWithPositiveResult(Intent().putExtra(KEY_MODEL, model))
    }

    private fun showDatePicker(context: Context) {
        // Allows an end of at most three months after the chosen start and no day after the
        // current moment.
        val dateRangeValidator = DateRangeValidator(
            maxRangeUnit = Calendar.MONTH,
            maxRangeValue = 3,
            allowDatesInFuture = false
        )
        val datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
            .setTheme(context.resolveResourceId(R.attr.materialCalendarTheme))
            .setTitleText(R.string.choose_time_period)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setEnd(System.currentTimeMillis())
                    .setValidator(dateRangeValidator)
                    .build()
            )
        model?.let {
            // Preselects the model's current range so the picker opens on it.
            datePickerBuilder.setSelection(Pair(it.from.timeInMillis, it.to.timeInMillis))
        }

        val picker = datePickerBuilder.build()
        // The validator needs the built picker to read its live selection, so this is wired after
        // build(); until then the default returns null and only the future check applies.
        dateRangeValidator.getSelection = { picker.selection }

        picker.addOnPositiveButtonClickListener { applySelection(it) }
        picker.show(parentFragmentManager, tag)
    }

    private fun applySelection(selection: Pair<Long?, Long?>) {
        val fromMillis = selection.first
        val toMillis = selection.second

        // Either end missing shows a toast and leaves the model unchanged.
        if (fromMillis == null || toMillis == null) {
            showShortToastResForFragment(this, R.string.time_period_error)
            return
        }

        val model = model ?: return
        // Assigning through from and to, not _from and _to, uses the bindable delegates the layout
        // observes.
        model.from = Calendar.getInstance().apply { timeInMillis = fromMillis }
        model.to = Calendar.getInstance().apply {
            timeInMillis = toMillis
            setTimeToEndOfDay()
        }
    }

    companion object {
        private const val KEY_MODEL = "key_model"

        /**
         * Launches the fragment inside FullscreenTopbarDialog with the model as a parcelable
         * argument and declares FullScreenDialogInterface as a dependency, the interface
         * returnResult casts the activity to.
         */
        fun createBundle(filterModel: SearchFilterUIModel?): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(SearchFilterFragment::class.java, FullscreenTopbarDialog::class.java)
                .withParcelable(KEY_MODEL, filterModel)
                .addDependency(FullScreenDialogInterface::class.java)
                .build()
        }
    }
}
