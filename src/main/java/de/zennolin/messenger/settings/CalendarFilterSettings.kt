package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.other.extensions.removeOrAdd
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room

class CalendarFilterSettings(
        context: Context,
        preferencesProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider
) : BaseSettings(context, "settings_calendar_filter", preferencesProvider) {

    /**
     * Gibt zurück bzw. legt fest, ob persönliche Termine im Kalender angezeigt werden.
     */
    var showPrivate by booleanSetting("calendar_hidden_private", true)

    /**
     * Stores the IDs of hidden companies. A company counts as visible when its ID is absent, so an
     * empty set means everything is shown.
     */
    private var _hiddenCompanies by longSetSetting("calendar_hidden_organisations", LinkedHashSet())

    private var _hiddenChannels by longSetSetting("calendar_hidden_channels", LinkedHashSet())

    /**
     * Removes the keys directly, then clears the cached sets as well, so the delegates do not keep
     * returning stale IDs.
     */
    override fun reset(fullReset: Boolean) {
        preferences.removePref("calendar_hidden_organisations")
        preferences.removePref("calendar_hidden_private")
        preferences.removePref("calendar_hidden_channels")

        // The in-memory sets are cleared too; removing the keys alone would not reset these
        // objects.
        _hiddenChannels.clear()
        _hiddenCompanies.clear()
    }

    /**
     * Gibt alle versteckten CHANNEL zurück
     * @return Liste der versteckten CHANNEL
     */
    val hiddenChannelIds: Set<Long>
        get() = _hiddenChannels

    /**
     * Gibt alle als versteckt gekennzeichneten organisationen zurück
     * @return Liste der hidden organisationen
     */
    val hiddenCompanyIds: Set<Long>
        get() = _hiddenCompanies

    /**
     * Gibt zurück ob der CHANNEL mit id channelID angezeigt wird.
     * @param channelID Id des zu überprüfenden CHANNEL
     * @return booleanischer Wert, ob der CHANNEL zur Zeit angezeigt wird.
     */
    fun isChannelVisible(channelID: Long) = !_hiddenChannels.contains(channelID)

    /**
     * Gibt zurück ob die Organisation mit id companyID angezeigt wird.
     * @param companyID Id der zu überprüfenden Organisation
     * @return booleanischer Wert, ob die Organisation zur Zeit angezeigt wird.
     */
    fun isCompanyVisible(companyID: Long) = !_hiddenCompanies.contains(companyID)
    /**
     * Überprüft die Sichtbarkeit eines Filters:
     * @return Ob der `filter` sichtbar ist, oder nicht
     */
    fun isVisible(id: Long, type: EventFilter_Room.EventFilterType) = when (type) {
        // Only CHANNEL and COMPANY are checked against the sets; any other type is always reported
        // as not visible.
        EventFilter_Room.EventFilterType.CHANNEL -> isChannelVisible(id)
        EventFilter_Room.EventFilterType.COMPANY -> isCompanyVisible(id)
        else -> false
    }


    /**
     * Legt fest ob der CHANNEL mit der Id channelID angezeigt werden soll
     * @param channelID Id des CHANNEL
     * @param isOn      ob angezeigt
     */
    fun setChannelVisibility(channelID: Long, isOn: Boolean) {
        // Passes the visibility flag to removeOrAdd, which updates the hidden set for this ID.
        _hiddenChannels.removeOrAdd(channelID, isOn)
        // Self-assignment persists the changed set through the delegate's setter.
        _hiddenChannels = _hiddenChannels
    }

    /**
     * Legt fest ob die Organisation mit der Id companyID angezeigt werden soll
     * @param companyID Id der Organisation
     * @param isOn      ob angezeigt
     */
    fun setCompanyVisibility(companyID: Long, isOn: Boolean) {
        _hiddenCompanies.removeOrAdd(companyID, isOn)
        // Writes the changed set back so it is saved to preferences.
        _hiddenCompanies = _hiddenCompanies
    }
}
