/*
 * Collects the settings for a new company registration token (user role, key validity period, an
 * optional registration count limit and an optional account validity date and time), then asks
 * AccountSettingsViewModel to create the token and replaces itself with a success screen that
 * receives it. The inner ActionHandler supplies the click and toggle listeners to the data-bound
 * layout. Each listener opens a bottom sheet, number picker or Material date/time picker, and that
 * picker's result is written back into the shared GenerateTokenUIModel, which the layout also
 * reads. createToken reads every value from that model only at submit time.
 */
package de.zennolin.messenger.preferences.invite_user

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentGenerateRegistrationTokenNewBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.hourOfDay
import de.weldetia.zennolin.extensions.minute
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.extensions.setHourOfDay
import de.weldetia.zennolin.extensions.setMinute
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.RoleUtils
import de.zennolin.messenger.core.ui.components.SCNumberPickerDialog
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.OneLineChoiceItem
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GenerateRegistrationTokenFragmentNew : TopBarBaseFragment() {

    /**
     * Assigned in onCreateView; being lateinit, any access before the view is created throws.
     */
    private lateinit var dataBinding: FragmentGenerateRegistrationTokenNewBinding

    /**
     * Single source of state shared by the layout and every picker callback; it lives in the
     * fragment instance, not in a ViewModel.
     */
    private val uiModel by lazy { GenerateTokenUIModel() }

    private val actionHandler by lazy { ActionHandler() }

    /**
     * Exposes one listener field per control for the layout binding; the private handlers ignore
     * the clicked view and only open the matching picker or start token creation.
     */
    inner class ActionHandler {
        val activationPeriodClickListener = View.OnClickListener { v -> onActivationPeriodClick(v) }
        val datePickerClickListener = View.OnClickListener { v -> onDatePickerClick(v) }
        val timePickerClickListener = View.OnClickListener { v -> onTimeClick(v) }
        val countLimitClickListener = View.OnClickListener { v -> onCountLimitClick(v) }
        val roleClickListener = View.OnClickListener { v -> onRoleClick(v) }
        val createTokenClickListener = View.OnClickListener { v -> onCreateTokenClick(v) }
        val limitToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onLimitToggled(button, isChecked)

        }

        private fun onTimeClick(v: View) {
            showTimePicker()
        }

        private fun onActivationPeriodClick(v: View) {
            showActivationPeriodPicker()
        }

        private fun onCreateTokenClick(v: View) {
            createToken()
        }

        private fun onLimitToggled(button: CompoundButton, isChecked: Boolean) {
            // isPressed is true only while the user is touching the button, so check changes made
            // in code are ignored and do not rewrite the model.
            if (!button.isPressed) return

            uiModel.registrationLimited = isChecked

            if (isChecked) {
                // Turning the limit on without a chosen count opens the picker at once; cancelling
                // it leaves registrationLimited true with the count still unset.
                if (uiModel.registrationCount.isUnsetInt()) {
                    showCountLimitPicker()
                }
            }
        }


        private fun onCountLimitClick(v: View) {
            showCountLimitPicker()
        }

        private fun onRoleClick(v: View) {
            showRolePicker()
        }

        private fun onDatePickerClick(v: View) {
            showDatePicker()
        }

        /**
         * Offers the values of uiModel.keyValidityPeriods as single-choice items; the applied
         * choice goes to applyActivationPeriod.
         */
        private fun showActivationPeriodPicker() {
            SCSelectionBottomSheet.Builder()
                .withTitle(getString(R.string.activation_period))
                .singleSelection()
                .withChoiceItems(uiModel.keyValidityPeriods.values)
                .withOnSelectedItemsAppliedListener { applyActivationPeriod(it) }
                .withPositiveButtonText(getString(R.string.apply))
                .show(parentFragmentManager)
        }

        private fun applyActivationPeriod(items: Collection<ChoiceItem>?) {
            // Anything other than a KeyValidityPeriod, or an empty or null selection, leaves the
            // model unchanged.
            val item = (items?.firstOrNull() as? KeyValidityPeriod) ?: return

            uiModel.keyExpirationTimeSubtext = item.header
            // Stored as a duration, not a date; createToken adds it to the current time when the
            // request is sent.
            uiModel.keyExpirationTime = item.time
        }

        private fun showDatePicker() {
            // Defaults to one day from now, e.g. now = 1,000,000 ms gives 1,000,000 + 86,400,000 =
            // 87,400,000 ms, unless a validity date is already stored.
            val defaultDate = (System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS) +
                24.toDuration(DurationUnit.HOURS)).inWholeMilliseconds

            val selectedDateMillis =
                uiModel.accountValidityDate?.time ?: defaultDate

            val constraints = CalendarConstraints.Builder()
                // date validator, so the user is not able to select any date before today
                .setValidator(DateValidatorPointForward.from(System.currentTimeMillis()))
                .build()

            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(selectedDateMillis)
                .setPositiveButtonText(R.string.ok)
                .setNegativeButtonText(R.string.cancel)
                .setCalendarConstraints(constraints)
                .build()

            // Dismiss runs on every close, while the positive listener runs only when a date is
            // confirmed.
            datePicker.addOnDismissListener { onDatePickerDismissed(it) }
            datePicker.addOnPositiveButtonClickListener { onDatePickerSuccess(it) }
            datePicker.show(parentFragmentManager, "DatePicker")
        }

        /**
         * The picker reports the chosen day as midnight UTC, so year, month and day are read in
         * UTC. In a UTC-5 zone, picking 5 March gives 4 March 19:00 local, and reading it locally
         * would yield the wrong day.
         */
        private fun onDatePickerSuccess(timeStamp: Long) {
            val pickedDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            pickedDay.timeInMillis = timeStamp
            val localDate = Calendar.getInstance()
            uiModel.accountValidityDate?.let { localDate.time = it }
            // Setting only year, month and day keeps the time of day from the stored validity
            // date, or the current time if none is stored yet.
            localDate.set(
                pickedDay.get(Calendar.YEAR),
                pickedDay.get(Calendar.MONTH),
                pickedDay.get(Calendar.DAY_OF_MONTH)
            )
            uiModel.accountValidityDate = localDate.time
        }

        private fun onDatePickerDismissed(dialog: DialogInterface) {
            // wenn das neu gewählte Datum null ist, dann wunde das abgebrochen und es sollte noop()
            // passieren.
            if (uiModel.accountValidityDate == null) {
                // The posted runnable does nothing, so a dismissal without a stored date has no
                // effect on the model.
                Handler(Looper.getMainLooper()).postDelayed({ noop() }, 250)
            }
        }

        private fun noop() {
            // Nothing to do
        }

        private fun showCountLimitPicker() {
            // Starts at the stored count, or at 25 while the count is unset.
            val initialValue =
                uiModel.registrationCount.takeIf { !it.isUnsetInt() } ?: 25  // default value

            // The picker is limited to 1..1000 registrations.
            val minimumValue = 1
            val maximumValue = 1000

            val title = getString(R.string.registration_count_limit)
            val buttonOk = getString(R.string.ok)
            val buttonCancel = getString(R.string.cancel)

            val dialog = SCNumberPickerDialog.Builder(
                title,
                positiveText = buttonOk,
                negativeText = buttonCancel,
                value = initialValue,
                maxValue = maximumValue,
                minValue = minimumValue
            ).createDialog()

            // Only the positive button is wired, so cancelling leaves both the count and the limit
            // flag unchanged.
            dialog.setPositiveListener(object : SCNumberPickerDialog.ClickListener {
                override fun onClick(dialog: SCNumberPickerDialog, which: Int) = applyCountLimit(dialog)
            })
            dialog.show(parentFragmentManager, "NumberPicker")
        }

        private fun applyCountLimit(picker: SCNumberPickerDialog) {
            uiModel.registrationCount = picker.getValue()
            // Also sets the limit flag, so choosing a count switches the limit on.
            uiModel.registrationLimited = true
        }

        private fun showRolePicker() {
            val roleMap = uiModel.roleMap

            // Without a role map or any roles there is nothing to choose from, so a toast is shown
            // instead of the sheet.
            if (roleMap == null || roleMap.isEmpty() || uiModel.roles.isEmpty()) {
                showLongToastResForFragment(
                    this@GenerateRegistrationTokenFragmentNew,
                    R.string.no_user_roles_available
                )
                return
            }

            SCSelectionBottomSheet.Builder()
                .withTitle(getString(R.string.user_role))
                .singleSelection()
                .withPositiveButtonText(getString(R.string.apply))
                .withChoiceItems(roleMap.map {
                    // The role-map key becomes the item id, which applyRole later converts back to
                    // an Int for selectedRole.
                    OneLineChoiceItem(
                        it.key,
                        RoleUtils.getRoleDisplayName(it.value, context),
                        uiModel.selectedRole
                    )
                })
                .withOnSelectedItemsAppliedListener { applyRole(it) }
                .show(parentFragmentManager)
        }

        private fun applyRole(it: Collection<ChoiceItem>?) {
            val choiceItem = it?.firstOrNull()
            if (choiceItem == null) {
                return
            }
            val id = choiceItem.id ?: return
            uiModel.selectedRole = id.toInt()
        }

        private fun showTimePicker() {
            // ausgewaehltes datum und uhrzeit
            val savedDate = Calendar.getInstance()
            uiModel.accountValidityDate?.let {
                savedDate.time = it
            }


            // Follows the device's 12/24-hour system setting.
            val timeFormat = if (DateFormat.is24HourFormat(context))
                TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H

            val timePicker = MaterialTimePicker.Builder()
                .setTimeFormat(timeFormat)
                .setHour(savedDate.hourOfDay)
                .setMinute(savedDate.minute)
                .setPositiveButtonText(R.string.ok)
                .setNegativeButtonText(R.string.abort)
                .build()

            timePicker.addOnPositiveButtonClickListener { applyTime(savedDate, timePicker, it) }
            timePicker.show(parentFragmentManager, "TimePickerDialog")

            // Forces the pending show transaction to run so the picker's view exists; otherwise
            // view would still be null and the OK button recolouring would be skipped.
            parentFragmentManager.executePendingTransactions()
            timePicker.context?.let { context ->
                val textColor = context.resolveColor(R.attr.buttonTextPrimaryTextColor)
                timePicker.view?.findViewById<Button>(R.id.material_timepicker_ok_button)
                    ?.setTextColor(textColor)
            }
        }

        private fun applyTime(
            savedDate: Calendar,
            timePicker: MaterialTimePicker,
            it: View
        ) {
            // Only hour and minute change, so a time picked with no stored date lands on today's
            // date.
            savedDate.setHourOfDay(timePicker.hour)
            savedDate.setMinute(timePicker.minute)
            uiModel.accountValidityDate = savedDate.time
        }

        private fun createToken() {
            // A negative selectedRole means no role was chosen; an alert is shown and no request
            // is sent.
            if (uiModel.selectedRole < 0) {
                context?.let {
                    it.createMaterialAlertDialogCentered()
                        ?.setMessage(R.string.no_user_role_selected_dialog_message)
                        ?.setPositiveButton(R.string.ok, null)
                        ?.show()
                }

                return
            }

            // Expiry is measured from the tap, e.g. a 7-day period gives now + 604,800,000 ms. The
            // count is sent only for multiple registrations (unsetInt otherwise), and the
            // membership expiry only when account validity applies (null otherwise).
            val liveData = accountSettingsViewModel.createCompanyToken(
                companyID = companyId,
                roleId = uiModel.selectedRoleId,
                expiry = Date(System.currentTimeMillis() + uiModel.keyExpirationTime.inWholeMilliseconds),
                count = if (uiModel.hasMultipleRegistrations()) uiModel.registrationCount else unsetInt(),
                companyMembershipExpiry = if (uiModel.hasAccountValidity()) uiModel.accountValidityDate else null
            )

            // Each tap starts a new request with its own observer, tied to the view lifecycle so
            // it stops when the view is destroyed.
            liveData.observe(viewLifecycleOwner) { onTokenResult(it) }
        }

        private fun onTokenResult(token: Resource<String>) {
            // Needs both a success status and a non-null value; the token is passed to the success
            // fragment under the "token" argument key.
            if (token.isSuccess && token.value != null) {
                val bundle = Bundle()
                bundle.putString("token", token.value)

                val targetFragment = GenerateRegistrationTokenSuccessFragment()
                targetFragment.arguments = bundle

                // Removes this fragment before pushing the success screen.
                parentFragmentManager.beginTransaction()
                    .remove(this@GenerateRegistrationTokenFragmentNew)
                    .commit()

                pushFragment(targetFragment, true)
            } else if (token.isError) {
                context?.let {
                    token.showErrorToastWithFallback(it)
                }
            }
        }
    }


    /**
     * The top bar always allows navigating back from this screen.
     */
    override fun canNavigateBack() = true

    override fun initAppBar(
        model: AppBarModel,
        context: Context
    ) {
        model.setTitleRes(context, R.string.new_registration_key)
        // Shows a close icon in place of the default navigation icon.
        model.setNavIconRes(R.drawable.ic_close)
        model.setOverwriteDefaultIcon(true)
    }

    /**
     * Nothing to do here, because all view wiring happens through the binding in onCreateView.
     */
    override fun setupView(v: View, context: Context) {}


    /**
     * Scoped to this fragment by viewModels(), so its token request belongs to this screen.
     */
    val accountSettingsViewModel: AccountSettingsViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through an inflater cloned with the current theme's default style, so the
        // layout resolves its attributes from that theme.
        dataBinding = FragmentGenerateRegistrationTokenNewBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)),
            container,
            false
        ).apply {
            // Hands the listeners and the shared model to the layout, which binds controls and
            // displayed values to them.
            this.actionHandler = this@GenerateRegistrationTokenFragmentNew.actionHandler
            this.generateTokenModel = this@GenerateRegistrationTokenFragmentNew.uiModel
        }

        return dataBinding.root
    }
}
