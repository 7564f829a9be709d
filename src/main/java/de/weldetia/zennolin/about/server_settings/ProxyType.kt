/*
 * Lists the proxy modes with their display strings; it is parcelable so it can travel in bundles,
 * and fromName turns a stored name back into a mode.
 */
package de.weldetia.zennolin.about.server_settings

import android.os.Parcelable
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ProxyType(@StringRes val textRes: Int) : StringResInterface, Parcelable {
    NONE(R.string.no_proxy),
    AUTO(R.string.proxy_auto_detect),
    HTTP(R.string.proxy_http),
    ;

    override val stringRes: Int
        get() = textRes

    companion object {
        /**
         * Keys are the constant names from toString, so lookup is case-sensitive and any unknown
         * name falls back to NONE.
         */
        private val map = values().associateBy(ProxyType::toString)
        fun fromName(proxyType: String) = map[proxyType] ?: NONE
    }
}
