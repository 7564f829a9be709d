/*
 * Holds the answer to a register-token lookup: the inviting user, the company and the role. It is
 * built from a ServerJsonObject payload and exposed through the RegisterTokenAnswer getters.
 */
package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.Role
import de.weldetia.zennolin_api.model.user.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegisterTokenAnswerAPI(
    private val inviter: IUser?,
    private val company: Company?,
    private val role: IRole?
) : ChangeableBaseModel<RegisterTokenAnswerAPI>(), RegisterTokenAnswer {

    /**
     * The payload key "user", not "inviter", fills the inviter field; each object is read as its
     * concrete class (User, Role) and stored under the interface type.
     */
    @Keep
    constructor(payload: ServerJsonObject) : this(
        inviter = payload.optObject("user", User::class.java),
        company = payload.optObject("company", Company::class.java),
        role = payload.optObject("role", Role::class.java)
    )

    override fun getInviter(): IUser? = inviter

    override fun getCompany(): Company? = company

    override fun getRole(): IRole? = role

    /**
     * Every field comes straight from the payload, so there is no older state to carry over.
     */
    override fun mergeMissingFromOld(other: RegisterTokenAnswerAPI) {
        // nothing to merge
    }

    /**
     * Calls the data-class copy with the current values, so the new instance shares the same
     * inviter, company and role objects.
     */
    override fun copy(): RegisterTokenAnswerAPI = copy(
        inviter = inviter,
        company = company,
        role = role
    )

    /**
     * Uses data-class equality over the three constructor properties, so any difference in
     * inviter, company or role counts as a change.
     */
    override fun isChanged(other: RegisterTokenAnswerAPI): Boolean = this != other
}
