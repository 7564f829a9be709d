/*
 * Deletes every COMPANY_MAPS row whose companyID equals the single bound parameter, as a reusable
 * shared statement.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteCompanyMapsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {

  public override fun createQuery(): String {
    return "DELETE FROM COMPANY_MAPS WHERE companyID = ?"
  }
}
