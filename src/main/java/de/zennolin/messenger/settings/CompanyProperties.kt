package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import java.io.File
import org.jetbrains.annotations.TestOnly

/**
 * Bietet Settings für die Company des aktuellen Users.
 * @param context Context (wird nur genutzt zum Erzeugen von SharedPreferences)
 * @param name Name des Preference Containers
 */
class CompanyProperties(
        context: Context,
        name: String = "preferences_company"
) : BaseSettings(context, name) {

    /**
     * Company ID des aktuellen Users. A change raises [Settings.CompanyChangedEvent].
     */
    var companyID by mappedLongSetting("preferences_company_id", -1L, { it }, { it }, { Settings.eventBus.post(Settings.CompanyChangedEvent()) })

    /**
     * Company Name des aktuellen Users.
     */
    @set:TestOnly
    var companyName by stringSetting("preferences_company_name", "")

    /**
     * Max Anzahl an Usern, welche diese Firma haben darf.
     */
    @set:TestOnly
    var maxUsers by intSetting("preferences_company_max_users", 0)

    /**
     * Anzahl der in dieser Company angelegten Usern.
     */
    var createdUserCount by longSetting("preferences_company_created_user_count", 0L)

    /**
     * Anzahl der in dieser Company aktuell aktiven User.
     */
    @set:TestOnly
    var activeUserCount by longSetting("preferences_company_user_count", 0L)

    /**
     * True, wenn Online Bezahlung für diese Company aktiviert ist.
     */
    var onlinePaymentEnabled by booleanSetting("preferences_company_online_payment", false)

    /**
     * True, wenn diese Company eine Freemium Company ist.
     */
    @set:TestOnly
    var isFreemium by booleanSetting("preferences_company_fremium", false)

    /**
     * Speicherquota dieser Company.
     */
    @set:TestOnly
    var quota by longSetting("preferences_company_quota", 0L)

    /**
     * Logo dieser company.
     */
    @set:TestOnly
    var logo by stringSetting("preferences_company_logo", "")

    /**
     * Url des Logo dieser Company.
     */
    @set:TestOnly
    var logoURL by stringSetting("preferences_company_logo_url", "")

    /**
     * -1 marks "no manager". reset writes it, but applyCompany never sets it.
     */
    @set:TestOnly
    var managerID by longSetting("preferences_company_manager", -1L)

    /** Registriert ein Firmen Objekt bei diesen Settings. Übertragt alle relevanten Daten des Models in die
     * Settings.
     * @param company Firmen Objekt, welches registriert werden soll
     */
    fun applyCompany(company: Company_Room) {
        // Copies every company field except managerID, which keeps its previous value.
        companyID = company.companyId
        companyName = company.name

        maxUsers = company.maxUsers
        createdUserCount = company.createdUserCount
        activeUserCount = company.userCount

        // The flags are nullable; a comparison with true maps null to false.
        onlinePaymentEnabled = company.onlinePayment == true
        isFreemium = company.freemium == true

        quota = company.quota

        logo = company.logo
        logoURL = company.logoURL
    }

    /**
     * Ermittelt die Datei, in welcher das Logo für die Vorschau enthalten ist.
     * @param context Context, unter welcher der Zugriff auf Daten erfolgen soll.
     */
    fun getPreviewFile(context: Context): File {
        // Takes everything after the first "/" as the file name. With no "/", indexOf returns -1,
        // so the whole string is used. For example, "logos/a.png" becomes "a.png". An empty
        // logoURL gives an empty name, which resolves to the previews directory itself.
        val previewName = logoURL.substring(logoURL.indexOf("/") + 1)

        val previewDir = context.filesDir
        // Preview files are expected under filesDir/previews.
        val parentDir = File(previewDir, "previews")
        return File(parentDir, previewName)
    }

    /**
     * fullReset is ignored here; every field goes back to the same defaults its delegate uses.
     */
    override fun reset(fullReset: Boolean) {
        companyID = -1L
        companyName = ""
        maxUsers = 0
        activeUserCount = 0L
        createdUserCount = 0L
        onlinePaymentEnabled = false
        isFreemium = false
        quota = 0L
        logo = ""
        logoURL = ""
        managerID = -1L
    }
}
