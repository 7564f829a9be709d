/*
 * Room query result that embeds a nullable company and loads the event whose company_id equals the
 * company's id.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.Event_Room

internal data class CompanyAndEvent(
    @Embedded
    val company: Company_Room?,

    @Relation(
        parentColumn = "id",
        entityColumn = "company_id",
    )
    val event: Event_Room,
)
