/*
 * Turns a Firebase data map into a notification model. parseDataMap first checks the version
 * entry: anything other than "2" is handed to LegacyFirebasePayloadParser. For v2 payloads it
 * reads the event type from "e" through EventType.fromKey and dispatches to a matching private
 * helper. Each helper reads a JSON string from "o" and wraps the payload object in its
 * notification model. A missing "o" entry or an unmatched type yields an unknown-payload model
 * from createUnknownModel, while a JSONException makes parseDataMap return null. The object holds
 * no mutable state, so calls need no particular order.
 */
package de.weldetia.zennolin.push_notifications.firebase

import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel
import de.weldetia.zennolin.push_notifications.model.MessageDeleted
import de.weldetia.zennolin.push_notifications.model.NotificationModelCalendarEvent
import de.weldetia.zennolin.push_notifications.model.NotificationModelIncomingPushVoIPCall
import de.weldetia.zennolin.push_notifications.model.NotificationModelInvitation
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipExpiry
import de.weldetia.zennolin.push_notifications.model.NotificationModelMembershipRequest
import de.weldetia.zennolin.push_notifications.model.NotificationModelMessageDeleted
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewDevice
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage
import de.weldetia.zennolin.push_notifications.model.NotificationModelPoll
import de.weldetia.zennolin.push_notifications.model.NotificationModelUnknownPayload
import de.weldetia.zennolin.push_notifications.model.firebase_messages.CalendarEvent
import de.weldetia.zennolin.push_notifications.model.firebase_messages.ChannelInvitation
import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipExpiry
import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipRequest
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewDevice
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewPoll
import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall
import de.weldetia.zennolin.push_notifications.model.firebase_messages.UnknownPayload
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.jalvirio.zennolin.stashlog.LogLevel
import org.json.JSONException
import org.jetbrains.annotations.TestOnly

object FirebasePayloadParser {

    /* v2
    "e" : "message_deleted", "new_call", "new_event", "new_poll", "new_login", "channel_invite",
    "channel_membership_request", "company_membership_expiry", "new_message"
    */
    private val TAG = Debugging.TAG_PREFIX + FirebasePayloadParser::class.java.simpleName

    /**
     * The v2 helpers share one shape. A missing "o" entry degrades to an unknown-payload model
     * instead of null. Any JSONException thrown while building the payload object propagates to
     * the catch in parseDataMap.
     */
    private fun parseCalendarEvent(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val calendarEvent = CalendarEvent(payloadJsonString)
        return NotificationModelCalendarEvent(calendarEvent)
    }

    private fun parseChannelInvitation(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val channelInvitation = ChannelInvitation(payloadJsonString)
        return NotificationModelInvitation(channelInvitation)
    }

    private fun parseMembershipExpiry(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val membershipExpiry = MembershipExpiry(payloadJsonString)
        return NotificationModelMembershipExpiry(membershipExpiry)
    }

    private fun parseMembershipRequest(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val membershipRequest = MembershipRequest(payloadJsonString)
        return NotificationModelMembershipRequest(membershipRequest)
    }

    private fun parseNewMessage(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        // Only this helper logs at ERROR when "o" is missing; the other helpers leave only the
        // debug line written by createUnknownModel.
        if (payloadJsonString == null) {
            PushLogger.writeLog(
                LogLevel.ERROR, TAG,
                "No object found for EventType '${EventType.NEW_MESSAGE.key}'."
            )
            return createUnknownModel(dataMap)
        }
        // Unlike the other helpers, this one builds its payload through the NewMessage.fromJson
        // factory instead of a constructor.
        val message = NewMessage.fromJson(payloadJsonString)
        return NotificationModelNewMessage(message)
    }

    private fun parseMessageDeleted(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val messageDeleted = MessageDeleted(payloadJsonString)
        return NotificationModelMessageDeleted(messageDeleted)
    }

    private fun parseNewDevice(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val message = NewDevice(payloadJsonString)
        return NotificationModelNewDevice(message)
    }

    private fun parseNewPoll(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val poll = NewPoll(payloadJsonString)
        return NotificationModelPoll(poll)
    }

    private fun parseVoipCall(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[OBJECT_KEY]
        if (payloadJsonString == null)
            return createUnknownModel(dataMap)
        val pushVoipCall = PushVoipCall(payloadJsonString)
        return NotificationModelIncomingPushVoIPCall(pushVoipCall)
    }

    /**
     * Public because LegacyFirebasePayloadParser uses it as its fallback too. The debug string is
     * built twice: once for the log line and once as the content kept in UnknownPayload.
     */
    fun createUnknownModel(dataMap: Map<String, String>): NotificationModelUnknownPayload {
        PushLogger.debug(TAG, "Model not recognized, is this a new type? payload -> %s", toDebugString(dataMap))
        val unknownPayload = UnknownPayload(toDebugString(dataMap))
        return NotificationModelUnknownPayload(unknownPayload)
    }

    /**
     * Renders every entry in the map's iteration order. For example, {"v"="2", "e"="x"} becomes
     * "Key: [ v ] Value: [ 2 ] Key: [ e ] Value: [ x ] " with a trailing space, and an empty map
     * gives "".
     */
    fun toDebugString(map: Map<String, String>): String {
        val sb = StringBuilder()

        for (item in map) {
            sb.append("Key: [ ")
            sb.append(item.key)
            sb.append(" ] Value: [ ")
            sb.append(item.value)
            sb.append(" ] ")
        }

        return sb.toString()
    }

    /**
     * Returns null only when a JSONException is caught, either here for v2 payloads or inside the
     * legacy parser. Unknown or incomplete payloads still produce a model.
     */
    fun parseDataMap(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable>? {
        // Elvis binds tighter than !=, so this reads as (value or "undefined") != "2". An absent
        // "v" or "v"="1" goes down the legacy path, and only the exact string "2" continues.
        if (!dataMap.containsKey("v") || dataMap["v"] ?: "undefined" != "2") {
            PushLogger.debug(
                TAG,
                "Legacy push because version is %s",
                dataMap.getOrDefault("v", "undefined")
            )
            // This return sits outside the try below. Any exception from the legacy path other
            // than the JSONException it catches itself reaches the caller.
            return LegacyFirebasePayloadParser.parse(dataMap)
        }

        return try {
            // If "e" is absent, fromKey receives null and yields UNKNOWN. The else branch of the
            // when then produces an unknown-payload model.
            val eventType = EventType.fromKey(dataMap[EVENT_TYPE_KEY])
            val model = when (eventType) {
                EventType.NEW_MESSAGE ->
                    parseNewMessage(dataMap)
                EventType.CHANNEL_MEMBERSHIP_REQUEST ->
                    parseMembershipRequest(dataMap)
                EventType.CHANNEL_INVITE ->
                    parseChannelInvitation(dataMap)
                EventType.NEW_EVENT ->
                    parseCalendarEvent(dataMap)
                EventType.NEW_POLL ->
                    parseNewPoll(dataMap)
                EventType.COMPANY_MEMBERSHIP_EXPIRY ->
                    parseMembershipExpiry(dataMap)
                EventType.NEW_CALL ->
                    parseVoipCall(dataMap)
                EventType.NEW_LOGIN ->
                    parseNewDevice(dataMap)
                EventType.MESSAGE_DELETED ->
                    parseMessageDeleted(dataMap)
                else ->
                    createUnknownModel(dataMap)
            }

            // Logged only after a model is built. Payloads routed to the legacy parser are logged
            // by that parser instead.
            PushLogger.debug(
                TAG, "Parsed %s from payload -> %s",
                model.javaClass.simpleName,
                toDebugString(dataMap)
            )
            model
        } catch (e: JSONException) {
            PushLogger.writeLog(LogLevel.ERROR, TAG, "Parsing error: " + e.message)
            null
        }

    }

    /**
     * Each key is the exact string expected in the "e" entry of a v2 payload.
     */
    enum class EventType(val key: String) {
        NEW_MESSAGE("new_message"),
        CHANNEL_MEMBERSHIP_REQUEST("channel_membership_request"),
        CHANNEL_INVITE("channel_invite"),
        NEW_EVENT("new_event"),
        NEW_POLL("new_poll"),
        COMPANY_MEMBERSHIP_EXPIRY("company_membership_expiry"),
        NEW_CALL("new_call"),
        NEW_LOGIN("new_login"),
        MESSAGE_DELETED("message_deleted"),
        /**
         * UNKNOWN has its own key, so a literal "e"="unknown" also resolves to UNKNOWN and reaches
         * the fallback branch.
         */
        UNKNOWN("unknown");

        companion object {
            /**
             * Built once from all entries. Since every key is distinct, each string maps to
             * exactly one constant.
             */
            private val map = EventType.entries.associateBy(EventType::key)

            // Return the EventType for the given key, or UNKNOWN if not found
            fun fromKey(key: String?): EventType {
                return map[key] ?: UNKNOWN
            }
        }
    }

    @TestOnly
    const val VERSION_KEY: String = "v"

    @TestOnly
    const val EVENT_TYPE_KEY: String = "e"

    /**
     * Key whose value is the JSON string that each v2 helper turns into a payload object.
     */
    @TestOnly
    const val OBJECT_KEY: String = "o"
}
