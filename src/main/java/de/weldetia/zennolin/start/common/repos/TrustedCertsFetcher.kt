/*
 * Fetches the trusted domains, applies and sets them in CertificateUtils, and writes them as a
 * JSON array to a file named trustedCerts in the given directory. Progress goes to the flow as
 * loading, then success or error. An empty list, or a response that is neither success nor error,
 * ends in success without touching certificates or the file.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.coroutines.withContextBlock
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.Resource.Companion.error
import de.weldetia.zennolin.repository.Resource.Companion.loading
import de.weldetia.zennolin.repository.Resource.Companion.success
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.weldetia.zennolin_api.APIUtils.CertificateUtils
import de.weldetia.zennolin_api.model.auth.TrustedDomain
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import java.io.File

internal suspend fun FlowCollector<Resource<*>>.fetchTrustedCerts(certDir: File) {
    emit(loading())
    when (val response = AuthRepository.fetchTrustedDomainsOf()) {
        is ApiSuccessResponse<*> -> {
            // Type arguments are erased at runtime, so this cast checks only the response class,
            // not that its data holds TrustedDomain items.
            @Suppress("UNCHECKED_CAST")
            val response = response as ApiSuccessResponse<List<TrustedDomain>>
            val trustedDomains = response.data
            // An empty list ends here with success, so domains applied by an earlier run and the
            // stored file stay as they were.
            if (trustedDomains.isEmpty()) {
                emit(success(DataSource.API))
                return
            }

            CertificateUtils.applyTrustedDomains(trustedDomains)
            CertificateUtils.setTrustedDomains(trustedDomains)

            val outputJsonArray = JSONArray()
            for (trustedDomain in trustedDomains) {
                // Domains whose toJsonObject returns null are left out of the file, but they were
                // still applied above.
                trustedDomain.toJsonObject()?.let(outputJsonArray::put)
            }

            // The success emit runs back in the collector's context, after the file write in the
            // IO context has returned.
            withContextBlock(Dispatchers.IO) {
                val mostRecentCertStoreFileName = "trustedCerts"
                val mostRecentCertStore = File(certDir, mostRecentCertStoreFileName)
                FileUtils.writeStringToFile(mostRecentCertStore, outputJsonArray.toString())

                logDebug("wrote latest cert store")
            }
            emit(success(DataSource.API))
        }

        is ApiErrorResponse -> {
            logApiError(response.error)
            emit(error(response.error, DataSource.API))
        }

        else -> emit(success(DataSource.API))
    }
}
