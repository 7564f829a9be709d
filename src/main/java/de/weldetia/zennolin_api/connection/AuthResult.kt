/*
 * Outcome of an authentication check: a success flag, the user's info and the user's companies.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company

data class AuthResult(
    val success: Boolean,
    val userInfo: UserInfo,
    val companies: List<Company>
)
