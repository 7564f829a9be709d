/*
 * Suspending endpoint calls added to RegisterConn and AccountConn. One parses the registration
 * auth response into an AuthResult, and the other reports a password change as a success flag.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.params.account.NewPasswordData
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.response.ApiResponse

suspend fun RegisterConn.checkRegisterAuth(authData: CheckAuthData): ApiResponse<AuthResult> {
    return "/register/auth".connect(authData)
        .mapWithEndpoint("/register/auth") {
            // Builds the result only when the "user" object, its "userinfo" and its
            // "company_memberships" all read successfully; otherwise the lambda yields null to
            // mapWithEndpoint.
            it.optJSONObject("user")?.let { user ->
                user.optObject("userinfo", UserInfo::class.java)?.let { userInfo ->
                    user.optArrayList("company_memberships", ArrayList(), Company::class.java)?.let { companies ->
                        AuthResult(success = true, userInfo = userInfo, companies = companies)
                    }
                }
            }
        }
}

suspend fun AccountConn.changePassword(newPasswordData: NewPasswordData): ApiResponse<Boolean> {
    // Reads the response's "success" field through connectForSuccess.
    return "/account/change_password".connectURLForSuccessResult(newPasswordData)
}
