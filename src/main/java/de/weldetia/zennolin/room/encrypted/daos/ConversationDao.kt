package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for Conversations; Flow-returning queries emit again whenever the Conversations table
 * changes.
 */
@Dao
public interface ConversationDao : BaseDao<Conversation_Room> {
  /**
   * Synchronous query
   * Delete conversation by given id
   */
  @Query("DELETE FROM Conversations WHERE conversation_id = :conversationID")
  public fun deleteById(conversationID: Long)

  /**
   * Get all conversations that contains search within name
   */
  @Query("SELECT * FROM Conversations WHERE name LIKE :search")
  public fun searchByName(search: String): Flow<List<Conversation_Room>>

  /**
   * Asynchronous query
   * Get conversation by given id
   */
  @Query("SELECT * FROM Conversations WHERE conversation_id = :conversationID")
  public fun observeById(conversationID: Long): Flow<Conversation_Room?>

  /**
   * Suspending call
   * Delete conversation by given id
   */
  @Query("DELETE FROM Conversations WHERE conversation_id = :conversationID")
  public suspend fun deleteByIdSuspend(conversationID: Long)

  /**
   * Delete conversations by given ids
   */
  @Query("DELETE FROM Conversations WHERE conversation_id in (:conversationID)")
  public fun deleteByIds(vararg conversationID: Long)

  /**
   * Get all conversation rooms
   */
  @Query("SELECT * FROM Conversations")
  public fun getAll(): Flow<List<Conversation_Room>>

  /**
   * Suspending call
   * Delete conversations by given ids
   */
  @Query("DELETE FROM Conversations WHERE conversation_id IN (:conversationIDs)")
  public suspend fun deleteByIdsSuspend(conversationIDs: Set<Long>)

  /**
   * Asynchronous query
   * Get conversations by given ids
   */
  @Query("SELECT * FROM Conversations WHERE conversation_id IN (:conversationIDs)")
  public fun observeByIds(conversationIDs: Set<Long>): Flow<List<Conversation_Room>>
}
