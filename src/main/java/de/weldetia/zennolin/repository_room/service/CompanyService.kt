/*
 * Wraps the callback-based company connection in suspend functions. Each call hands the connection
 * a typed result listener plus the continuation's error listener, then suspends until one of them
 * resumes it with an ApiResponse. The connection is obtained once, when the object is initialized,
 * and all calls share it.
 */
package de.weldetia.zennolin.repository_room.service

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.CompanyConn
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.company.CompanySettings
import de.weldetia.zennolin_api.params.company.CompanyData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

internal object CompanyService : BaseService<CompanyConn>(ConnectionUtils.getConnection().getCompanyConn()) {
    suspend fun requestCompany(data: CompanyData): ApiResponse<Company>
        = suspendCoroutine { continuation ->
            connection.getDetails(data,
            object : CompanyConn.DetailsListener {
                override fun onResult(company: Company) {
                    continuation.resumeWithData(company)
                }
            }, continuation.continuationErrorListener())
    }

    suspend fun listCompanies(): ApiResponse<List<Company>>
        = suspendCoroutine { continuation ->
            connection.getMembers(
                object : CompanyConn.MemberListener {
                    // The ArrayList from the listener is passed on unchanged as the List result.
                    override fun onResult(list: ArrayList<Company>) {
                        continuation.resumeWithData(list)
                    }
                }, continuation.continuationErrorListener())
        }

    suspend fun quitCompany(data: CompanyData): ApiResponse<Boolean>
    = suspendCoroutine { continuation ->

        connection.quit(data, object : CompanyConn.QuitListener {
                // The quit listener carries no value, so success is reported as true. Failures
                // arrive through the error listener instead.
                override fun onResult() {
                    continuation.resumeWithData(true)
                }
            }, continuation.continuationErrorListener())
        }

    suspend fun getCompanySettings(data: CompanyData): ApiResponse<CompanySettings>
    = suspendCoroutine { continuation ->
        connection.getSettings(data, object : CompanyConn.SettingsListener {
            // The settings object is handed back as it arrives, with no further conversion.
            override fun onResult(settings: CompanySettings) {
                continuation.resumeWithData(settings)
            }
        }, continuation.continuationErrorListener())
    }
}
