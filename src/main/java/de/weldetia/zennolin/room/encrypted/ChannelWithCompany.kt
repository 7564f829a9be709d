/*
 * Room query result that embeds a channel row and loads the company whose company_id equals the
 * channel's companyID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Company_Room

internal data class ChannelWithCompany(
    @Embedded
    val channel: Channel_Room,

    @Relation(
        parentColumn = "companyID",
        entityColumn = "company_id",
    )
    val company: Company_Room,
)
