/*
 * Shows two email notification switches and keeps them in step with the account settings through
 * data binding. onCreateView builds a UIModel, which reads the starting switch states and row
 * visibilities from the settings at that moment, and hands it to the layout binding. Toggling a
 * switch sets a bindable property whose change callback sends the new value through
 * AccountSettingsViewModel and watches the result for the life of the view. If the result is an
 * error or false, the switch is flipped back and an error dialog is shown when a context is
 * available.
 */
package de.weldetia.zennolin.fragments.settings.email

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentPreferencesEmailNotificationsBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.themeSettings
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Fragment used to view and edit some email notification settings
 */
class EmailSettingsFragment : TopBarBaseFragment() {

    lateinit var binding: FragmentPreferencesEmailNotificationsBinding
    private lateinit var uiModel: UIModel

    val accountViewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
    }

    /**
     * The defaults for the backing fields are read from accountSettings when UIModel() is called,
     * so both switches start at the stored values.
     */
    inner class UIModel(
        private var _generalChecked: Boolean = accountSettings.emailNotificationEnabled,
        private var _newDevicesChecked: Boolean = accountSettings.emailNotificationNewDevicesEnabled
    ) : BaseObservable() {

        @get:Bindable
        var generalChecked: Boolean by bindDelegate(::_generalChecked) { _, newValue ->
            if (newValue == accountSettings.emailNotificationEnabled) return@bindDelegate
            // Observing with viewLifecycleOwner ties the result to the current view, so this
            // setter is only meant to run while the view exists.
            accountViewModel.updateReadStatusVisibility(newValue).observe(viewLifecycleOwner) { res ->
                if (res.isError || res.value == false) {
                    /* Something went wrong, so reset generalChecked to its previous value. */
                    generalChecked = !newValue
                    context?.let { res.showErrorDialog(it) }
                }
            }
        }

        @get:Bindable
        var newDevicesChecked: Boolean by bindDelegate(::_newDevicesChecked) { _, newValue ->
            if (newValue == accountSettings.emailNotificationNewDevicesEnabled) return@bindDelegate
            accountViewModel.updateOnlineStatusVisibility(newValue).observe(viewLifecycleOwner) { res ->
                if (res.isError || res.value == false) {
                    // Writing the opposite value goes back through this setter, so the bound
                    // switch moves back as well.
                    newDevicesChecked = !newValue
                    context?.let { res.showErrorDialog(it) }
                }
            }
        }

        @Bindable
        val generalVisibility = userSettings.isGeneralEmailAvailable().toVisibleVisibility()

        @Bindable
        val newDevicesVisibility = (userInformation.isEmailValidated || userSettings.emailValidation == EmailValidation.DEACTIVATED).toVisibleVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating through a themed clone applies the current theme's default style to this
        // layout without changing the host's inflater.
        val clonedInflater = inflater.cloneInContext(ContextThemeWrapper(inflater.context, themeSettings.currentThemeObject.defaultStyle))
        binding = FragmentPreferencesEmailNotificationsBinding.inflate(clonedInflater, container, false)
        uiModel = UIModel()
        binding.model = uiModel
        return binding.root
    }


    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.email_notifications)
    }


    override fun setupView(view: View, context: Context) {
    }

}
