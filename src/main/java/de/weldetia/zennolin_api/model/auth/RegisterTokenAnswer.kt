package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.Role
import de.weldetia.zennolin_api.model.user.User

/**
 * @property inviter der Nutzer der den Einladungstoken erzeugte
 * @property company die Firma zu welcher der Nutzer eingeladen wird
 * @property role die Rolle auf die der Nutzer eingeladen wird
 */
data class RegisterTokenAnswer(
    val inviter: IUser?,
    val company: Company?,
    val role: IRole?,
) {
    /**
     * The inviter comes from the "user" key, not "inviter"; each part is null when absent from the
     * payload.
     */
    @Keep
    constructor(payload: ServerJsonObject) : this(
        payload.optObject("user", User::class.java),
        payload.optObject("company", Company::class.java),
        payload.optObject("role", Role::class.java)
    )
}
