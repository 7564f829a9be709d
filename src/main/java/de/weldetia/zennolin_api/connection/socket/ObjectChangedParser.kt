/*
 * Turns one socket "object_changed" JSON payload into a set of typed change records.
 * parseObjectChanged reads the time, type and event strings, picks a branch by type, maps the
 * event string to that type's event enum, deserializes the "object" entry into the matching model
 * and wraps it in the matching change record. The channel and message branches go through
 * getObjectWithRelevantFields, which first trims the object to the fields the event names.
 * Creating or unarchiving a conversation can add a second UsersChanged record to the same set. A
 * JSONException, an unmatched type or an unknown live-location event yields null instead of a set.
 */
package de.weldetia.zennolin_api.connection.socket

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.socket.object_changed.CalendarEventChanged
import de.weldetia.zennolin_api.model.socket.object_changed.CallChanged
import de.weldetia.zennolin_api.model.socket.object_changed.ChangedEvent
import de.weldetia.zennolin_api.model.socket.object_changed.ChannelChanged
import de.weldetia.zennolin_api.model.socket.object_changed.ConversationChanged
import de.weldetia.zennolin_api.model.socket.object_changed.FileChanged
import de.weldetia.zennolin_api.model.socket.object_changed.FileOrFolderChanged
import de.weldetia.zennolin_api.model.socket.object_changed.FolderChanged
import de.weldetia.zennolin_api.model.socket.object_changed.LiveLocationChanged
import de.weldetia.zennolin_api.model.socket.object_changed.MembershipChanged
import de.weldetia.zennolin_api.model.socket.object_changed.MessageChanged
import de.weldetia.zennolin_api.model.socket.object_changed.ObjectChanged
import de.weldetia.zennolin_api.model.socket.object_changed.PollChanged
import de.weldetia.zennolin_api.model.socket.object_changed.Type
import de.weldetia.zennolin_api.model.socket.object_changed.UserChanged
import de.weldetia.zennolin_api.model.socket.object_changed.UsersChanged
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import de.weldetia.zennolin_api.model.voip.Call
import de.jalvirio.zennolin.stashlog.LogUtils
import org.json.JSONException

internal object ObjectChangedParser {
    /**
     * Tag passed to every LogUtils call in this parser.
     */
    const val LOG_TAG = "Socket-ObjectChangedParser"

    /**
     * Key of the model object inside the payload, also reused as the key of the temporary wrapper
     * in getObjectWithRelevantFields.
     */
    const val OBJECT_KEY = "object"
    const val RELEVANT_FIELDS_KEY = "socket_relevant_fields"

    // Parses the "object" entry, reduced to the event's relevant fields if the event names any
    private fun <T : Any> ServerJsonObject.getObjectWithRelevantFields(event: ChangedEvent, javaClass: Class<T>): T {
        // The field list comes from the event constant, so whether trimming happens depends on the
        // event kind, not on the payload.
        val relevantFields = event.relevantFields
        if (relevantFields == null) return this.getObject(OBJECT_KEY, javaClass)
        val jsonObj = this.getJSONObject(OBJECT_KEY)
        // The trimmed object is built from the original object and the relevant field names, then
        // placed under OBJECT_KEY in a new wrapper so the same getObject(key, class) call
        // deserializes it as in the untrimmed case.
        return ServerJsonObject(object : HashMap<String, Any>() {
            init {
                this[OBJECT_KEY] = ServerJsonObject(jsonObj, relevantFields.toTypedArray())
            }
        }).getObject(OBJECT_KEY, javaClass)
    }

    /**
     * Logs at error level whenever a type or event key is not recognised; for most types parsing
     * then continues with the UNKNOWN event constant.
     */
    private fun logUnknownEvent(type: String?, eventString: String?, jsonObject: ServerJsonObject?) {
        LogUtils.errorTag(LOG_TAG, "got unknown event from type: %s eventString: %s", type, eventString)
    }

    /**
     * Returns null on a JSON error, an unmatched type or an unknown live-location event; otherwise
     * a set with one record, or two when a created or unarchived conversation lists members.
     */
    fun parseObjectChanged(jsonObject: ServerJsonObject): Set<ObjectChanged<*>>? {
        // A missing "time" falls back to a default-constructed APIDate.
        val time = jsonObject.optAPIDate("time", APIDate())!!
        val typeString = jsonObject.optString("type")
        // Any type value not handled by a branch below falls to the else branch and yields null.
        val type = Type.findByKey(typeString)
        val eventString = jsonObject.optString("event")
        val retSet = HashSet<ObjectChanged<*>>()
        // This debug log runs before the try; if "object" is absent, Kotlin's nullable toString
        // logs "null" instead of throwing.
        LogUtils.debugTag(
            LOG_TAG,
            "Received object_changed event:\ntype: %s\nevent: %s\nobject: %s\ntime: %d",
            type.text, eventString, jsonObject.optJSONObject("object").toString(), time.time
        )
        // Each getObject, getJSONObject and getLong below can throw JSONException, which is caught
        // at the end and turns the whole result into null.
        try {
            var ret: ObjectChanged<*>? = null
            when (type) {
                Type.CONVERSATION -> {
                    val event = ConversationChanged.Event.findByKey(eventString)
                    // An unknown event is only logged, and the record is still built with the
                    // UNKNOWN constant.
                    if (event == ConversationChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val conversation: Conversation = jsonObject.getObject(OBJECT_KEY, Conversation::class.java)
                    // For CREATED or UNARCHIVED, listed members are emitted as a separate
                    // UsersChanged record and used to name the conversation; for example, a
                    // created conversation with two members yields a set holding both a
                    // UsersChanged and a ConversationChanged.
                    if (event === ConversationChanged.Event.CREATED || event === ConversationChanged.Event.UNARCHIVED) {
                        val objObj = jsonObject.getJSONObject(OBJECT_KEY)
                        // With a null default, a missing "members" array gives null, and the check
                        // below also skips an empty list.
                        val users = objObj.optArrayList("members", null, User::class.java)
                        if (users != null && !users.isEmpty()) {
                            retSet.add(UsersChanged(time, UserChanged.Event.ADDED_BY_CONVERSATION, users))
                            conversation.setNamesFromUsers(users)
                        }
                    }
                    ret = ConversationChanged(time, event, conversation)
                }

                Type.USER -> {
                    val event = UserChanged.Event.findByKey(eventString)
                    if (event == UserChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val user: User = jsonObject.getObject(OBJECT_KEY, User::class.java)
                    ret = UserChanged(time, event, user)
                }

                Type.CHANNEL -> {
                    val event = ChannelChanged.Event.findByKey(eventString)
                    if (event == ChannelChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    // The channel is reduced to the event's relevant fields when the event
                    // declares any.
                    val channel = jsonObject.getObjectWithRelevantFields(event, Channel::class.java)
                    ret = ChannelChanged(time, event, channel)
                }

                Type.EVENT -> {
                    val event = CalendarEventChanged.Event.findByKey(eventString)
                    if (event === CalendarEventChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val calendarEvent: Event = jsonObject.getObject(OBJECT_KEY, Event::class.java)
                    ret = CalendarEventChanged(time, event, calendarEvent)
                }

                Type.CALL -> {
                    val event = CallChanged.Event.findByKey(eventString)
                    if (event == CallChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val call: Call = jsonObject.getObject(OBJECT_KEY, Call::class.java)
                    ret = CallChanged(time, event, call)
                }

                Type.POLL -> {
                    val event = PollChanged.Event.findByKey(eventString)
                    if (event === PollChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val poll: Poll = jsonObject.getObject(OBJECT_KEY, Poll::class.java)
                    // "users" is optional; when it is absent the count is 0 and no participant ids
                    // are added.
                    val participants = jsonObject.optJSONArray("users")
                    val participantsCount = participants?.length() ?: 0
                    for (i in 0 until participantsCount) {
                        // Each entry in "users" is read as a Long, so an entry that is not a
                        // number throws JSONException and the whole event is dropped.
                        // If getParticipantIds() returns null, the ids are silently discarded.
                        poll.getParticipantIds()?.add(if (participants != null) participants.getLong(i) else null)
                    }
                    retSet.add(PollChanged(time, event, poll))
                    // The record is added here and the method returns at once, bypassing the
                    // shared add after the when.
                    return retSet
                }

                Type.FILE, Type.FOLDER -> {
                    val event = FileOrFolderChanged.Event.findByKey(eventString)
                    if (event === FileOrFolderChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val file: File = jsonObject.getObject(OBJECT_KEY, File::class.java)
                    // Files and folders share one event enum and one model; only the record class
                    // differs.
                    ret = if (type === Type.FOLDER) {
                        FolderChanged(time, event, file)
                    } else {
                        FileChanged(time, event, file)
                    }
                }

                Type.MESSAGE -> {
                    val event = MessageChanged.Event.findByKey(eventString)
                    if (event == MessageChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    // The message is reduced to the event's relevant fields when the event
                    // declares any.
                    val message = jsonObject.getObjectWithRelevantFields(event, Message::class.java)
                    ret = MessageChanged(time, event, message)
                }

                Type.LIVE_LOCATION -> {
                    val event = LiveLocationChanged.Event.findByKey(eventString)
                    if (event == LiveLocationChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                        // Unlike every other type, an unknown live-location event drops the whole
                        // payload.
                        return null
                    }
                    val locationObj = jsonObject.getJSONObject(OBJECT_KEY)
                    val locFac = DefaultLocationFactory()
                    // The location is built from the raw JSON object by the factory rather than
                    // through getObject.
                    val location = locFac.createLocation(locationObj)
                    ret = LiveLocationChanged(time, event, location)
                }

                Type.COMPANY_MEMBERSHIP -> {
                    val event = MembershipChanged.Event.findByKey(eventString)
                    if (event == MembershipChanged.Event.UNKNOWN) {
                        logUnknownEvent(typeString, eventString, jsonObject)
                    }
                    val obj = jsonObject.getJSONObject(OBJECT_KEY)
                    // Only company_id is read; a missing or non-numeric value throws JSONException
                    // and the method returns null.
                    val companyID = obj.getLong("company_id")
                    retSet.add(MembershipChanged(time, event, companyID))
                    // Returns early like the poll branch, so the shared add is skipped.
                    return retSet
                }

                else -> {
                    // An unmatched type is logged and nothing else in the payload is parsed.
                    logUnknownEvent(typeString, eventString, jsonObject)
                    return null
                }
            }
            // Every branch that falls through to here has assigned ret.
            retSet.add(ret)
        } catch (e: JSONException) {
            // Returning null also discards any record already put in retSet, such as an added
            // UsersChanged.
            LogUtils.errorTagWithThrowable(LOG_TAG, "Json error: ", e)
            return null
        }
        return retSet
    }
}
