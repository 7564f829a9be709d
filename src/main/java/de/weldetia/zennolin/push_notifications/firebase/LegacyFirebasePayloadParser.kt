/*
 * Parses pre-v2 push payloads. In these payloads the notification type is signalled by which key
 * is present, and that key's value carries the JSON for the payload. parse tests the keys in a
 * fixed order and takes the first match. New messages are the exception: they are built from the
 * whole data map rather than from one entry. Payloads with no recognised key fall back to
 * FirebasePayloadParser.createUnknownModel, and a JSONException makes parse return null. The
 * object keeps no state of its own.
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
import de.weldetia.zennolin.push_notifications.model.firebase_messages.CalendarEvent
import de.weldetia.zennolin.push_notifications.model.firebase_messages.ChannelInvitation
import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipExpiry
import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipRequest
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewDevice
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewPoll
import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.jalvirio.zennolin.stashlog.LogLevel
import org.json.JSONException

object LegacyFirebasePayloadParser {


    /**
     * Each constant serves both as the marker that selects a type in parse and as the entry whose
     * value holds that type's JSON.
     */
    private const val MESSAGE_KEY = "message"
    private const val NEW_LOGIN_KEY = "new_login"
    private const val INVITE_KEY = "invite"
    private const val EVENT_KEY = "event"
    private const val POLL_KEY = "poll"
    private const val MEMBERSHIP_EXPIRY_KEY = "membership_expiry"
    private const val MEMBERSHIP_REQUEST_KEY = "membership_request"
    private const val MESSAGE_DELETED_KEY = "message_deleted"
    private const val CALL_KEY = "call"

    /**
     * The tag uses FirebasePayloadParser's class name, so log lines from this object appear under
     * the same tag as the v2 parser.
     */
    private val TAG = Debugging.TAG_PREFIX + FirebasePayloadParser::class.java.simpleName

    /**
     * parse calls each of these helpers only after containsKey succeeded for the same key. The
     * null fallback is therefore reached only if that key maps to a null value.
     */
    private fun parseCalendarEvent(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[EVENT_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)
        val calendarEvent = CalendarEvent(payloadJsonString)
        return NotificationModelCalendarEvent(calendarEvent)
    }

    private fun parseChannelInvitation(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[INVITE_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)
        val channelInvitation = ChannelInvitation(payloadJsonString)
        return NotificationModelInvitation(channelInvitation)
    }

    private fun parseMembershipExpiry(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[MEMBERSHIP_EXPIRY_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)
        val membershipExpiry = MembershipExpiry(payloadJsonString)
        return NotificationModelMembershipExpiry(membershipExpiry)
    }

    private fun parseMembershipRequest(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[MEMBERSHIP_REQUEST_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)
        val membershipRequest = MembershipRequest(payloadJsonString)
        return NotificationModelMembershipRequest(membershipRequest)
    }

    /**
     * No null fallback here: the model is built from the entire map through
     * NewMessage.fromDataMap, not from the "message" entry alone.
     */
    private fun parseNewMessage(dataMap: Map<String, String>) = NotificationModelNewMessage(NewMessage.fromDataMap(dataMap))

    private fun parseMessageDeleted(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[MESSAGE_DELETED_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)

        val messageDeleted = MessageDeleted(payloadJsonString)
        return NotificationModelMessageDeleted(messageDeleted)
    }


    /**
     * The legacy marker "new_login" is the same string as the v2 event type key for NEW_LOGIN.
     */
    private fun parseNewLogin(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[NEW_LOGIN_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)

        val message = NewDevice(payloadJsonString)
        return NotificationModelNewDevice(message)
    }

    private fun parseNewPoll(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[POLL_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)

        val poll = NewPoll(payloadJsonString)
        return NotificationModelPoll(poll)
    }

    private fun parseCall(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable> {
        val payloadJsonString = dataMap[CALL_KEY]
        if (payloadJsonString == null)
            return FirebasePayloadParser.createUnknownModel(dataMap)

        val voipCall = PushVoipCall(payloadJsonString)
        return NotificationModelIncomingPushVoIPCall(voipCall)
    }

    /**
     * Called by FirebasePayloadParser.parseDataMap for every payload whose version is not "2".
     */
    fun parse(dataMap: Map<String, String>): BaseNotificationModel<out Identifiable>? {
        return try {
            // Branch order decides ties. A map containing both "message" and "call" is parsed as a
            // new message, and the call entry is ignored.
            val model = when {
                dataMap.containsKey(MESSAGE_KEY) -> {
                    parseNewMessage(dataMap)
                }
                dataMap.containsKey(NEW_LOGIN_KEY) -> {
                    parseNewLogin(dataMap)
                }
                dataMap.containsKey(INVITE_KEY) -> {
                    parseChannelInvitation(dataMap)
                }
                dataMap.containsKey(EVENT_KEY) -> {
                    parseCalendarEvent(dataMap)
                }
                dataMap.containsKey(POLL_KEY) -> {
                    parseNewPoll(dataMap)
                }
                dataMap.containsKey(MEMBERSHIP_REQUEST_KEY) -> {
                    parseMembershipRequest(dataMap)
                }
                dataMap.containsKey(MEMBERSHIP_EXPIRY_KEY) -> {
                    parseMembershipExpiry(dataMap)
                }
                dataMap.containsKey(MESSAGE_DELETED_KEY) -> {
                    parseMessageDeleted(dataMap)
                }
                dataMap.containsKey(CALL_KEY) -> {
                    parseCall(dataMap)
                }
                else -> {
                    // A map with none of the marker keys, including an empty map, yields an
                    // unknown-payload model rather than null.
                    FirebasePayloadParser.createUnknownModel(dataMap)
                }
            }

            // The debug string is produced with the v2 parser's toDebugString, so both parsers log
            // payloads in the same format.
            PushLogger.debug(
                TAG,
                "Parsed %s from payload -> %s",
                model.javaClass.simpleName,
                FirebasePayloadParser.toDebugString(dataMap)
            )
            model

        } catch (e: JSONException) {
            // Only JSONException becomes null; any other exception propagates out of parse and
            // past parseDataMap.
            PushLogger.writeLog(LogLevel.ERROR, TAG, "Parsing error: " + e.message)
            null
        }

    }


}
