/*
 * Login reply carrying a client key and user info, which Moshi maps from the JSON keys client_key
 * and userinfo.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.model.user.IUserInfo

@JsonClass(generateAdapter = true)
data class APILoginResponse(
    @Json(name = "client_key") val clientKey: String,
    @Json(name = "userinfo") val userInfo: IUserInfo
)
