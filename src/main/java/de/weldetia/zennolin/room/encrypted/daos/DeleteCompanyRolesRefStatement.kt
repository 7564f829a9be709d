/*
 * A reusable shared statement that deletes every CompanyRolesRef row for the companyID bound to
 * its single placeholder.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteCompanyRolesRefStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM CompanyRolesRef WHERE companyID = ?"
}
