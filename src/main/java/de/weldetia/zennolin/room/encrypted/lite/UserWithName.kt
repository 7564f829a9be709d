package de.weldetia.zennolin.room.encrypted.lite

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Lokales Datenobjekt eines Benutzers.
 *
 * @property userID Benutzer ID des Benutzers.
 * @property firstName Vorname des Benutzers.
 * @property lastName Nachname des Benutzers.
 * @property deleted Löschstatus des Benutzers.
 */
@Parcelize
data class UserWithName(
    override var userID: Long,
    override var firstName: String,
    override var lastName: String,
    override val deleted: APIDate?
) : SortedListBaseElement<BaseUserLite, Long>, BaseUserLite {

    /**
     * @see BaseUserLite.getActive
     */
    override fun getActive(): Date? =
        null

    /**
     * @see BaseUserLite.getOnline
     */
    override fun getOnline(): Boolean? =
        null

    /**
     * @see BaseUserLite.isContentDifferent
     */
    override fun isContentDifferent(model: BaseUserLite): Boolean {
        // Relies on the data-class equality, so any difference in ID, first name, last name or
        // deletion date counts as not the same; a model of another class is never equal.
        return this != model
    }

    /**
     * Vergleicht zwei [UserWithName] Objekte miteinanader.
     *
     * @param other Referenz auf das zu vergleichende Objekt.
     * @return < 0 if this < other, 0 if this == other, > 0 if this > other.
     *
     * @see Comparable.compareTo
     */
    override fun compareTo(other: BaseUserLite?): Int {
        // Orders by ID only; a null other compares as ID 0, so for example ID 5 against null gives
        // a positive result.
        return this.id.compareTo(other?.id ?: 0)
    }

    /**
     * Überprüft ob ein übergebener Benutzer andere Daten besitzt als das aktuelle [UserWithName] Objekt.
     *
     * @param model Referenz auf das zu vergleichende Objekt.
     * @return _true_, wenn die Daten unterschiedlich sind, sonst _false_.
     */
    override fun hasContentChanged(model: BaseUserLite?): Boolean {
        // A missing model always counts as changed; the ID is not compared here, only the names
        // and the deletion date.
        return if (model == null) {
            true
        } else if (this.firstName != model.firstName) {
            true
        } else if (this.lastName != model.lastName) {
            true
        } else this.deleted != model.deleted


    }

    /**
     * Erstellt eine exakte Kopie der aktuellen [UserWithName].
     *
     * @return neue [UserWithName] Instanz mit gleichen Daten wie die aktuelle Instanz.
     */
    override fun copy(): UserWithName {
        // Goes through the secondary constructor, which copies the same four values into a new
        // instance.
        return UserWithName(this)
    }

    /**
     * Sekundärer Konstruktor welcher anhand des übergebenen Benutzers ([user]) eine neue Instanz erstellt.
     *
     * @param user Referenz auf den Benutzer von welchem die Daten kopiert werden.
     */
    constructor(user: UserWithName) :
            this(user.id, user.firstName, user.lastName, user.deleted)

    /**
     * Written by hand so the output keeps the same field list as the generated data-class form.
     */
    override fun toString(): String {
        return "UserWithName(userID=$userID, firstName=$firstName, lastName=$lastName, deleted=$deleted)"
    }

    companion object {
        @JvmStatic
        fun createDummy(): UserWithName {
            // Needs the application context to read the dummy names; the ID is the unset marker
            // from unsetLong and the deletion date is null.
            return App.context.let {
                UserWithName(
                    unsetLong(),
                    it.getString(R.string.user_dummy_first_name),
                    it.getString(R.string.user_dummy_last_name),
                    null)
            }
        }
    }
}
