/*
 * Parsed form of a message-deletion push payload, holding the message id and an optional deletion
 * date read from a server JSON object; the String constructor first parses the JSON and throws
 * JSONException if that fails.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.interfaces.Identifiable;

import javax.annotation.Nullable;

import org.json.JSONException;

public class MessageDeleted implements Identifiable {

    private final long messageId;
    private final @Nullable APIDate deletedDate;

    public MessageDeleted(ServerJsonObject jsonObject) {
        // A payload without an id yields -1 instead of throwing.
        messageId = jsonObject.optLong("id", -1L);
        deletedDate = jsonObject.optAPIDate("deleted");
    }

    public MessageDeleted(String jsonString) throws JSONException {
        this(new ServerJsonObject(jsonString));
    }

    public @Nullable APIDate getDeletedDate() {
        return deletedDate;
    }

    @Override
    public Long getId() {
        return messageId;
    }

}
