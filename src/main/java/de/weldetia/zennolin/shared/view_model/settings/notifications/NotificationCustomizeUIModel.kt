/*
 * Holds the on/off state of notifications and vibration for one notification settings type, plus
 * the title of its chosen sound, for data binding. Each setter writes to the shared settings
 * object only when the value really changes, then notifies the binding for the switched property
 * and for its dependent label. The label getters name that property in @Bindable, so they are read
 * again after either notification. Choosing a sound stores the new id first, then loads its title
 * and assigns it to soundTitle through launchMain.
 */
package de.weldetia.zennolin.shared.view_model.settings.notifications

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.dialogs.SoundSelectDialog
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.utils.SystemUtils
import de.zennolin.messenger.settings.NotificationSettings
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType

data class NotificationCustomizeUIModel(
        var type: NotificationSettingsType,
        var _soundTitle: String
) : BaseObservable() {
    // Type used for all settings lookups, fixed at construction.
    private var selectedType: NotificationSettingsType = type
    /**
     * Assigned in the init block during construction, before any getter or setter can read it.
     */
    private var settings: NotificationSettings

    /**
     * Listing notificationsEnabled makes this label a dependent of that property: when it is true,
     * R.string.on is returned.
     */
    @Bindable(value = ["notificationsEnabled"])
    @StringRes
    fun getNotificationsLabelRes(): Int = when {
        isNotificationsEnabled() -> R.string.on
        else -> R.string.off
    }

    @Bindable
    fun isNotificationsEnabled(): Boolean = settings.isEnabledForType(selectedType)

    fun setNotificationsEnabled(enabled: Boolean) {
        // A write of the value already stored does nothing, so it fires no notifications.
        if (settings.isEnabledForType(selectedType) != enabled) {
            settings.setEnabledForType(enabled, selectedType)
            // Property ids from the generated BR class.
            notifyPropertyChanged(543)
            onNotificationsEnabledChanged(0)
        }
    }

    // The value is ignored; only the label binding is notified.
    fun onNotificationsEnabledChanged(stringRes: Int) {
        notifyPropertyChanged(544)
    }

    @Bindable(value = ["vibrationEnabled"])
    fun getVibrationLabelRes(): Int = when {
        isVibrationEnabled() -> R.string.on
        else -> R.string.off
    }

    @Bindable
    fun isVibrationEnabled(): Boolean = settings.isVibrationEnabledForType(selectedType)

    /**
     * ## setVibrationEnabled
     *
     * Setzt das Vibrationsfeedback über die Einstellungen.
     *
     * Wenn sich die Einstellungen für die Vibration ändern wird [onVibrationEnabledChanged]
     * aufgerufen.
     */
    fun setVibrationEnabled(enabled: Boolean) {
        // Same rule as notifications: an unchanged value causes no write and no notifications.
        if (settings.isVibrationEnabledForType(selectedType) != enabled) {
            settings.setVibrationEnabledForType(enabled, selectedType)
            notifyPropertyChanged(849)
            onVibrationEnabledChanged(0)
        }
    }

    // The value is ignored; only the label binding is notified.
    fun onVibrationEnabledChanged(stringRes: Int) {
        notifyPropertyChanged(850)
    }

    /**
     * Bindbarer Titel des Sounds, gespeichert in [_soundTitle].
     */
    @get:Bindable
    var soundTitle: String by bindDelegate(this::_soundTitle)

    fun showSoundSelectDialog(callerView: View) {
        // The dialog opens with the stored sound id preselected, and its callback receives the id
        // the user picks.
        val selectedId: Int = settings.getSoundForType(selectedType)
        SoundSelectDialog(
                callerView.context,
                selectedId
        ) { soundId: Int -> onSoundItemChecked(callerView, soundId) }
                .show()
    }

    private fun onSoundItemChecked(view: View, soundId: Int) {
        // The id is stored before the title lookup, so the saved choice does not wait on the title
        // load.
        settings.setSoundForType(soundId, selectedType)
        SystemUtils.loadSoundTitle(view.context, soundId) { name: String -> launchMain { soundTitle = name } }
    }

    init {
        settings = notificationSettings
    }
}
