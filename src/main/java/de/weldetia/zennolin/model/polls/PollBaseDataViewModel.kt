/*
 * Holds the editable state of a poll's subject, description, privacy restriction and optional
 * start and end times, and tells data binding and an optional validity callback when they change.
 * The public bindable properties read and write the private constructor fields through the bind
 * delegates. Some of their change blocks clear the set flags or recompute the end-time error and
 * validity. The nested ActionHandler opens Material date and time pickers and a selection screen,
 * then writes the user's choices back into one model instance. Choosing a date goes on to open the
 * matching time picker, and only the time step recomputes the end-time error.
 */
package de.weldetia.zennolin.model.polls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.IntentCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.findActivity
import de.weldetia.zennolin.other.extensions.emptyStringRes
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI.Companion.fromApi
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin_api.model.poll.Poll
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.core.ui.components.selection.SelectionFragment
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ThreeLineChoiceItem
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.UUID

/**
 * The primary constructor's underscored parameters are the backing storage for the bindable
 * properties below. availableRestrictions limits which restrictions the selection screen offers
 * and which ones get a title.
 */
data class PollBaseDataViewModel(
    val isEditMode: Boolean = false,
    val isPollActive: Boolean = false,
    private val availableRestrictions: List<PollPrivacyTypeUI> = emptyList(),
    private var _subject: String? = "",
    @StringRes private var _subjectErrorRes: Int = emptyStringRes(),
    private var _description: String? = "",
    private var _restriction: PollPrivacyTypeUI = PollPrivacyTypeUI.OPEN,
    private var _limitTimeStart: Boolean = false,
    private var _limitTimeEnd: Boolean = false,
    private var _isStartSet: Boolean = false,
    private var _start: LocalDateTime? = null,
    private var _isEndSet: Boolean = false,
    private var _end: LocalDateTime? = null,
    private var _isEndTimeError: Boolean = false,
) : BaseObservable() {

    /**
     * The semicolon ends the if, so updateEndTimeError runs on every change, but isStartSet is
     * only cleared when the limit is switched off.
     */
    @get:Bindable var limitTimeStart: Boolean by bindDelegate(::_limitTimeStart)
    { _, newValue -> if (!newValue) isStartSet = false; updateEndTimeError() }

    @get:Bindable var limitTimeEnd: Boolean by bindDelegate(::_limitTimeEnd)
    { _, newValue -> if (!newValue) isEndSet = false; updateEndTimeError() }

    @get:Bindable var restriction: PollPrivacyTypeUI by bindDelegate(::_restriction)

    @get:Bindable var isStartSet: Boolean by bindDelegateToField(BR.startSet, ::_isStartSet)

    @get:Bindable var start: LocalDateTime? by bindDelegate(::_start)

    @get:Bindable var isEndSet: Boolean by bindDelegateToField(BR.endSet, ::_isEndSet)

    @get:Bindable var end: LocalDateTime? by bindDelegate(::_end)

    @get:Bindable var isEndTimeError: Boolean by bindDelegateToField(BR.endTimeError, ::_isEndTimeError)

    @get:Bindable var description: String? by bindDelegate(::_description)

    /**
     * Validity depends only on whether the subject is blank, so it is recomputed only when the old
     * or new text is blank. For example, "a" to "ab" skips the check, while "" to "a" runs it.
     */
    @get:Bindable var subject: String? by bindDelegate(::_subject)
    { old, new -> if (old.isNullOrBlank() || new.isNullOrBlank()) updateValidity() }

    @get:Bindable var subjectErrorRes: Int by bindDelegate(::_subjectErrorRes)

    /**
     * For a new poll, start is the next full hour and end is one hour after it. A local time of
     * 14:37 gives a start of 15:00 and an end of 16:00.
     */
    constructor(restrictions: List<PollPrivacyTypeUI>) : this(availableRestrictions = restrictions) {
        val now = LocalDateTime.now().withMinute(0).plusHours(1)
        start = now
        end = now.plusHours(1)
    }

    /**
     * Builds the edit state from an existing poll. A restriction limit and its set flag are both
     * on exactly when the poll has that time.
     */
    constructor(poll: Poll, restrictions: List<PollPrivacyTypeUI>) : this(
        isEditMode = true,
        isPollActive = poll.isActive,
        availableRestrictions = restrictions,
        _subject = poll.name.orEmpty(),
        _description = poll.description.orEmpty(),
        _restriction = poll.privacyType.fromApi(),
        _limitTimeStart = poll.startTime != null,
        _limitTimeEnd = poll.endTime != null,
        _isStartSet = poll.startTime != null,
        _isEndSet = poll.endTime != null,
    ) {
        // A stored time is converted from its instant to local time in the device zone. If the
        // flag is set but the time is missing, the current time is used. An unset start gets the
        // next full hour.
        start = if (isStartSet) poll.startTime?.let {
            LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
        } ?: LocalDateTime.now()
        else LocalDateTime.now().withMinute(0).plusHours(1)

        // This must run after start is assigned, because an unset end is derived from it. A start
        // of 09:30 gives an end of 10:00.
        end = if (isEndSet) poll.endTime?.let {
            LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
        } ?: LocalDateTime.now()
        else (start ?: LocalDateTime.now()).withMinute(0).plusHours(1)
    }

    val isPollInactive: Boolean get() = !isPollActive

    /**
     * Shows the title only for a restriction that is in availableRestrictions. Any other
     * restriction shows the empty string resource.
     */
    @get:Bindable("restriction") val restrictionTitleRes: Int get() = availableRestrictions.firstOrNull { it == restriction }?.titleRes ?: emptyStringRes()
    /**
     * When start is null, this getter also writes the default back into start, so reading it can
     * change state.
     */
    @get:Bindable("start") val startOrDefault: LocalDateTime get() = start ?: run { LocalDateTime.now().withMinute(0).plusHours(1).also { start = it } }
    /**
     * The end default is one hour after start with the minutes cleared. A start of 10:45 gives
     * 11:00, and with no start it is two hours from now with the minutes cleared.
     */
    @get:Bindable("end") val endOrDefault: LocalDateTime get() = end ?: run { (start?.plusHours(1) ?: LocalDateTime.now().plusHours(2)).withMinute(0).also { end = it } }
    /**
     * Both instants use the device zone, so the pickers are seeded with the same local wall-clock
     * time that the model stores.
     */
    @get:Bindable("start") val startInstant: Instant get() = startOrDefault.atZone(ZoneId.systemDefault()).toInstant()
    @get:Bindable("start") val endInstant: Instant get() = endOrDefault.atZone(ZoneId.systemDefault()).toInstant()

    /**
     * Stays null until a screen assigns it, and until then validity changes are not reported.
     */
    var validityCallback: ((Boolean) -> Unit)? = null

    fun setStartDateFromMillis(millis: Long) {
        // Only the date comes from the picker. The time of day is kept from the current start, or
        // from its default. The millis are read in UTC, the zone in which the picker reports the
        // selected day.
        start = LocalDateTime.of(
            LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC),
            startOrDefault.toLocalTime()
        )
        // Only marks start as chosen after its value is written, so the formatters and
        // updateEndTimeError see the new date.
        isStartSet = true
    }

    /**
     * Works the same way as setStartDateFromMillis, but keeps the time of day from end or its
     * default.
     */
    fun setEndDateFromMillis(millis: Long) {
        end = LocalDateTime.of(
            LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC),
            endOrDefault.toLocalTime()
        )
        isEndSet = true
    }

    /**
     * Keeps the date of the current start, or today's date if start is null, and replaces only the
     * hour and minute. It does not recompute the end-time error, so the time picker calls
     * updateEndTimeError afterwards.
     */
    fun setStartTime(hour: Int, min: Int) {
        start = (start ?: LocalDateTime.now()).withHour(hour).withMinute(min)
        isStartSet = true
    }

    fun setEndTime(hour: Int, min: Int) {
        end = (end ?: LocalDateTime.now()).withHour(hour).withMinute(min)
        isEndSet = true
    }

    /**
     * The order only matters when both times are set. With start at 12:00 and end at 11:00 on the
     * same day the error is true, but once either flag is cleared it is false.
     */
    fun updateEndTimeError() {
        isEndTimeError = if (isStartSet && isEndSet) start?.isAfter(end).isTrue() else false
        updateValidity()
    }

    // the callback receives true while the end time is invalid or the subject is blank
    private fun updateValidity() {
        // Both subject changes and end-time checks lead here, so the callback always sees both
        // conditions together.
        validityCallback?.invoke(isEndTimeError || subject.isNullOrBlank())
    }

    /**
     * The local date and time is turned into a Date in the device zone for the shared format. An
     * unset start shows a placeholder string instead.
     */
    fun formatStartDate(context: Context, startSet: Boolean, startDate: LocalDateTime): String {
        return if (startSet) {
            DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(Date.from(startDate.atZone(ZoneId.systemDefault()).toInstant()))!!
        } else {
            context.getString(R.string.search_pref_datetime_start)
        }
    }

    /**
     * Works the same way as formatStartDate, with the end placeholder.
     */
    fun formatEndDate(context: Context, endSet: Boolean, endDate: LocalDateTime): String {
        return if (endSet) {
            DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(Date.from(endDate.atZone(ZoneId.systemDefault()).toInstant()))!!
        } else {
            context.getString(R.string.search_pref_datetime_end)
        }
    }

    /**
     * Every listener closes over the same model. The date listeners also receive this handler so
     * they can go on to its time listener.
     */
    class ActionHandler(model: PollBaseDataViewModel) {

        @JvmField
        val startDateClickListener = View.OnClickListener { showStartDatePicker(model, this, it) }
        @JvmField
        val startTimeClickListener = View.OnClickListener { showStartTimePicker(model, it) }

        @JvmField
        val endDateClickListener = View.OnClickListener { showEndDatePicker(model, this, it) }
        @JvmField
        val endTimeClickListener = View.OnClickListener { showEndTimePicker(model, it) }

        val restrictionClickListener = View.OnClickListener { showRestrictionSelection(model, this, it) }

        companion object {
            /**
             * The picker opens on the current start date, and confirming it chains straight into
             * the start time picker for the same view.
             */
            private fun showStartDatePicker(model: PollBaseDataViewModel, handler: ActionHandler, view: View) {
                MaterialDatePicker.Builder.datePicker()
                    .setTitleText(R.string.start)
                    .setSelection(model.startInstant.toEpochMilli())
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener { millis ->
                            model.setStartDateFromMillis(millis)
                            handler.startTimeClickListener.onClick(view)
                        }
                        // The picker is only shown when the view's context resolves to a
                        // FragmentActivity. Otherwise nothing appears, but the keyboard is still
                        // hidden.
                        val activity = view.context.findActivity()
                        if (activity is FragmentActivity) {
                            show(activity.supportFragmentManager, "START_DATE")
                        }
                        view.hideKeyboard()
                    }
            }

            /**
             * The clock opens on the start time, or on its default, which reading startOrDefault
             * also stores.
             */
            private fun showStartTimePicker(model: PollBaseDataViewModel, view: View) {
                MaterialTimePicker.Builder()
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setTitleText(R.string.poll_edit_answer_add_start)
                    .setHour(model.startOrDefault.hour)
                    .setMinute(model.startOrDefault.minute)
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener {
                            // setStartTime leaves the error flag untouched, so it must be
                            // recomputed right after the new time is set.
                            model.setStartTime(hour, minute)
                            model.updateEndTimeError()
                        }
                        val activity = view.context.findActivity()
                        if (activity is FragmentActivity) {
                            show(activity.supportFragmentManager, "START_TIME")
                        }
                        view.hideKeyboard()
                    }
            }

            /**
             * Works like the start date picker, starting from the end date and chaining into the
             * end time picker.
             */
            private fun showEndDatePicker(model: PollBaseDataViewModel, handler: ActionHandler, view: View) {
                MaterialDatePicker.Builder.datePicker()
                    .setTitleText(R.string.calendar_end)
                    .setSelection(model.endInstant.toEpochMilli())
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener { millis ->
                            model.setEndDateFromMillis(millis)
                            handler.endTimeClickListener.onClick(view)
                        }
                        val activity = view.context.findActivity()
                        if (activity is FragmentActivity) {
                            show(activity.supportFragmentManager, "END_DATE")
                        }
                        view.hideKeyboard()
                    }
            }

            /**
             * Works like the start time picker, but for end.
             */
            private fun showEndTimePicker(model: PollBaseDataViewModel, view: View) {
                MaterialTimePicker.Builder()
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setTitleText(R.string.poll_edit_answer_add_end)
                    .setHour(model.endOrDefault.hour)
                    .setMinute(model.endOrDefault.minute)
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener {
                            model.setEndTime(hour, minute)
                            model.updateEndTimeError()
                        }
                        val activity = view.context.findActivity()
                        if (activity is FragmentActivity) {
                            show(activity.supportFragmentManager, "END_TIME")
                        }
                        view.hideKeyboard()
                    }
            }

            /**
             * One choice item is built per available restriction, and the current restriction is
             * marked as selected.
             */
            private fun showRestrictionSelection(model: PollBaseDataViewModel, handler: ActionHandler, view: View) {
                val data = model.availableRestrictions.map { type ->
                    ThreeLineChoiceItem(view.context, type.toString(), type.titleRes, type.descriptionRes, PollPrivacyTypeUI.OPEN.toString()).apply {
                        isSelected = model.restriction == type
                    }
                }

                try {
                    // findFragment throws IllegalStateException when the view is not inside a
                    // fragment, and the catch below handles that case. A non-BaseActivity host
                    // just returns.
                    val baseFragment = view.findFragment<BaseFragment>()
                    val baseActivity = baseFragment.requireActivity() as? BaseActivity
                        ?: return
                    // A random UUID makes the registry key unique, so repeated taps never reuse an
                    // existing registration.
                    val key = handler.javaClass.simpleName + "-PollRestriction" + UUID.randomUUID().toString()
                    // lateinit lets the result callback refer to its own launcher so it can
                    // unregister itself.
                    lateinit var activityLauncher: ActivityResultLauncher<Intent>
                    activityLauncher = baseActivity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) {
                        // Unregisters on the first result, so each registration serves exactly one
                        // launch.
                        activityLauncher.unregister()
                        val intent = it.data
                        // A cancelled result, or one without data, leaves the restriction
                        // unchanged.
                        if (it.resultCode == Activity.RESULT_OK && intent != null) {
                            // The selected item's id is mapped back to a restriction with
                            // findByKey, and an item without an id is ignored.
                            IntentCompat.getParcelableExtra(intent, "key_selection_item", ChoiceItem::class.java)?.let { item ->
                                item.id?.let { id -> model.restriction = PollPrivacyTypeUI.findByKey(id) }
                            }
                        }
                    }
                    val launchIntent = SelectionFragment.createBundle(data, SelectionRecyclerView.SelectionType.SINGLE).createIntent(view.context, null, null)
                    activityLauncher.launch(launchIntent)
                } catch (ex: IllegalStateException) {
                    // Nothing is shown to the user here. The failure is only logged against the
                    // handler.
                    handler.logError("Couldn't find BaseFragment to start SelectionFragment for survey restrictions.")
                }
            }
        }
    }
}
