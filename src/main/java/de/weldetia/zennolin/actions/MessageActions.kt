/*
 * Sends message actions to the server (refresh by ID or hash, flag, unflag, like, unlike, delete)
 * and writes the results back into the local message store. Both kinds of refresh end in
 * saveRefreshedMessage, which saves the sender and the message in launchIo blocks, combines the
 * fetched message with the stored copy, inserts it, and only then calls the listener. Like and
 * unlike start a refresh from their completion callback. Flag and unflag change the stored flag
 * only when the server reports success. A caller that passes no error listener gets one that logs
 * the API error.
 */
package de.weldetia.zennolin.actions

import de.weldetia.zennolin.api_manager.MessageManager
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.BaseConn
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.params.messages.FlagData
import de.weldetia.zennolin_api.params.messages.HashData
import de.weldetia.zennolin_api.params.messages.MessageData
import de.weldetia.zennolin_api.params.messages.MessagesData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logWarning

import kotlin.jvm.JvmStatic

object MessageActions {
  /**
   * Called only after the refreshed message has been inserted into the local store; sender is null
   * when the server response carried none.
   */
  fun interface OnMessageRefreshedListener {
    fun onMessageRefreshed(message: Message, sender: IUser?)
  }

  /**
   * JvmOverloads gives Java callers overloads that leave out one or both listeners, so they
   * default to null.
   */
  @JvmStatic
  @JvmOverloads
  fun refreshMessage(
    messageID: Long,
    listener: OnMessageRefreshedListener? = null,
    errorListener: OnErrorListener? = null
  ) {
    // IDs below 1 make no request and never reach either listener; for example, 0 returns
    // silently.
    if (messageID < 1) return

    ConnectionUtils.getConnection()
      .messageConn
      .getMessageInfo(
        MessagesData(messageID),
        { message, sender -> handleRefreshed(listener, message, sender) },
        errorListener ?: OnErrorListener { error -> logRefreshError(error) }
      )
  }

  @JvmStatic
  private fun refreshFromMessage(message: Message, listener: OnMessageRefreshedListener?) {
    // Passing null as the error listener lets refreshMessageByHash supply its logging default.
    refreshMessageByHash(message.getHash(), listener, null)
  }

  @JvmOverloads
  @JvmStatic
  fun refreshMessageByHash(
    hash: String?,
    listener: OnMessageRefreshedListener? = null,
    errorListener: OnErrorListener? = null
  ) {
    // A null hash makes no request, and neither listener is ever called.
    if (hash == null) return

    ConnectionUtils.getConnection().messageConn.getMessageHash(
      HashData(hash),
      { message, sender -> handleHashRefreshed(listener, message, sender) },
      errorListener ?: OnErrorListener { error -> logHashRefreshError(error) }
    )
  }

  private fun logRefreshError(error: Error?) {
    error?.let { it.logApiError() }
  }

  private fun handleHashRefreshed(
    listener: OnMessageRefreshedListener?,
    refreshedMessage: Message,
    sender: User?
  ) {
    saveRefreshedMessage(refreshedMessage, sender, listener)
  }

  private fun logHashRefreshError(error: Error?) {
    error?.let { it.logApiError() }
  }

  private fun handleRefreshed(
    listener: OnMessageRefreshedListener?,
    refreshedMessage: Message,
    sender: User?
  ) {
    saveRefreshedMessage(refreshedMessage, sender, listener)
  }

  @JvmStatic
  fun unflagMessageById(messageID: Long) {
    ConnectionUtils.getConnection().messageConn
      .unflagMessage(
        FlagData(messageID),
        object : BaseConn.SuccessListener {
          // The anonymous listener captures messageID so that applyFlagResult knows which stored
          // message to update.
          override fun onResult(success: Boolean) = handleUnflagResult(messageID, success)
        },
        { error -> logUnflagError(error) }
      )
  }

  @JvmStatic
  fun unflagMessage(message: Message) {
    // Uses the primitive ID, so a Message without a stored ID is passed through as whatever
    // getIDPrimitive returns.
    unflagMessageById(message.getIDPrimitive())
  }

  private fun handleUnflagResult(
    messageID: Long, success: Boolean
  ) = applyFlagResult(success, messageID, false)

  private fun logUnflagError(error: Error?) {
    error?.let { it.logApiError() }
  }

  @JvmStatic
  fun unlikeMessageById(
    messageID: Long,
    listener: OnMessageRefreshedListener?,
  ) {
    // The unlike runs first and the refresh only starts from its completion callback, so the
    // refetched copy is written after the unlike rather than raced by it.
    MessageManager.unlikeMessage(MessageData(messageID)) {
      // Passes no error listener, so a failed refresh after an unlike is only logged.
      refreshAfterUnlike(messageID, listener)
    }
  }

  @JvmStatic
  fun unlikeMessage(
    message: Message,
    listener: OnMessageRefreshedListener?,
  ) {
    unlikeMessageById(message.getIDPrimitive(), listener)
  }

  private fun refreshAfterUnlike(
    messageID: Long,
    listener: OnMessageRefreshedListener?,
  ) {
    refreshMessage(messageID, listener)
  }

  @JvmStatic
  fun deleteMessageById(messageID: Long, sendState: SendState) {
    when (sendState) {
      // A failed send removes the local copy; every other state has the server delete the message,
      // whose result is ignored.
      SendState.FAILED -> {
        MessageDataManager.INSTANCE.deleteMessageFromDB(messageID)
      }

      else -> {
        MessageManager.deleteMessage(MessageData(messageID)) {
          /* Ignored */
        }
      }
    }
  }

  @JvmStatic
  fun deleteMessage(message: Message) {
    // The message's own sendState decides between deleting the local copy and deleting on the
    // server.
    deleteMessageById(message.getIDPrimitive(), message.sendState)
  }

  @JvmStatic
  fun flagMessageById(messageID: Long) {
    ConnectionUtils.getConnection().messageConn
      .flagMessage(
        FlagData(messageID),
        object : BaseConn.SuccessListener {
          override fun onResult(success: Boolean) = handleFlagResult(messageID, success)
        },
        { error -> logFlagError(error) }
      )
  }

  @JvmStatic
  fun flagMessage(message: Message) {
    flagMessageById(message.getIDPrimitive())
  }

  private fun handleFlagResult(
    messageID: Long, success: Boolean
  ) = applyFlagResult(success, messageID, true)

  private fun logFlagError(error: Error?) {
    error?.let { it.logApiError() }
  }

  @JvmStatic
  fun likeMessageById(
    messageID: Long,
    listener: OnMessageRefreshedListener?,
  ) {
    // The refresh is chained on the like's callback so the server copy is fetched only once the
    // like has finished.
    MessageManager.likeMessage(MessageData(messageID)) {
      refreshAfterLike(messageID, listener)
    }
  }

  @JvmStatic
  fun likeMessage(
    message: Message,
    listener: OnMessageRefreshedListener?,
  ) {
    likeMessageById(message.getIDPrimitive(), listener)
  }

  private fun refreshAfterLike(
    messageID: Long,
    listener: OnMessageRefreshedListener?,
  ) {
    refreshMessage(messageID, listener)
  }

  /**
   * Shared by flag and unflag: isFlagged is true after flagMessageById and false after
   * unflagMessageById, and success is the server's answer.
   */
  private fun applyFlagResult(success: Boolean, messageID: Long, isFlagged: Boolean) {
    if (!success) {
      logWarning("Message %d could not be flagged, server returned false.", messageID)
      return
    }

    // If the message is not in the local store, the server change stands but there is no local
    // copy to update.
    val message = MessageDataManager.INSTANCE.getMessageFromDB(messageID) ?: return
    message.setFlagged(isFlagged)
    // Writes the changed flag back so the stored copy matches the server state that was just
    // reported.
    MessageDataManager.INSTANCE.updateMessage(message)
  }

  private fun saveRefreshedMessage(
    refreshedMessage: Message,
    sender: IUser?,
    listener: OnMessageRefreshedListener? = null
  ) {
    // The sender is saved in its own launchIo block, separate from the message insert below.
    sender?.let {
      launchIo {
        UserRepository.saveUsers(listOf(it))
      }
    }
    launchIo {
      // The kind is set to the "message" key before storing, whatever kind the fetched object had.
      refreshedMessage.setKindFromKey("message")

      // Looks up the stored copy under the same ID; when none exists, the fetched message is
      // stored as it is.
      val oldMessage = MessageDataManager.INSTANCE.getMessageFromDB(refreshedMessage.getIDPrimitive())
      oldMessage?.let { refreshedMessage.mergeMissingFromOld(it) }

      // The listener runs from the insert's completion callback, so it receives the message only
      // after it has been written.
      MessageDataManager.INSTANCE.insertMessage(refreshedMessage) {
        notifyListener(listener, refreshedMessage, sender)
      }
    }
  }

  private fun notifyListener(
    listener: OnMessageRefreshedListener?,
    message: Message,
    user: IUser?
  ) {
    listener?.onMessageRefreshed(message, user)
  }

  /**
   * Keeps the flag-limit case apart from other errors, with one callback for each.
   */
  interface OnMessageFlagErrorListener {
    fun onError(error: Error)

    fun onFlagLimitReached()
  }

}
