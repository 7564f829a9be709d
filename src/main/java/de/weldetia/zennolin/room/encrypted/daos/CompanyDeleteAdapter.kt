/*
 * Deletes the `Companies` row whose `companyID` matches the entity's companyId. Room's delete
 * adapter builds the statement from createQuery and calls bind for each entity before running it,
 * so no other entity field matters.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Company_Room

@Suppress("unused", "UNCHECKED_CAST")
public class CompanyDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Company_Room>(database) {
  protected override fun createQuery(): String = "DELETE FROM `Companies` WHERE `companyID` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
    statement.bindLong(1, entity.companyId)
  }
}
