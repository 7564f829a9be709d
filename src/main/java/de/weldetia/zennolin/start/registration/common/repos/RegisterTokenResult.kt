/*
 * Bundles the inviter, company and role from a RegisterTokenAnswer with its token into one
 * Parcelable value that can be passed between Android components. Any of the three may be null,
 * while the token is required.
 */
package de.weldetia.zennolin.start.registration.common.repos

import android.os.Parcelable
import de.weldetia.zennolin_api.model.auth.RegisterTokenAnswer
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUser
import kotlinx.parcelize.Parcelize

/**
 * Fasst Einlader, Firma und Rolle aus einer [RegisterTokenAnswer] zusammen mit dem Token zusammen.
 */
@Parcelize
data class RegisterTokenResult(
    val inviter: IUser?,
    val company: Company?,
    val role: IRole?,
    val token: String
) : Parcelable {
    constructor(registerTokenAnswer: RegisterTokenAnswer, token: String) : this(
        registerTokenAnswer.inviter,
        registerTokenAnswer.company,
        registerTokenAnswer.role,
        token
    )
}
