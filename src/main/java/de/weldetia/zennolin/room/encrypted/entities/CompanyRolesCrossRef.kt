/*
 * Links companies to roles in a join table. The composite key rejects a duplicate pair, and the
 * extra index serves lookups by roleID.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "CompanyRolesRef",
    primaryKeys = ["companyID", "roleID"],
    indices = [Index(value = ["roleID"])]
)
data class CompanyRolesCrossRef(

    val companyID: Long,

    val roleID: Long,
)
