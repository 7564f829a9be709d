package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.interfaces.chat_wrapper.ChatMembersListener;
import de.weldetia.zennolin_api.interfaces.message_wrapper.MessageContentListener;
import de.weldetia.zennolin_api.interfaces.message_wrapper.SendMessageListener;
import de.weldetia.zennolin_api.model.broadcast.BroadcastList;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.broadcast.BroadcastCreationData;
import de.weldetia.zennolin_api.params.broadcast.BroadcastIdData;
import de.weldetia.zennolin_api.params.broadcast.BroadcastMemberData;
import de.weldetia.zennolin_api.params.broadcast.BroadcastRenameData;
import de.weldetia.zennolin_api.params.chat.ChatMembersData;
import de.weldetia.zennolin_api.params.messages.BaseSendData;
import de.weldetia.zennolin_api.params.messages.ContentData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Broadcast-list endpoints; the result handlers turn a missing or wrong-typed response field into
 * an error on the error listener rather than a null result.
 */
public class BroadcastConn extends BaseConn {
    // region Fields
    private static final String LOG_TAG = "BroadcastConn";

    /**
     * The trailing slash is part of this prefix, so each path below is made by plain
     * concatenation, e.g. "/broadcast/" + "add" = "/broadcast/add".
     */
    private static final String BROADCAST_PATH = "/broadcast/";
    public static final String ADD_PATH = BROADCAST_PATH + "add";
    public static final String CONTENT_PATH = BROADCAST_PATH + "content";
    public static final String CREATE_PATH = BROADCAST_PATH + "create";
    public static final String DELETE_PATH = BROADCAST_PATH + "delete";
    public static final String LIST_PATH = BROADCAST_PATH + "list";
    public static final String LIST_MEMBERS_PATH = BROADCAST_PATH + "list_members";
    public static final String REMOVE_PATH = BROADCAST_PATH + "remove";
    public static final String RENAME_PATH = BROADCAST_PATH + "rename";
    public static final String SEND_PATH = BROADCAST_PATH + "send";

    // endregion

    public interface BroadcastsResultListener {
        void onBroadcastLists(@Nonnull List<BroadcastList> result);
    }

    public interface BroadcastResultListener {
        void onBroadcastResult(@Nonnull BroadcastList result);
    }

    public interface BroadcastContentListener {

        void onBroadcastContent(@Nonnull List<Message> result);
    }

    public interface BroadcastListMembersResultListener {
        void onBroadcastMembers(@Nonnull List<User> result);
    }

    //region Constructor
    BroadcastConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }
    //endregion

    //region Add a user to broadcast list

    /**
     * @param parameterData
     *         Your connection data and the body JSON object that contains the recipient id and
     *         broadcast  list id
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    public void addBroadcastMember(BroadcastMemberData parameterData, BroadcastResultListener callback, OnErrorListener errorListener) {
        // Shares the handler that expects the updated list in "list".
        sendMemberRequest(ADD_PATH, parameterData, callback, errorListener);
    }

    /**
     * The path is passed to the handler, so a malformed response is reported against the endpoint
     * that was actually called.
     */
    private void sendMemberRequest(String path, BroadcastMemberData parameterData, BroadcastResultListener callback, OnErrorListener errorListener) {
        sendRequest(path, parameterData, new ConnectionTaskManaged.ListenerModel((result) -> {
            handleBroadcastResult(callback, errorListener, path, result);
        }, errorListener));
    }
    //endregion

    /**
     * Callback for the Broadcast list
     *
     * @param callback
     *         Gets called on success
     * @param firstEntry
     *         The server's JSON response
     */
    private void handleBroadcastResult(BroadcastResultListener callback, OnErrorListener errorListener, String path, ServerJsonObject firstEntry) {
        // A missing "list" turns into a JSON error rather than a null passed to the @Nonnull
        // listener.
        BroadcastList broadcastList = firstEntry.optObject("list", BroadcastList.class);

        if (broadcastList != null) {
            callback.onBroadcastResult(broadcastList);
        } else {
            errorListener.onError(createJsonError(path));
        }
    }

    //region Broadcast Content
    public void getBroadcastContent(ContentData data, MessageContentListener callback, OnErrorListener errorListener) {
        sendRequest(BroadcastConn.CONTENT_PATH, data, new ConnectionTaskManaged.ListenerModel((result) -> {
            handleBroadcastContent(data, callback, errorListener, result);
        }, errorListener));
    }

    private void handleBroadcastContent(ContentData data, MessageContentListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        // Uses getArrayList rather than optArrayList; the null check below is what routes a
        // missing array to the error listener.
        ArrayList<Message> messages = object.optArrayList("messages", Message.class);

        if (messages != null) {
            // The server messages are not tied to a chat by themselves, so each is stamped with
            // the chat id and type from the request.
            messages.forEach(message -> message.setChatIdAndType(data.getChatId(), data.getChatType()));
            // The second argument is always null here.
            callback.onContent(messages, null);
        } else {
            errorListener.onError(createJsonError(BroadcastConn.CONTENT_PATH));
        }
    }

    //endregion

    //region Create a new Broadcast

    /**
     * @param parameterData
     *         Your connection data and the body JSON object that contains the data to be used in the post parameters
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    public void createBroadcast(BroadcastCreationData parameterData, BroadcastResultListener callback, OnErrorListener errorListener) {
        sendRequest(CREATE_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((result) -> {
            handleBroadcastCreated(callback, errorListener, result);
        }, errorListener));
    }

    private void handleBroadcastCreated(BroadcastResultListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        BroadcastList broadcastList = object.optObject("list", BroadcastList.class);
        if (broadcastList != null) {
            callback.onBroadcastResult(broadcastList);
        } else {
            errorListener.onError(createJsonError(CREATE_PATH));
        }
    }
    //endregion

    //region Delete Broadcast

    /**
     * @param parameterData
     *         Your connection data and the body JSON object that contains the broadcast list id
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */

    public void deleteBroadcast(BroadcastIdData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(DELETE_PATH, parameterData, callback, errorListener);
    }
    //endregion

    //region Request all Broadcast Lists

    /**
     * @param parameterData
     *         The connection data
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    public void getBroadcastLists(ConnectionData parameterData, BroadcastsResultListener callback, OnErrorListener errorListener) {
        sendRequest(LIST_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((result -> {
            handleBroadcastLists(callback, errorListener, result);
        }), errorListener));
    }

    private void handleBroadcastLists(BroadcastsResultListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        // The default is null rather than an empty list, so a missing "lists" field is reported as
        // an error and an empty server list is still passed on.
        ArrayList<BroadcastList> broadcastLists = object.optArrayList("lists", null, BroadcastList.class);

        if (broadcastLists != null) {
            callback.onBroadcastLists(broadcastLists);
        } else {
            errorListener.onError(createJsonError(LIST_PATH));
        }
    }
    //endregion

    //region Request all Broadcast members

    /**
     * @param parameterData
     *         The connection data
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    @Deprecated
    public void getBroadcastMembersLegacy(ChatMembersData parameterData, ChatMembersListener callback, OnErrorListener errorListener) {
        // Adapts the older listener type to the new ListingListener by forwarding each listing to
        // onMembersChanged.
        getBroadcastMembers(parameterData, callback::onMembersChanged, errorListener);
    }

    public void getBroadcastMembers(ChatMembersData parameterData, UserConn.ListingListener callback, OnErrorListener errorListener) {
        sendRequest(BroadcastConn.LIST_MEMBERS_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((result) -> {
            handleBroadcastMembers(callback, errorListener, result);
        }, errorListener));
    }

    private void handleBroadcastMembers(UserConn.ListingListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        // The member array is read from the key "list_members"; a missing key gives null and leads
        // to an error.
        ArrayList<User> users = object.optArrayList("list_members", null, User.class);

        if (users != null) {
            callback.onListing(users);
        } else {
            errorListener.onError(createJsonError(LIST_MEMBERS_PATH));
        }
    }
    //endregion

    //region Remove Member

    /**
     * @param parameterData
     *         The connection data and the body parameters
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    public void removeBroadcastMember(BroadcastMemberData parameterData, BaseConn.SuccessListener callback, OnErrorListener
            errorListener) {
        // Unlike adding a member, removing one reports only success and does not return the
        // updated list.
        connectForSuccessListeners(REMOVE_PATH, parameterData, callback, errorListener);
    }
    //endregion

    //region Rename a broadcast list

    /**
     * @param parameterData
     *         The connection data and the body parameter containing the data
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Gets called when an error occurs
     */
    public void renameBroadcast(BroadcastRenameData parameterData, BroadcastResultListener callback, OnErrorListener errorListener) {
        sendRequest(RENAME_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((onSuccess) -> {
            handleBroadcastRenamed(callback, errorListener, onSuccess);
        }, errorListener));
    }

    private void handleBroadcastRenamed(BroadcastResultListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        BroadcastList broadcastList = object.optObject("list", BroadcastList.class);

        if (broadcastList != null) {
            callback.onBroadcastResult(broadcastList);
        } else {
            errorListener.onError(createJsonError(RENAME_PATH));
        }
    }
    //endregion

    //region Send message to every List member
    public void sendBroadcastMessage(BaseSendData parameterData, SendMessageListener callback, OnErrorListener errorListener) {
        sendRequest(SEND_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((onSuccess) -> {
            handleBroadcastSent(parameterData, callback, errorListener, onSuccess);
        }, errorListener));
    }

    private void handleBroadcastSent(BaseSendData parameterData, SendMessageListener callback, OnErrorListener errorListener, ServerJsonObject object) {
        // The "message" key is read twice: first as an object, then below as a boolean.
        Message message = object.optObject("message", Message.class);

        if (message != null) {
            message.setChatIdAndType(parameterData.getChatID(), parameterData.getChatType());
            callback.onMessageSent(message);
        } else if (!object.optBoolean("message", true)) {
            errorListener.onError(createEmptyResponseError(SEND_PATH));
        } else {
            errorListener.onError(createJsonError(SEND_PATH));
        }
    }

    //endregion
}
