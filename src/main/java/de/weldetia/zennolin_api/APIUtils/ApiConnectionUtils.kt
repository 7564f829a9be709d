/*
 * Small helpers for HTTP handling: a fixed no-network Error for a given path, the upper bound of
 * success codes, and query building.
 */
package de.weldetia.zennolin_api.APIUtils

import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import kotlin.jvm.JvmStatic

internal object ApiConnectionUtils {

    /**
     * Upper end of the 2xx status range.
     */
    const val maxSuccessCode = 299

    @JvmStatic
    fun noNetworkError(path: String) = Error(ErrorCode.NO_NETWORK_ERROR, "Network is unreachable", "There is no network connection", path)

    @JvmStatic
    fun appendQuery(urlString: String) = "$urlString?${normalizeParams("")}"

    private fun normalizeParams(postString: String): String {
        val normalisedString = StringBuilder()
        val pairs = postString.split("&")
        // Keeps only the name before the first "=" of each "&"-separated pair and rejoins the
        // names with "&", so "a=1&b=2" becomes "a&b".
        pairs.forEachIndexed { i, pair ->
            var intermediate: String = pair.split("=").firstOrNull() ?: "=\uD83D\uDD95\uD83C\uDFFB"
            if (i + 1 < pairs.size)
                intermediate += "&"
            normalisedString.append(intermediate)
        }
        return normalisedString.toString()
    }

}
