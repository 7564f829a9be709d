/*
 * Sends an email and an optional domain as request parameters, with device id on and client key
 * off. MethodDataJsonAdapter also reads and writes it as JSON.
 */
package de.weldetia.zennolin_api.params.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

import kotlin.jvm.JvmOverloads

@JsonClass(generateAdapter = true)
class MethodData @JvmOverloads constructor(
    @Json(name = "email") val email: String,
    @Json(name = "domain") var domain: String? = null,
) : ConnectionData() {
    /**
     * Changes this instance rather than a copy and returns it, so calls can be chained.
     */
    fun withDomain(domain: String?): MethodData {
        this.domain = domain
        return this
    }

    override fun isDeviceIdEnabled(): Boolean = true
    override fun isClientKeyEnabled(): Boolean = false

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("email", email)
            .putStringIfNotEmpty("domain", domain)
    }
}
