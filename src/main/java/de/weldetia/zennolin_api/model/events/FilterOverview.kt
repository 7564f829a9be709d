/*
 * Builds a parcelable filter model from a server JSON object: a list of companies, plus per
 * company its id, name and channels. The outer constructor parses the nested CompanyChannels first
 * and then stamps each channel with its owning company id.
 */
package de.weldetia.zennolin_api.model.events

import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.company.Company
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterOverview(
    val companies: List<Company>,
    val companyChannels: List<CompanyChannels>

) : Parcelable {
    @Keep
    constructor(obj: ServerJsonObject) : this(
        obj.optArrayList("companies", arrayListOf<Company>(), Company::class.java) ?: emptyList(),
        obj.optArrayList("companies_channels", arrayListOf<CompanyChannels>(), CompanyChannels::class.java) ?: emptyList()
    ) {
        // Runs after both lists are parsed; each channel receives the companyID of the group it
        // was listed under, so channels under a group without "id" get -1.
        companyChannels.forEach { companyChannels ->
            companyChannels.channels.forEach { channel ->
                channel.setCompanyId(companyChannels.companyID)
            }
        }
    }

    @Parcelize
    data class CompanyChannels(
        val companyID: Long,
        val companyName: String,
        val channels: List<Channel>
    ) : Parcelable {
        /**
         * A missing "id" yields -1, and a missing "channels" array yields an empty list.
         */
        @Keep
        constructor(obj: ServerJsonObject) : this(
            obj.optLong("id", -1L),
            obj.optString("name"),
            obj.optArrayList("channels", arrayListOf<Channel>(), Channel::class.java) ?: emptyList()
        )
    }
}
