/*
 * Sends tag requests (create, add to message, remove from message, remove by name, list) through
 * the inherited sendRequest and turns each JSON reply into a callback. Each public method pairs a
 * path constant with its params object and wraps a lambda and the error listener in a
 * ConnectionTaskManaged.ListenerModel. The lambda hands the ServerJsonObject to a private handler.
 * The add and remove handlers require a "message" object and otherwise report a JSON error tagged
 * with their own path. The create and listing handlers forward what they read without that check.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.tags.Tag;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.tags.CreateTagData;
import de.weldetia.zennolin_api.params.tags.RemoveTagData;
import de.weldetia.zennolin_api.params.tags.TagData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;

import javax.annotation.Nonnull;

@Deprecated
public class TagsConn extends BaseConn {
    /**
     * Each path constant is used both as the request path and, in the add and remove handlers, as
     * the tag passed to notifyJsonError, so changing one changes both.
     */
    private static final String TAG_CREATE_PATH = "/tags/create";
    private static final String TAG_REMOVE_FROM_MESSAGE_PATH =
            "/tags/removeFromMessage";
    private static final String TAG_REMOVE_BY_NAME_PATH = "/tags/removeFromMessageByName";
    private static final String TAG_ADD_TO_MESSAGE_PATH = "/tags/addToMessage";
    private static final String TAG_LISTING_PATH = "/tags/listing";

    protected TagsConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    /**
     * Calls API path "/tags/create"
     */
    public void createTag(CreateTagData createTagData, CreateListener onCreateListener, OnErrorListener onErrorListener) {
        // The error listener goes only into the ListenerModel, not into handleCreateResult, so a
        // reply without a tag cannot be turned into an error on this path.
        sendRequest(TAG_CREATE_PATH, createTagData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleCreateResult(onCreateListener, jsonObject), onErrorListener));
    }

    private static void handleCreateResult(CreateListener onCreateListener, ServerJsonObject jsonObject) {
        // Unlike the add and remove handlers, there is no null check here: whatever optObject
        // returns for "tag" goes straight to onCreated.
        Tag tag = jsonObject.optObject("tag", Tag.class);
        onCreateListener.onCreated(tag);
    }


    /**
     * The handler receives both listeners so that a reply lacking a message can be reported
     * through onErrorListener instead of onAdded.
     */
    public void addTagToMessage(TagData addTagData, AddListener onAddListener, OnErrorListener onErrorListener) {
        sendRequest(TAG_ADD_TO_MESSAGE_PATH, addTagData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleAddToMessageResult(onAddListener, onErrorListener, jsonObject), onErrorListener));
    }

    /**
     * Takes the same TagData type as addTagToMessage and differs only in path and handler.
     */
    public void removeTagFromMessage(TagData removeTagData, RemoveListener onRemoveListener, OnErrorListener onErrorListener) {
        sendRequest(TAG_REMOVE_FROM_MESSAGE_PATH, removeTagData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleRemoveFromMessageResult(onRemoveListener, onErrorListener, jsonObject), onErrorListener));
    }

    /**
     * Uses RemoveTagData and its own path but the same RemoveListener type as
     * removeTagFromMessage, so a shared listener instance cannot tell which remove request
     * finished.
     */
    public void removeTagByName(RemoveTagData removeTagByNameData, RemoveListener onRemoveListener, OnErrorListener onErrorListener) {
        sendRequest(TAG_REMOVE_BY_NAME_PATH, removeTagByNameData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleRemoveByNameResult(onRemoveListener, onErrorListener, jsonObject), onErrorListener));
    }

    /**
     * Calls API path "/tags/listing"
     */
    public void listTags(ConnectionData connectionData, OnListListener onListListener, OnErrorListener onErrorListener) {
        sendRequest(TAG_LISTING_PATH, connectionData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleListingResult(onListListener, jsonObject), onErrorListener));
    }

    private static void handleListingResult(OnListListener onListListener, ServerJsonObject jsonObject) {
        // Reads "tags" as Tag objects, passing a new empty list with capacity 0 as the fallback
        // argument.
        ArrayList<Tag> tags = jsonObject.optArrayList("tags", new ArrayList<>(0), Tag.class);
        onListListener.onListed(tags);
    }

    private void handleAddToMessageResult(AddListener onAddListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        Message message = jsonObject.optObject("message", Message.class);
        // The null check keeps the @Nonnull contract of onAdded; without a message, onAdded is not
        // called.
        if (message != null) {
            onAddListener.onAdded(message);
        } else {
            notifyJsonError(onErrorListener, TAG_ADD_TO_MESSAGE_PATH);
        }
    }

    private void handleRemoveFromMessageResult(RemoveListener onRemoveListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        Message message = jsonObject.optObject("message", Message.class);
        if (message != null) {
            onRemoveListener.onRemoved(message);
        } else {
            // The path argument is the only difference from handleRemoveByNameResult and tells the
            // error listener which remove request failed.
            notifyJsonError(onErrorListener, TAG_REMOVE_FROM_MESSAGE_PATH);
        }
    }

    private void handleRemoveByNameResult(RemoveListener onRemoveListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        Message message = jsonObject.optObject("message", Message.class);
        if (message != null) {
            onRemoveListener.onRemoved(message);
        } else {
            notifyJsonError(onErrorListener, TAG_REMOVE_BY_NAME_PATH);
        }
    }

    public interface OnListListener {
        /**
         * Method that is needed to be overridden if {@link TagsConn#listTags(ConnectionData, OnListListener, OnErrorListener)} is being called.
         *
         * @param tags that were listed
         */
        void onListed(ArrayList<Tag> tags);
    }

    public interface CreateListener {
        /**
         * Method that is needed to be overridden if {@link TagsConn#createTag(CreateTagData, CreateListener, OnErrorListener)} is being called.
         *
         * @param tag that was created
         */
        void onCreated(Tag tag);
    }

    public interface AddListener {
        /**
         * Method that is needed to be overridden if {@link TagsConn#addTagToMessage(TagData, AddListener, OnErrorListener)} is being called.
         *
         * @param message to which the tag was added
         */
        void onAdded(@Nonnull Message message);
    }

    public interface RemoveListener {
        /**
         * Method that is needed to be overridden if {@link TagsConn#removeTagFromMessage(TagData, RemoveListener, OnErrorListener)} or {@link TagsConn#removeTagByName(RemoveTagData, RemoveListener, OnErrorListener)} is being called.
         *
         * @param message out of which the tag was removed
         */
        void onRemoved(@Nonnull Message message);
    }
}
