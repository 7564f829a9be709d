/*
 * Keeps the in-memory live location shares, keyed by message ID, in step with the server. Socket
 * events reach onLiveLocationChanged, which passes updates to processLocationUpdate and
 * cancellations to scheduleLocationUpdate. Both paths load the message, decrypt the coordinates
 * with the chat key when needed, write them to the message store, emit the share on shareFlow and
 * post an event on the message event bus. Outgoing positions go through sendLocationUpdate, while
 * stopLiveLocation cancels a share on the server and then publishes an end date. processedIds is
 * shared by all these paths, and once a message ID is in it, later events for that ID are ignored.
 */
package de.zennolin.messenger.chat.main.attachment.live_location

import android.location.Location
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.socket.object_changed.LiveLocationChanged
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.StaticLocation
import de.weldetia.zennolin_api.model.user.location.decryptCoordinates
import de.weldetia.zennolin_api.model.user.location.encryptCoordinates
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logWarning
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object LiveLocationRepository {
    /**
     * Entries come from addShare. They leave through removeShare, clearShares, pruning in
     * getActiveShares, cancel events, or when another share is registered for the same chat.
     */
    private val liveLocationShares: ConcurrentHashMap<Long, LiveLocationShare> = ConcurrentHashMap()

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the share, and a share emitted while nobody collects is lost.
     */
    private val mutableShareFlow: MutableSharedFlow<LiveLocationShare> = MutableSharedFlow()
    val shareFlow: Flow<LiveLocationShare> = mutableShareFlow

    /**
     * Holds the message IDs that publishLocationUpdate has handled. Nothing here ever removes an
     * entry, so once an ID is present the update, cancel and stop paths skip it for the life of
     * the process.
     */
    private val processedIds: MutableSet<Long> =
        Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

    /**
     * connectionError is true only when a failed send carried the NO_NETWORK_ERROR code. success
     * mirrors the server's boolean and falls back to false.
     */
    data class LocationUpdateResult(val success: Boolean, val connectionError: Boolean)

    init {
        // Runs on first access to the object, so that the @Subscribe method onLiveLocationChanged
        // starts receiving LiveLocationChanged events from the socket.
        Socket.eventBus.register(this)
    }

    /**
     * Used for canceled shares: it drops the local share and publishes the final state, unless
     * this ID was already published.
     */
    private fun scheduleLocationUpdate(liveLocation: LiveLocation) {
        if (processedIds.contains(liveLocation.messageID))
            return
        launchIo {
            liveLocationShares.remove(liveLocation.messageID)
            publishLocationUpdate(liveLocation)
        }
    }

    /**
     * Removes shares that have no end date or whose end lies in the past; the expired ones are stopped as well.
     */
    private fun removeExpiredShares() {
        val now = System.currentTimeMillis()
        // The predicate runs once per entry. A share with no end yields true and is dropped
        // without any server call. An ended share is dropped and also canceled on the server in
        // its own coroutine; for example, an end of 10:00 checked at 10:05 gives true.
        liveLocationShares.entries.removeAll { entry ->
            var result = true
            entry.value.model.end?.let { end ->
                result = end.time < now
                if (result) {
                    launchIo {
                        stopLiveLocation(entry.value.model.messageID)
                    }
                }
            }
            return@removeAll result
        }
    }

    private fun publishLocationUpdate(liveLocation: LiveLocation) {
        launchIo {
            // The ID is marked before the message lookup. A concurrent update or cancel for the
            // same ID therefore already sees it as handled and returns early.
            processedIds.add(liveLocation.messageID)
            // suspendCoroutine bridges the callback listener. The coroutine resumes when
            // onMessageLoaded runs and stays suspended if it never does.
            val message: Message? =
                suspendCoroutine { continuation ->
                    MessageDataManager.INSTANCE.getMessage(liveLocation.messageID, object :
                        MessageDataManager.GetMessageListener {
                        override fun onMessageLoaded(message: Message?) {
                            continuation.resume(message)


                        }
                    })
                }
            // For an unknown message nothing is stored or emitted, but the ID stays marked in
            // processedIds.
            if (message == null) return@launchIo
            val chatId = message.chatId
            val chatType = message.chatType
            if (liveLocation.isEncrypted) {
                val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(
                    message.chatType,
                    message.chatId
                )
                // The coordinates are decrypted in place before storing, so the database, the flow
                // and the event all get plain coordinates. A missing chat key throws
                // NullPointerException inside the coroutine.
                liveLocation.decryptCoordinates(encryptionKey!!)
            }
            MessageDataManager.INSTANCE.updateMessageLocationDB(liveLocation.messageID, liveLocation)
            val share = LiveLocationShare(liveLocation, chatId, chatType)
            mutableShareFlow.emit(share)

            MessageDataManager.getEventBus().post(
                MessageDataManager.MessageLiveLocationUpdatedEvent(liveLocation.messageID, liveLocation)
            )
        }
    }

    /**
     * Unlike publishLocationUpdate, this checks processedIds but never adds to it, so repeated
     * updates for an unpublished ID keep passing through.
     */
    private fun processLocationUpdate(liveLocation: LiveLocation) {
        launchIo {
            if (processedIds.contains(liveLocation.messageID))
                return@launchIo
            val message: Message? =
                suspendCoroutine { continuation ->
                    MessageDataManager.INSTANCE.getMessage(liveLocation.messageID, object :
                        MessageDataManager.GetMessageListener {
                        override fun onMessageLoaded(message: Message?) {
                            continuation.resume(message)
                        }
                    })
                }
            if (message == null) return@launchIo
            val chatId = message.chatId
            val chatType = message.chatType
            if (liveLocation.isEncrypted) {
                val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(
                    message.chatType,
                    message.chatId
                )
                liveLocation.decryptCoordinates(encryptionKey!!)
            }
            MessageDataManager.INSTANCE.updateMessageLocationDB(liveLocation.messageID, liveLocation)
            val share = LiveLocationShare(liveLocation, chatId, chatType)
            mutableShareFlow.emit(share)
            MessageDataManager.getEventBus().post(
                MessageDataManager.MessageLiveLocationUpdatedEvent(liveLocation.messageID, liveLocation)
            )
        }
    }


    fun addShare(liveLocationShare: LiveLocationShare) {
        liveLocationShares.put(liveLocationShare.model.messageID, liveLocationShare)
    }

    /**
     * Returns false when the server reports failure or sends no data. After a successful cancel it
     * returns true, whether or not the local cleanup runs.
     */
    suspend fun stopLiveLocation(messageId: Long): Boolean {
        val response = MessageService.cancelLiveLocation(messageId)
        var success = response.data ?: false

        if (!success)
            return false


        val message: Message? =
            suspendCoroutine { continuation ->
                MessageDataManager.INSTANCE.getMessage(messageId, object :
                    MessageDataManager.GetMessageListener {
                    override fun onMessageLoaded(message: Message?) {
                        continuation.resume(message)
                    }
                })
            }

        // If a cancel event already published this ID, nothing more is done. Otherwise the end is
        // set to the current time and published, which also marks the ID.
        if (processedIds.contains(messageId)) return true

        val liveLocation = message?.location as? LiveLocation

        if (liveLocation != null) {
            liveLocation.end = APIDate(System.currentTimeMillis())
            publishLocationUpdate(liveLocation)
        } else {
            logWarning("Live location == null, no cleanup done after live location cancel.")
        }

        return true
    }

    /**
     * Prunes first, then returns the map's live values view, which reflects later additions and
     * removals.
     */
    fun getActiveShares(): Collection<LiveLocationShare> {
        removeExpiredShares()
        return liveLocationShares.values
    }

    fun clearShares() {
        liveLocationShares.clear()
    }

    fun removeShare(liveLocationShare: LiveLocationShare) {
        liveLocationShares.remove(liveLocationShare.model.messageID)
    }

    suspend fun sendLocationUpdate(
        location: Location,
        share: LiveLocationShare
    ): LocationUpdateResult {
        val staticLocation = StaticLocation(location.latitude, location.longitude)
        // A share that was encrypted keeps sending encrypted coordinates. They are encrypted with
        // the chat's key and the share's own IV, and a missing IV throws IllegalStateException
        // before any request is made.
        if (share.model.isEncrypted || share.model.isWasEncrypted) {
            val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(
                share.chatType,
                share.chatID
            )
            val iv = share.model.iv ?: throw IllegalStateException(
                "IV for encrypted location was null"
            )
            staticLocation.encryptCoordinates(
                encryptionKey!!,
                iv
            )
        }

        val response = MessageService.sendLocation(
            staticLocation,
            share.model.messageID
        )

        logDebug(response.toString())

        // The cast relies on error responses being ApiErrorResponse.
        if (response.isError) {
            val isNetWorkError =
                (response as ApiErrorResponse).error.code == ErrorCode.NO_NETWORK_ERROR.value
            return LocationUpdateResult(false, isNetWorkError)
        }
        // Null data counts as failure without a connection error.
        return LocationUpdateResult(response.data ?: false, false)
    }

    /**
     * Synchronized on the object, so two registrations do not interleave their scans for same-chat
     * shares.
     */
    @Synchronized
    fun registerLiveLocationMessage(liveLocationMessage: Message) {
        val location = liveLocationMessage.location

        if (location is LiveLocation) {
            // The ID is copied from the message before the share is built, so the duplicate check
            // below compares real message IDs.
            location.messageID = liveLocationMessage.getIDPrimitive()
            val share = LiveLocationShare(
                location,
                liveLocationMessage.chatId,
                liveLocationMessage.chatType
            )
            LiveLocationService.startSharing(
                App.context,
                share
            )
            // Finds the first other share with the same chatID and chatType, removes it locally
            // and cancels it on the server. Because of the break, at most one share is stopped per
            // call. The new share itself is not put into the map here.
            for (entry in liveLocationShares.entries) {
                // only one share per chat is allowed
                if (entry.value.chatID == liveLocationMessage.chatId
                    && entry.value.chatType == liveLocationMessage.chatType
                    && entry.value.model.messageID != share.model.messageID
                ) {
                    removeShare(entry.value)
                    launchIo {
                        stopLiveLocation(entry.value.model.messageID)
                    }
                    break
                }
            }
        }
    }

    @Subscribe
    fun onLiveLocationChanged(objectChanged: LiveLocationChanged) {
        val liveLocation = objectChanged.model as? LiveLocation
        if (liveLocation == null) {
            this.logError(
                "Invalid liveLocation object received, not an instance of LiveLocation"
            )
            return
        }
        if (objectChanged.event == LiveLocationChanged.Event.UPDATED) {
            processLocationUpdate(liveLocation)
        } else if (objectChanged.event == LiveLocationChanged.Event.CANCELED) {
            // An end that is missing or still in the future is overwritten with APIDate() before
            // the share is dropped and published.
            if (liveLocation.end == null || liveLocation.end!!.time > System.currentTimeMillis())
                liveLocation.end = APIDate()

            scheduleLocationUpdate(liveLocation)
        } else {
            this.logWarning(
                "Received unknown LiveLocationChanged event " + objectChanged.event
            )
        }
    }


}
