/*
 * Maps kind strings such as "joined" or "call_start" to constants and sorts the constants into
 * groups. A static block fills a lookup map from each constant's string. findByKey reads that map
 * and falls back to UNKNOWN with an error log. isActionKind and isMessageKind test two disjoint
 * sets, and UNSET, UNKNOWN and USER_DELETED belong to neither.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum MessageKind {
    UNSET("unset"),
    UNKNOWN("unknown"),
    DELETED("deleted"),
    USER_DELETED("user_deleted"),
    JOINED("joined"),
    LEFT("left"),
    ENCRYPTED("encrypted"),
    KEY_RESET("key_resetted"),
    NEW_SECRET_GENERATED("new_secret_generated"),
    CHAT_RENAMED("renamed"),
    MESSAGE("message"),
    CALL_STARTED("call_start"),
    CALL_ENDED("call_ended"),
    EVENT_CREATED("event_created"),
    POLL_INVITED("poll_invited"),

    /**
     * These three strings start with # signs, so a key matches them only if it carries the same
     * leading # signs exactly.
     */
    MESSAGE_TEXT_CUSTOM("#message_text_only"),
    MESSAGE_FILE_CUSTOM("#message_file_only"),
    LOCATION_CUSTOM("##LOCATION");

    private final static String TAG = MessageKind.class.getSimpleName();

    private final static Map<String, MessageKind> map = new HashMap<>();

    static {
        // Runs after all constants are built, so values() is complete; two constants sharing a
        // string would leave only the later one reachable.
        for (MessageKind mt : MessageKind.values()) {
            map.put(mt.getKindString(), mt);
        }
    }

    private String kind;

    MessageKind(String kind) {
        this.kind = kind;
    }

    /**
     * Exact, case-sensitive match; an unmatched or null key logs an error and yields UNKNOWN, so
     * callers never get null.
     */
    public static MessageKind findByKey(final String key) {
        MessageKind messageKind = map.get(key);
        if (messageKind == null) {
            messageKind = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for kind: %s", key);
        }
        return messageKind;
    }

    public String getKindString() {
        return kind;
    }

    /**
     * A null argument throws NullPointerException at the switch; a constant added later and left
     * out of both case lists falls through to false.
     */
    public static boolean isActionKind(MessageKind kindType) {
        switch (kindType) {
            case JOINED:
            case LEFT:
            case ENCRYPTED:
            case KEY_RESET:
            case NEW_SECRET_GENERATED:
            case CHAT_RENAMED:
            case CALL_STARTED:
            case CALL_ENDED:
            case EVENT_CREATED:
            case POLL_INVITED:
                return true;
            case UNSET:
            case UNKNOWN:
            case MESSAGE:
            case LOCATION_CUSTOM:
            case DELETED:
            case USER_DELETED:
            case MESSAGE_FILE_CUSTOM:
            case MESSAGE_TEXT_CUSTOM:
                break;
        }
        return false;
    }

    /**
     * DELETED counts as a message kind here but not as an action, while USER_DELETED counts as
     * neither.
     */
    public static boolean isMessageKind(MessageKind kindType) {
        switch (kindType) {
            case LOCATION_CUSTOM:
            case DELETED:
            case MESSAGE:
            case MESSAGE_FILE_CUSTOM:
            case MESSAGE_TEXT_CUSTOM:
                return true;
            case UNSET:
            case UNKNOWN:
            case USER_DELETED:
            case JOINED:
            case LEFT:
            case ENCRYPTED:
            case KEY_RESET:
            case NEW_SECRET_GENERATED:
            case CHAT_RENAMED:
            case CALL_STARTED:
            case CALL_ENDED:
            case EVENT_CREATED:
            case POLL_INVITED:
                break;
        }
        return false;
    }
}
