/*
 * Lets the user fill in a new calendar event and hands it back to the hosting full-screen dialog
 * activity. The arguments give a start time that seeds one EventUIModel. The data-bound layout,
 * the option dialogs, the date and time pickers and the user or channel pickers all edit that
 * model in place through CreateEventsHandler. Saving is a chain: confirmSave turns the create
 * action off, the confirm dialog rejects an empty name, checkEventConflicts asks EventsViewModel
 * for events in the chosen range, and then either the conflict dialog or finishWithResult runs.
 * The dialogs that stop the save turn isCreateEnabled back on when they close.
 */
package de.weldetia.zennolin.calendar.ui.fragments.create

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.CalendarActivity
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.calendar.viewmodel.EventsViewModel
import de.weldetia.zennolin.databinding.FragmentCreateEventBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.day
import de.weldetia.zennolin.extensions.hourOfDay
import de.weldetia.zennolin.extensions.minute
import de.weldetia.zennolin.extensions.month
import de.weldetia.zennolin.extensions.year
import de.weldetia.zennolin.extensions.currentCalendar
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.observeWithCancel
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.UserSelectionType
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.enums.EventType
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * Open so that subclasses can override cancelCreation and confirmSave and build their own
 * arguments through newBundleBuilder.
 */
open class CreateEventFragment : TopBarBaseFragment() {

    /**
     * The single model behind the layout and every dialog. It is created only once, in
     * handleArguments, so later calls there keep the user's edits.
     */
    lateinit var createModel: EventUIModel

    /**
     * Stays null until onCreateView runs, which is why handleArguments and showOptionDialog reach
     * it through safe calls.
     */
    var binding: FragmentCreateEventBinding? = null

    private val eventsViewModel: EventsViewModel by lazy {
        ViewModelProvider(this)[EventsViewModel::class.java]
    }

    /**
     * Defaults to the time at which the fragment was constructed. It is replaced only when the
     * arguments hold KEY_SELECTED_TIME.
     */
    protected var selectedTime: Long = System.currentTimeMillis()

    /**
     * Built lazily because requireContext needs an attached fragment. The same builder is reused,
     * so each show() creates a fresh dialog from it.
     */
    private val confirmDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.onCreateEventConfirmDialogMessage))
            .setPositiveButton(R.string.yes) { _, _ ->
                if (createModel.name.isEmpty()) {
                    // An empty name stops the save before any conflict query is made. The no-name
                    // dialog re-enables creation when it is dismissed.
                    noNameDialog.show()
                    return@setPositiveButton
                }
                // The callback can run at once (no start or end) or later from the LiveData
                // observer, so the dialog work is always posted to the UI thread.
                checkEventConflicts { isConflict ->
                    GUIUtils.runOnUiThread {
                        if (isConflict) {
                            conflictDialog.show()
                        } else {
                            finishWithResult()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.cancel()
            }.setOnCancelListener {
                // The No button cancels the dialog, and this is the only place that re-enables
                // creation after the user declines. Choosing Yes dismisses the dialog without
                // cancelling it.
                createModel.isCreateEnabled = true
            }
    }

    /**
     * Yes saves despite the overlap. The empty Cancel handler only dismisses, and the dismiss
     * listener then re-enables creation. That listener also runs after Yes.
     */
    private val conflictDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.calendar_create_conflict_title))
            .setMessage(R.string.calendar_create_conflict_description)
            .setPositiveButton(R.string.yes) { _, _ ->
                finishWithResult()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
            }
            .setOnDismissListener {
                createModel.isCreateEnabled = true
            }
    }

    /**
     * Behaves like the lazy delegates above, but the builder is reached through an explicit Lazy
     * and a getter.
     */
    private val noNameDialog get() = noNameDialogLazy.value
    private val noNameDialogLazy = lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.error))
            .setMessage(R.string.onCreateEventNoName)
            .setPositiveButton(R.string.ok) { _, _ ->
            }.setOnDismissListener {
                createModel.isCreateEnabled = true
            }
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.create_event)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // The current selectedTime is the fallback, so a missing key keeps the construction time.
        selectedTime = arguments.getLong(KEY_SELECTED_TIME, selectedTime)

        // Guards against rebuilding the model, which would throw away edits when arguments are
        // handled again.
        if (!this::createModel.isInitialized) {
            createModel = EventUIModel().apply {
                context = requireContext()
            }
            createModel.setStartFromMillis(selectedTime)
        }
        // If the view does not exist yet, this is a no-op and the layout has no model bound.
        binding?.viewModel = createModel
    }

    override fun shouldSetupView(): Boolean {
        // View setup is allowed only after handleArguments has created the model.
        return this::createModel.isInitialized
    }

    override fun setupView(view: View, context: Context) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_event,
            container,
            false
        )
        binding?.apply {
            // Setting the lifecycle owner lets the layout's LiveData-backed expressions update
            // while the view is alive.
            this.lifecycleOwner = this@CreateEventFragment
            // Each inflated view gets a new handler, whose listeners use this fragment's current
            // createModel.
            this.eventsHandler = CreateEventsHandler()
        }
        return binding?.root
    }

    fun showRepeatDialog() = showOptionDialog(R.layout.dialog_create_fragment_repeat)

    fun showTimePicker(
        relatedCalendar: Calendar,
        onClosed: ((Int, Int) -> Unit)? = null
    ) {
        // The final true puts the dialog in 24-hour mode, so hourOfDay runs from 0 to 23. Nothing
        // is written back unless onClosed is given.
        TimePickerDialog(
            safeContext,
            { _, hourOfDay, minute ->
                onClosed?.invoke(hourOfDay, minute)
            },
            relatedCalendar.hourOfDay,
            relatedCalendar.minute,
            true
        ).show()
    }

    fun showTypeDialog() = showOptionDialog(R.layout.dialog_create_event_fragment_type)

    /**
     * Finishes with a negative result and an empty Intent. Nothing happens if the host activity
     * does not implement FullScreenDialogInterface.
     */
    open fun cancelCreation() {
        (activity as? FullScreenDialogInterface<*>)?.finishWithNegativeResult(Intent())
    }

    open fun confirmSave() {
        // Turned off before the dialog appears so that a second tap cannot start another save
        // while this one is still pending.
        createModel.isCreateEnabled = false
        confirmDialog.show()
    }

    fun selectEventType(type: EventType) {
        // Only PERSONAL and CHANNEL open a picker. Other event types need no invitees, so the tap
        // does nothing.
        when (type) {
            EventType.PERSONAL -> showPersonalPicker()
            EventType.CHANNEL -> showChannelPicker()
            else -> {} //Do nothing
        }
    }

    private fun finishWithResult() {
        val fsdi = activity as? FullScreenDialogInterface<*> ?: return
        // The whole model goes back under the "event" extra. If the host is not a
        // FullScreenDialogInterface, the save silently does nothing and creation stays disabled.
        fsdi.finishWithPositiveResult(Intent().putExtra("event", createModel))
    }

    private fun showOptionDialog(@LayoutRes layoutRes: Int) {
        // Inflating against the root supplies layout params without attaching, so this returns
        // early if no view exists.
        val root = binding?.root as? ViewGroup ?: return

        val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            layoutRes,
            root,
            false
        )
        dialogBinding.setVariable(198, createModel)

        val customDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .show()

        // The first checked-change is not allowed to close the dialog. Only a later selection by
        // the user dismisses it, after the binding has already written the choice into the model.
        var initChange = true
        dialogBinding.root.findViewById<RadioGroup>(R.id.radio_group)
            ?.setOnCheckedChangeListener { _, _ ->
                if (!initChange) customDialog.dismiss()
                initChange = false
            }
    }

    private fun showPersonalPicker() {
        val userIDs = createModel.invitedUserIDs

        val baseActivity = activity as? BaseActivity ?: return

        // The result listeners take the fragment from callerObject and cast it, instead of using
        // this instance, so a caller of any other type would throw ClassCastException.
        FullscreenTopbarDialog.Builder(baseActivity, 5000)
            .setFragmentBundle(
                SCPickerFragment.Builder(fallbackActivity = CalendarActivity::class.java)
                    .withUserSelectionType(UserSelectionType.CALENDAR)
                    .withSelection(SelectionItem.USER, userIDs.toList())
                    .withShowButton()
                    .build()
            )
            .setPositiveResultListener { callerObject, intent, _ ->
                val fragment = callerObject as CreateEventFragment
                // A positive result with no user array clears the invitees instead of keeping the
                // old selection.
                fragment.createModel.invitedUserIDs =
                    intent?.getLongArrayExtra(SelectionItem.USER.key)?.toMutableSet() ?: mutableSetOf()
            }.setNegativeResultListener { callerObject, _, _ ->
                (callerObject as CreateEventFragment).createModel.invitedUserIDs = mutableSetOf()
            }.showWithTag(CreateEventFragment::class.java, simpleClassName)
    }

    private fun showChannelPicker() {
        val channelIDs = createModel.invitedChannelIDs

        val baseActivity = activity as? BaseActivity ?: return

        FullscreenTopbarDialog.Builder(baseActivity, 5000)
            .setFragmentBundle(
                SCPickerFragment.Builder(fallbackActivity = CalendarActivity::class.java)
                    .withChannels()
                    .withSelection(SelectionItem.CHANNEL, channelIDs.toList())
                    .withShowButton()
                    .build()
            )
            .setPositiveResultListener { callerObject, intent, _ ->
                val fragment = callerObject as CreateEventFragment
                val selectedChannels = intent?.getLongArrayExtra(SelectionItem.CHANNEL.key)
                if (selectedChannels != null && selectedChannels.isNotEmpty()) {
                    // A null or empty channel array leaves the previous channel selection
                    // unchanged. A negative result only shows a message and changes nothing
                    // either.
                    fragment.createModel.invitedChannelIDs = selectedChannels.toMutableSet()
                }
            }
            .setNegativeResultListener { callerObject, _, _ ->
                AlertDialog.Builder((callerObject as CreateEventFragment).requireContext())
                    .setMessage(R.string.calendar_no_channels_selected)
                    .setPositiveButton(R.string.ok) { _, _ ->
                    }.show()
            }
            .showWithTag(CreateEventFragment::class.java, simpleClassName)
    }

    fun showDatePicker(
        relatedCalendar: Calendar,
        minDate: Long = -1L,
        canReset: Boolean = false,
        onClosed: ((Int, Int, Int) -> Unit)? = null
    ) {
        // The initial date comes from relatedCalendar. The callback passes the picker's year,
        // month and day to onClosed unchanged.
        val picker = DatePickerDialog(
            safeContext,
            { _, year, month, dayOfMonth ->
                onClosed?.invoke(year, month, dayOfMonth)
            },
            relatedCalendar.year,
            relatedCalendar.month,
            relatedCalendar.day
        )
        // Only a minDate other than the -1 default restricts the picker.
        if (!minDate.isMinusOne()) {
            picker.datePicker.minDate = minDate
        }

        if (canReset) {
            // The Reset button reports -1 for year, month and day, so the caller can tell a reset
            // apart from a real date.
            picker.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.reset)) { dialog, which ->
                if (which != DialogInterface.BUTTON_NEUTRAL) return@setButton
                onClosed?.invoke(-1, -1, -1)
                dialog.dismiss()
            }
        }
        picker.show()
    }

    /**
     * Its listener properties are read by the layout through the eventsHandler variable. Each one
     * returns early if the calendar it needs is still null.
     */
    inner class CreateEventsHandler {
        var startDateListener = View.OnClickListener {
            val start = createModel.start ?: return@OnClickListener
            // After a new start date, adjustEnd(true) and then adjustUntil run, so the end and the
            // repeat limit are brought back in line with the new start.
            showDatePicker(start, onClosed = { year, month, day ->
                createModel.setStartDate(year, month, day)
                createModel.adjustEnd(true)
                createModel.adjustUntil()
            })
        }

        var endDateListener = View.OnClickListener {
            val end = createModel.end ?: return@OnClickListener
            // This is the same sequence as for the start, but adjustEnd gets false to mark that
            // the end itself was edited.
            showDatePicker(end, onClosed = { year, month, day ->
                createModel.setEndDate(year, month, day)
                createModel.adjustEnd(false)
                createModel.adjustUntil()
            })
        }

        var startTimeListener = View.OnClickListener {
            val start = createModel.start ?: return@OnClickListener
            // Time changes call adjustEnd but not adjustUntil, unlike the date listeners.
            showTimePicker(start) { hour, min ->
                createModel.setStartTime(hour, min)
                createModel.adjustEnd(true)
            }
        }

        var endTimeListener = View.OnClickListener {
            val end = createModel.end ?: return@OnClickListener
            showTimePicker(end) { hour, min ->
                createModel.setEndTime(hour, min)
                createModel.adjustEnd(false)
            }
        }

        var repeatListener = View.OnClickListener {
            showRepeatDialog()
        }

        var repeatEndListener = View.OnClickListener {
            // The picker opens on the existing repeat end, or else on the event end, or else on
            // the current date.
            var relatedCalendar = createModel.until
            if (relatedCalendar == null) {
                relatedCalendar = createModel.end ?: currentCalendar()
            }

            // The minimum is the next occurrence, so the repeat cannot end before the series
            // repeats once. Reset is offered only when an end date is already set.
            showDatePicker(
                relatedCalendar,
                createModel.nextOccurrence.timeInMillis,
                createModel.until != null
            ) { year, month, day ->
                if (year.isUnsetInt() && month.isUnsetInt() && day.isUnsetInt()) {
                    // All three values unset means Reset was pressed, so the repeat becomes
                    // open-ended.
                    createModel.until = null
                } else {
                    createModel.setUntilDate(year, month, day)
                    createModel.adjustUntil()
                }
            }
        }

        var typeDialogListener = View.OnClickListener {
            showTypeDialog()
        }

        var typeListener = View.OnClickListener {
            selectEventType(createModel.eventType)
        }

        var cancelListener = View.OnClickListener {
            cancelCreation()
        }

        var saveListener = View.OnClickListener {
            confirmSave()
        }
    }

    /**
     * Reports true when the range from start to end contains any event, including ones that only
     * partly overlap, as far as filterByRange returns them. A missing start or end reports false
     * right away, before returning.
     */
    private fun checkEventConflicts(callback: (Boolean) -> Any) {
        var needCancel = true
        val start = createModel.start?.timeInMillis
        val end = createModel.end?.timeInMillis
        if (start != null && end != null) {
            needCancel = false

            // The observer is registered before filterByRange so the result of that request is not
            // missed. Each branch removes the observer right after the callback, so later
            // emissions of the shared events LiveData do not confirm the dialog a second time.
            // The value already held from an earlier query is replayed on registration and is
            // skipped, so only the result for this range is used.
            val staleData = eventsViewModel.events.value
            eventsViewModel.events.observeWithCancel(viewLifecycleOwner) { data, removeObserver ->
                if (data === staleData) return@observeWithCancel
                // Loading or other non-final statuses are ignored, so the observer stays
                // registered until a success or an error arrives.
                if (data.status == Resource.Status.SUCCESS) {
                    callback(data.value?.allData?.isNotEmpty().isTrue())
                    removeObserver()
                } else if (data.isError) {
                    // A failed query is treated as no conflict, so saving can go on.
                    callback(false)
                    removeObserver()
                }
            }

            eventsViewModel.filterByRange(start, end)
        }

        if (needCancel) {
            callback(false)
        }
    }

    companion object {
        private const val KEY_SELECTED_TIME = "key_selected_time"

        /**
         * Subclasses pass their own class here. The fragment is hosted in FullscreenTopbarDialog,
         * which needs a FullScreenDialogInterface, and the time is stored under the key that
         * handleArguments reads.
         */
        @JvmStatic
        protected fun newBundleBuilder(
            fragmentClass: Class<out CreateEventFragment>,
            selectedTime: Long
        ): FragmentCreationBundle.Builder {
            return FragmentCreationBundle.Builder(
                fragmentClass,
                FullscreenTopbarDialog::class.java
            ).addDependency(
                FullScreenDialogInterface::class.java
            )
                .withLong(KEY_SELECTED_TIME, selectedTime)
        }

        /**
         * Builds arguments for the base fragment. The time is normally epoch milliseconds that
         * become the model's start.
         */
        @JvmStatic
        fun buildArguments(selectedTime: Long): FragmentCreationBundle {
            return newBundleBuilder(CreateEventFragment::class.java, selectedTime).build()
        }
    }
}
