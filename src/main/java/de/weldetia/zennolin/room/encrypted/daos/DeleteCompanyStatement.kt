/*
 * A reusable shared statement that deletes the Companies row whose companyID is bound to its
 * single placeholder.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteCompanyStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Companies WHERE companyID = ?"
}
