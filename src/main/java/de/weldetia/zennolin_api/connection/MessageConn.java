/*
 * Wraps the message, conversation, flagging, location, translation and encryption-upgrade
 * endpoints of the server API behind callback-style methods. Calls whose reply carries nothing
 * beyond success pass their path and params to connectForSuccessListeners. The others call
 * sendRequest with a ConnectionTaskManaged.ListenerModel that pairs a private handler with the
 * caller's OnErrorListener. Each handler parses the ServerJsonObject reply, often through a
 * per-item callback given to optArrayList or optObject, and that callback fills a local list, set
 * or SimpleReference. The caller's listener gets the parsed objects together with that filled
 * collection only after parsing returns. When an expected key is missing, most handlers report a
 * JSON error tagged with the request path.
 */
package de.weldetia.zennolin_api.connection;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.customs.SimpleReference;
import de.weldetia.zennolin_api.interfaces.chat_wrapper.ChatMembersListener;
import de.weldetia.zennolin_api.interfaces.message_wrapper.MessageContentListener;
import de.weldetia.zennolin_api.interfaces.message_wrapper.SendMessageListener;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.model.user.location.UserLocation;
import de.weldetia.zennolin_api.params.chat.ChatMembersData;
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData;
import de.weldetia.zennolin_api.params.messages.ArchiveConversationData;
import de.weldetia.zennolin_api.params.messages.AvailableContactsData;
import de.weldetia.zennolin_api.params.messages.ChangeConversationNameData;
import de.weldetia.zennolin_api.params.messages.ChatData;
import de.weldetia.zennolin_api.params.messages.ContentData;
import de.weldetia.zennolin_api.params.messages.ConversationData;
import de.weldetia.zennolin_api.params.messages.ConversationsData;
import de.weldetia.zennolin_api.params.messages.CountFlaggedData;
import de.weldetia.zennolin_api.params.messages.CreateConversationData;
import de.weldetia.zennolin_api.params.messages.CreateEncryptedConversationData;
import de.weldetia.zennolin_api.params.messages.FlagData;
import de.weldetia.zennolin_api.params.messages.HashData;
import de.weldetia.zennolin_api.params.messages.ListChatMembersNotHavingKeysData;
import de.weldetia.zennolin_api.params.messages.ListFlaggedData;
import de.weldetia.zennolin_api.params.messages.LocationData;
import de.weldetia.zennolin_api.params.messages.MarkReadData;
import de.weldetia.zennolin_api.params.messages.MessageData;
import de.weldetia.zennolin_api.params.messages.MessagesData;
import de.weldetia.zennolin_api.params.messages.SendData;
import de.weldetia.zennolin_api.params.messages.SetFavoriteData;
import de.weldetia.zennolin_api.params.messages.TranslationData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public class MessageConn extends BaseConn {
    //<editor-fold desc="Interfaces">
    public interface MessageListener {
        /**
         * sender is whatever the parsing callback stored from the message's "sender" object, so it
         * is null when no sender was set.
         */
        void onMessage(@NonNull Message info, @Nullable User sender);
    }

    public interface AvailableContactsListener {
        /**
         * Called only when the reply's "success" key parses to a list; otherwise the error
         * listener gets a JSON error.
         */
        void onAvailableContacts(ArrayList<User> users);
    }

    public interface UserLocationsListener {
        /**
         * Receives the parsed "locations" array of a getUsersLocations reply.
         */
        void onUserLocations(ArrayList<UserLocation> info);
    }

    public interface UserListListener {
        /**
         * Used by listChatMembersNotHavingKeys, which delivers the parsed "members_without_keys"
         * array.
         */
        void onUserList(ArrayList<User> users);
    }

    public interface MessageCountListener {
        /**
         * count is the reply's "num_messages" integer from countFlaggedMessages.
         */
        void onMessageCount(int count);
    }

    public interface EncryptionAvailableListener {
        /**
         * shouldUpgrade is false when the reply has no "shouldUpgrade" key.
         */
        void onEncryptionAvailable(boolean shouldUpgrade);
    }

    public interface ConversationListener {
        /**
         * members are the users parsed from the conversation object's "members" array by the
         * parsing callback.
         */
        void onConversation(Conversation conversation, @Nullable List<? extends IUser> members);
    }

    public interface ConversationsListener {
        /**
         * members are gathered from every conversation into one HashSet, so a user in several
         * conversations is passed once, as far as IUser's equals and hashCode treat the entries as
         * equal.
         */
        void onConversations(@NonNull ArrayList<Conversation> conversations, @Nullable Collection<IUser> members);
    }

    public interface MessagesListener {
        /**
         * Whether users lines up with infos by index depends on the call: getMessagesInfo adds one
         * entry per message even when it is null, while listFlaggedMessages skips senders that are
         * missing or have an id of 0 or below.
         */
        void onMessages(ArrayList<Message> infos, ArrayList<User> users);
    }

    public interface CreateConversationListener {
        /**
         * Receives the "conversation" object parsed from a create or create-encrypted reply.
         */
        void onConversationCreated(Conversation result);
    }

    public interface TranslationListener {
        /**
         * Gets the non-null "translation" string of a translate reply.
         */
        void onTranslation(String translation);
    }

    public interface SeenListListener {
        /**
         * Receives the parsed "message_seen_users" array.
         */
        void onSeenList(List<Seen> seenList);
    }
    //</editor-fold>

    //<editor-fold desc="Paths">
    private static final String upgradeChannelEncryptionPath = "/channels/upgradeChannelEncryption";
    private static final String changeConversationNamePath = "/message/changeConversationName";
    private static final String setFavoritePath = "/message/set_favorite";
    private static final String usersLocationsPath = "/message/users_locations";
    private static final String translatePath = "/translate/auto";
    private static final String listChatMembersNotHavingKeysPath = "/message/list_chat_members_not_having_keys";
    private static final String listMessageSeenUsersPath = "/message/list_message_seen_users";
    private static final String updateLiveLocationPath = "/message/update_live_location";
    private static final String cancelLiveLocationPath = "/message/cancel_live_location";
    private static final String contentPath = "/message/content";
    private static final String sendPath = "/message/send";
    private static final String hashPath = "/message/hash";
    /**
     * getMessageInfo and getMessagesInfo share this path; their handlers differ in how many
     * messages they deliver.
     */
    private static final String infosPath = "/message/infos";
    private static final String createConversationPath = "/message/createConversation";
    private static final String createEncryptedConversationPath = "/message/createEncryptedConversation";
    private static final String addMemberPath = "/message/addMember";
    /**
     * deleteMessage and deleteConversation both post to this path and differ only in the params
     * type they send.
     */
    private static final String deletePath = "/message/delete";
    private static final String markReadPath = "/message/markRead";
    private static final String conversationsPath = "/message/conversations";
    private static final String conversationPath = "/message/conversation";
    private static final String archiveConversationPath = "/message/archiveConversation";
    private static final String availableContactsPath = "/message/availableContacts";
    private static final String likePath = "/message/like";
    private static final String unlikePath = "/message/unlike";
    private static final String starPath = "/message/star";
    private static final String unstarPath = "/message/unstar";
    private static final String flagPath = "/message/flag";
    private static final String unflagPath = "/message/unflag";
    private static final String listFlaggedMessagesPath = "/message/list_flagged_messages";
    private static final String countFlaggedMessagesPath = "/message/count_flagged_messages";
    private static final String conversationMembersPath = "/message/conversationMembers";
    /**
     * The encryption paths come as conversation and channel pairs; upgradeEncryption and
     * checkEncryptionUpgradeAvailable pick one by the request's ChatType.
     */
    private static final String encryptionUpgradeAvailablePath = "/message/encryptionUpgradeAvailable";
    private static final String channelEncryptionUpgradeAvailablePath = "/channels/encryptionUpgradeAvailable";
    private static final String upgradeConversationEncryptionPath = "/message/upgradeConversationEncryption";
    //</editor-fold>

    MessageConn(ConnectionManager manager) {
        // Every request method here goes through BaseConn's sendRequest or
        // connectForSuccessListeners. The constructor has no access modifier, so only classes in
        // this package can create a MessageConn.
        super(manager);
    }

    //<editor-fold desc="Helpers">
    private static void notifyMessageCount(@NonNull MessageCountListener listener,
                                           @NonNull ServerJsonObject json) {
        listener.onMessageCount(json.optInt("num_messages"));
    }

    private static void notifyConversationCreated(@NonNull CreateConversationListener listener,
                                                  @NonNull ServerJsonObject json) {
        // The listener gets whatever optObject returns for "conversation"; this handler never
        // calls an OnErrorListener.
        listener.onConversationCreated(json.optObject("conversation", Conversation.class));
    }

    private static void notifyEncryptedConversationCreated(@NonNull CreateConversationListener listener,
                                                  @NonNull ServerJsonObject json) {
        // Parses the reply exactly as notifyConversationCreated does; only
        // createEncryptedConversation uses it.
        listener.onConversationCreated(json.optObject("conversation", Conversation.class));
    }

    /**
     * Runs once for each conversation that notifyConversations parses. json is the object that
     * conversation was read from, so its members come from that conversation's own "members"
     * array.
     */
    private static void collectConversationMembers(@NonNull Set<IUser> members,
                                                   @NonNull ConversationsData params,
                                                   @NonNull ServerJsonObject json,
                                                   @NonNull Conversation result) {
        // Without a "members" key, the deleted-user count and the display names stay as parsed,
        // and no users are added to the shared set.
        if (json.has("members")) {
            ArrayList<? extends IUser> current = parseMembers(json);
            result.updateDeletedUserCount(current);
            // A conversation whose name parses as empty gets names built from its members, so an
            // unnamed chat with two users is labelled from those two users.
            if (result.getName().isEmpty()) {
                result.setNamesFromUsers(current);
            }
            members.addAll(current);
        }
        // The pinned flag comes from the request's lite-object flag, not from the reply. It is set
        // on every conversation in the list, including those without members.
        result.setPinned(params.getLiteObjectFlag());
    }

    private static void notifyConversations(@NonNull ConversationsData params,
                                            @NonNull ConversationsListener listener,
                                            @NonNull ServerJsonObject json) {
        // The callback for each conversation fills this set while optArrayList runs, so it is
        // complete by the time the listener is called.
        Set<IUser> members = new HashSet<>();
        // The empty default list means the listener gets an empty list, not null, when the reply
        // has no "conversations" array.
        ArrayList<Conversation> conversations =  json.optArrayList("conversations", new ArrayList<>(), Conversation.class, (obj, conv) -> collectConversationMembers(members, params, obj, conv));
        listener.onConversations(conversations, members);
    }

    private static void notifyEncryptionAvailable(@NonNull EncryptionAvailableListener listener,
                                                  @NonNull ServerJsonObject json) {
        listener.onEncryptionAvailable(json.optBoolean("shouldUpgrade", false));
    }

    private void handleAvailableContacts(@NonNull AvailableContactsListener listener,
                                         @NonNull OnErrorListener errListener,
                                         @NonNull ServerJsonObject json) {
        // The contacts come under the "success" key. A null result means that key was missing or
        // did not parse, and it is reported as a JSON error.
        ArrayList<User> list = json.optArrayList("success", User.class);
        if (list != null) {
            listener.onAvailableContacts(list);
        } else {
            notifyJsonError(errListener, availableContactsPath);
        }
    }

    private static void collectFlaggedSenders(@NonNull ArrayList<User> senders,
                                              @NonNull ListFlaggedData params,
                                              @NonNull ServerJsonObject json,
                                              @NonNull Message result) {
        User sender = json.optObject("sender", User.class);
        // Senders that are absent or have an id of 0 or below are skipped, so the senders list can
        // be shorter than the message list.
        if (sender != null && sender.getId() > 0)
            senders.add(sender);
        // The chat id and type come from the request and are set on each flagged message, so every
        // result carries the chat it was listed for.
        result.setChatIdAndType(params.getTypeID(), params.getChatType());
    }

    private void handleFlaggedMessages(@NonNull ListFlaggedData params,
                                       @NonNull MessagesListener listener,
                                       @NonNull OnErrorListener errListener,
                                       @NonNull ServerJsonObject json) {
        ArrayList<Message> messages;
        ArrayList<User> senders = new ArrayList<>();
        // senders is filled by the callback while messages are parsed and is complete before the
        // null check below.
        messages = json.optArrayList("messages", Message.class, (obj, msg) -> collectFlaggedSenders(senders, params, obj, msg));
        if (messages != null)
            listener.onMessages(messages, senders);
        else
            notifyJsonError(errListener, listFlaggedMessagesPath);
    }

    private void handleTranslation(@NonNull TranslationListener listener,
                                   @Nullable OnErrorListener errListener,
                                   @NonNull ServerJsonObject json) {
        // Passing null as the default lets a missing "translation" be told apart from an empty
        // translation string.
        String result = json.optString("translation", null);
        if (result != null) {
            listener.onTranslation(result);
        } else if (errListener != null) {
            notifyJsonError(errListener, translatePath);
        }
    }

    private static void setMessageSender(@NonNull SimpleReference<User> senderRef,
                                         @NonNull ServerJsonObject json,
                                  @NonNull Message msg) {
        // Each call overwrites the reference, so it holds the sender of the last message the
        // callback saw.
        senderRef.set(json.optObject("sender", User.class));
    }

    private void handleMessageHash(@NonNull MessageListener listener,
                                   @NonNull OnErrorListener errListener,
                                   @NonNull ServerJsonObject json) {
        Message message;
        SimpleReference<User> senderRef = new SimpleReference<>();
        // The callback runs during optObject, so senderRef is already set when the message is
        // handed on.
        message = json.optObject("message", Message.class, (obj, msg) -> setMessageSender(senderRef, obj, msg));
        if (message != null)
            listener.onMessage(message, senderRef.get());
        else
            notifyJsonErrorWithPayload(errListener, hashPath, json.toString());
    }

    private static void assignSender(@NonNull SimpleReference<User> senderRef,
                                     @NonNull ServerJsonObject json,
                                     @NonNull Message result) {
        User sender = json.optObject("sender", User.class);
        senderRef.set(sender);
    }

    private void handleMessageInfo(@NonNull MessageListener listener,
                                   @NonNull OnErrorListener errListener,
                                   @NonNull ServerJsonObject json) {
        ArrayList<Message> messages;
        SimpleReference<User> senderRef = new SimpleReference<>();
        messages = json.optArrayList("messages", Message.class, (obj, msg) -> assignSender(senderRef, obj, msg));
        // Only the first message is delivered. A missing or empty "messages" array is reported as
        // a JSON error against infosPath.
        if (messages != null && messages.size() != 0)
            listener.onMessage(messages.get(0), senderRef.get());
        else
            notifyJsonError(errListener, infosPath);
    }

    private static void collectSenders(@NonNull ArrayList<User> users,
                                       @NonNull ServerJsonObject json,
                                       @NonNull Message result) {
        // The parsed sender is added even when it is null, so the users list stays index-aligned
        // with the messages.
        users.add(json.optObject("sender", User.class));
    }

    private void handleMessagesInfo(@NonNull MessagesData params,
                                    @NonNull MessagesListener listener,
                                    @NonNull OnErrorListener errListener,
                                    @NonNull ServerJsonObject json) {
        ArrayList<Message> messages;
        // The requested message count only sets the initial capacity; the list grows if the reply
        // holds more messages.
        ArrayList<User> senders = new ArrayList<>(params.getMessageCount());
        messages = json.optArrayList("messages", Message.class, (obj, msg) -> collectSenders(senders, obj, msg));
        if (messages != null)
            listener.onMessages(messages, senders);
        else
            notifyJsonError(errListener, infosPath);
    }

    private void handleMembersWithoutKeys(@NonNull UserListListener listener,
                                          @NonNull OnErrorListener errListener,
                                          @NonNull ServerJsonObject json) {
        // A missing "members_without_keys" array goes to the error listener.
        ArrayList<User> list = json.optArrayList("members_without_keys", User.class);
        if (list != null) {
            listener.onUserList(list);
        } else if (errListener != null) {
            notifyJsonError(errListener, listChatMembersNotHavingKeysPath);
        }
    }

    private void handleMessageSeenUsers(@NonNull SeenListListener listener,
                                        @NonNull OnErrorListener errListener,
                                        @NonNull ServerJsonObject json) {
        // The seen entries come from "message_seen_users"; a missing array becomes a JSON error.
        ArrayList<Seen> list = json.optArrayList("message_seen_users", Seen.class);
        if (list != null) {
            listener.onSeenList(list);
        } else if (errListener != null) {
            notifyJsonError(errListener, listMessageSeenUsersPath);
        }
    }

    private static void setConversationMembers(@NonNull SimpleReference<List<? extends IUser>> membersRef,
                                               @NonNull ServerJsonObject json,
                                               @NonNull Conversation conversation) {
        // Stores the members parsed from the conversation object, which is an empty list when it
        // has no "members" key.
        membersRef.set(parseMembers(json));
    }

    private void handleConversationChange(@NonNull ConversationListener listener,
                                          @Nullable OnErrorListener errListener,
                                          @NonNull ServerJsonObject json) {
        Conversation conversation;
        SimpleReference<List<? extends IUser>> membersRef = new SimpleReference<>();
        // The callback fills membersRef while the conversation is parsed, before it is read below.
        conversation = json.optObject("conversation", Conversation.class, (obj, conv) -> setConversationMembers(membersRef, obj, conv));
        if (conversation != null)
            listener.onConversation(conversation, membersRef.get());
        else if(errListener != null) {
            // The error is tagged with changeConversationNamePath because changeConversationName
            // is the only caller of this handler.
            notifyJsonError(errListener, changeConversationNamePath);
        }
    }

    private void handleSendResult(@NonNull SendMessageListener listener,
                                  @NonNull OnErrorListener errListener,
                                  @NonNull ServerJsonObject json) {
        // A reply is checked first for a message object, then for a "message": false flag.
        Message message = json.optObject("message", Message.class);

        if (message != null) {
            listener.onMessageSent(message);
        } else if (!json.optBoolean("message", true)) {
            // the server answered with "message": false instead of a message object
            errListener.onError(createEmptyResponseError(sendPath));
        } else {
            notifyJsonError(errListener, sendPath);
        }
    }

    private void handleUserLocations(@NonNull UserLocationsListener listener,
                                     @NonNull OnErrorListener errListener,
                                     @NonNull ServerJsonObject json) {
        // The locations are read from "locations"; a missing array is reported as a JSON error
        // against usersLocationsPath.
        ArrayList<UserLocation> list = json.optArrayList("locations", UserLocation.class);
        if (list != null) {
            listener.onUserLocations(list);
        } else if (errListener != null) {
            notifyJsonError(errListener, usersLocationsPath);
        }
    }

    /**
     * Converts the JSON list of "members" to an {@link IUser} ArrayList
     *
     * @param object the {@link ServerJsonObject} to parse
     * @return an ArrayList filled with {@link IUser}, empty if there are no members.
     */
    public static ArrayList<? extends IUser> parseMembers(@NonNull ServerJsonObject object) {
        // Each call returns a new empty list as the default, so callers can add to the result
        // without affecting other calls.
        return object.optArrayList("members", new ArrayList<>(0), User.class);
    }

    private static void collectContentMessages(@NonNull ArrayList<User> senders,
                                               @NonNull ContentData params,
                                               @NonNull ServerJsonObject json,
                                               @NonNull Message result) {
        // A sender is kept only when present with an id above 0, so senders may hold fewer entries
        // than messages.
        User sender = json.optObject("sender", User.class);
        if (sender != null && sender.getId() > 0)
            senders.add(sender);
        result.setChatIdAndType(params.getChatId(), params.getChatType());
        // Chat id and chat type are copied from the request onto each message, and its key decrypts it, before
        // the listener sees it.
        result.decryptWith(params.getEncryptionKey());
    }

    private void handleContentMessages(@NonNull ContentData params,
                             @NonNull MessageContentListener listener,
                             @NonNull OnErrorListener errListener,
                             @NonNull ServerJsonObject json) {
        ArrayList<Message> messages;
        ArrayList<User> senders = new ArrayList<>();
        // Each message passes through collectContentMessages as it is parsed, so the listener only
        // gets messages that already have their chat set and have been decrypted.
        messages = json.optArrayList("messages", Message.class, (obj, msg) -> collectContentMessages(senders, params, obj, msg));
        if (messages != null)
            listener.onContent(messages, senders);
        else
            notifyJsonError(errListener, contentPath);
    }

    private static void collectMembersIntoConversation(@NonNull ArrayList<IUser> users,
                                                      @NonNull ServerJsonObject json,
                                          @NonNull Conversation conversation) {
        // The members are appended to the caller's list first. The deleted-user count and the
        // fallback names are then computed from that whole accumulated list.
        ArrayList<? extends IUser> members = parseMembers(json);
        users.addAll(members);
        conversation.updateDeletedUserCount(users);
        if (conversation.getName().isEmpty()) {
            conversation.setNamesFromUsers(users);
        }
    }

    private static void handleConversation(@NonNull ConversationListener listener,
                                           @NonNull ServerJsonObject json) {
        ArrayList<IUser> users = new ArrayList<>();
        // users is filled by the callback during parsing. The listener gets it together with the
        // conversation, and no OnErrorListener is consulted here.
        Conversation conversation = json.optObject("conversation", Conversation.class, (obj, conv) -> collectMembersIntoConversation(users, obj, conv));
        listener.onConversation(conversation, users);
    }

    private void handleConversationMembers(@NonNull UserConn.ListingListener listener,
                                           @NonNull OnErrorListener errListener,
                                           @NonNull ServerJsonObject json) {
        // Unlike parseMembers, this read has no default, so a missing "members" array yields null
        // and is reported as a JSON error.
        ArrayList<User> list = json.optArrayList("members", User.class);
        if (list != null) {
            listener.onListing(list);
        } else {
            notifyJsonError(errListener, conversationMembersPath);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Connection Calls">
    public void likeMessage(@NonNull MessageData params,
                              @NonNull SuccessListener listener,
                              @NonNull OnErrorListener errListener) {
        // Like the other connectForSuccessListeners calls, this one expects no data in the reply;
        // success or failure goes to the two listeners.
        connectForSuccessListeners(likePath, params, listener, errListener);
    }

    public void listChatMembersNotHavingKeys(ListChatMembersNotHavingKeysData params,
                                             UserListListener listener,
                                             OnErrorListener errListener) {
        // The handler is wrapped in a ListenerModel together with errListener, so both transport
        // failures and a missing array end up at the same error listener.
        sendRequest(listChatMembersNotHavingKeysPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleMembersWithoutKeys(listener, errListener, obj), errListener));
    }

    public void listMessageSeenUsers(@NonNull MessageData params,
                                     @NonNull SeenListListener listener,
                                     @NonNull OnErrorListener errListener) {
        sendRequest(listMessageSeenUsersPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleMessageSeenUsers(listener, errListener, obj), errListener));
    }

    public void markRead(@NonNull MarkReadData params,
                                @NonNull SuccessListener listener,
                                @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(markReadPath, params, listener, errListener);
    }

    public void archiveConversation(@NonNull ArchiveConversationData params,
                                    @NonNull SuccessListener listener,
                                    @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(archiveConversationPath, params, listener, errListener);
    }

    public void changeConversationName(@NonNull ChangeConversationNameData params,
                                       @NonNull MessageConn.ConversationListener listener,
                                       @NonNull OnErrorListener errListener) {
        sendRequest(changeConversationNamePath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleConversationChange(listener, errListener, obj), errListener));
    }

    public void listAvailableContacts(@NonNull AvailableContactsData params,
                                      @NonNull AvailableContactsListener listener,
                                      @NonNull OnErrorListener errListener) {
        sendRequest(availableContactsPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleAvailableContacts(listener, errListener, obj), errListener));
    }

    public void sendMessage(@NonNull SendData params,
                               @NonNull SendMessageListener listener,
                               @NonNull OnErrorListener errListener) {
        sendRequest(sendPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleSendResult(listener, errListener, obj), errListener));
    }

    public void cancelLiveLocation(@NonNull MessageData params,
                                   @NonNull SuccessListener listener,
                                   @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(cancelLiveLocationPath, params, listener, errListener);
    }

    public void setFavorite(@NonNull SetFavoriteData params,
                              @NonNull SuccessListener listener,
                              @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(setFavoritePath, params, listener, errListener);
    }

    public void getContent(@NonNull ContentData params,
                           @NonNull MessageContentListener listener,
                           @NonNull OnErrorListener errListener) {
        sendRequest(contentPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleContentMessages(params, listener, errListener, obj), errListener));
    }

    public void unflagMessage(@NonNull FlagData params,
                                @NonNull SuccessListener listener,
                                @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(unflagPath, params, listener, errListener);
    }

    public void getConversation(@NonNull ConversationData params,
                                   @NonNull MessageConn.ConversationListener listener,
                                   @NonNull OnErrorListener errListener) {
        sendRequest(conversationPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleConversation(listener, obj), errListener));
    }

    public void unlikeMessage(@NonNull MessageData params,
                                @NonNull SuccessListener listener,
                                @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(unlikePath, params, listener, errListener);
    }

    @Deprecated
    public void getChatMembers(@NonNull ChatMembersData params,
                           @NonNull ChatMembersListener listener,
                           @NonNull OnErrorListener errListener) {
        // Adapts ChatMembersListener.onMembersChanged to a UserConn.ListingListener, so this sends
        // the same request and parses the same reply as getConversationMembers.
        getConversationMembers(params, listener::onMembersChanged, errListener);
    }

    public void updateLiveLocation(@NonNull LocationData params,
                                   @NonNull SuccessListener listener,
                                   @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(updateLiveLocationPath, params, listener, errListener);
    }

    public void getConversationMembers(@NonNull ChatMembersData params,
                                       @NonNull UserConn.ListingListener listener,
                                       @NonNull OnErrorListener errListener) {
        sendRequest(conversationMembersPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleConversationMembers(listener, errListener, obj), errListener));
    }

    public void upgradeEncryption(@NonNull EncryptionUpgradeData params,
                                               @NonNull SuccessListener listener,
                                               @NonNull OnErrorListener errListener) {
        // Only ChatType.CONVERSATION uses the conversation path; every other chat type is sent to
        // the channel upgrade path.
        connectForSuccessListeners(params.getChatType() == ChatType.CONVERSATION ?
                upgradeConversationEncryptionPath : upgradeChannelEncryptionPath, params, listener, errListener);
    }

    public void listConversations(@NonNull ConversationsData params,
                                  @NonNull ConversationsListener listener,
                                  @NonNull OnErrorListener errListener) {
        // The params go both into the request and to the handler, which copies their lite-object
        // flag onto each conversation as its pinned state.
        sendRequest(conversationsPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> notifyConversations(params, listener, obj), errListener));
    }

    public void getUsersLocations(@NonNull ChatData params,
                                  @NonNull UserLocationsListener listener,
                                  @NonNull OnErrorListener errListener) {
        sendRequest(usersLocationsPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleUserLocations(listener, errListener, obj), errListener));
    }

    public void countFlaggedMessages(@NonNull CountFlaggedData params,
                                     @NonNull MessageCountListener listener,
                                     @NonNull OnErrorListener errListener) {
        // The count is read from "num_messages" in the reply.
        sendRequest(countFlaggedMessagesPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> notifyMessageCount(listener, obj), errListener));
    }

    public void createConversation(@NonNull CreateConversationData params,
                                      @NonNull CreateConversationListener listener,
                                      @NonNull OnErrorListener errListener) {
        // Only createEncryptedConversation differs from this call, by its path and params type;
        // both parse the reply the same way.
        sendRequest(createConversationPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> notifyConversationCreated(listener, obj), errListener));
    }

    public void createEncryptedConversation(@NonNull CreateEncryptedConversationData params,
                                      @NonNull CreateConversationListener listener,
                                      @NonNull OnErrorListener errListener) {
        sendRequest(createEncryptedConversationPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> notifyEncryptedConversationCreated(listener, obj), errListener));
    }

    /**
     * Deletes the selected message
     *
     * @param params the data of the message to delete
     */
    public void deleteMessage(@NonNull MessageData params,
                              @NonNull SuccessListener listener,
                              @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(deletePath, params, listener, errListener);
    }

    /**
     * Deletes this Conversation
     *
     * @param params the data of the Conversation
     */
    public void deleteConversation(@NonNull ConversationData params,
                              @NonNull SuccessListener listener,
                              @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(deletePath, params, listener, errListener);
    }

    public void checkEncryptionUpgradeAvailable(@NonNull EncryptionUpgradeData params,
                                                @NonNull EncryptionAvailableListener listener,
                                                @NonNull OnErrorListener errListener) {
        // Chooses the conversation or channel check path from the chat type, as upgradeEncryption
        // does.
        sendRequest(params.getChatType() == ChatType.CONVERSATION ? encryptionUpgradeAvailablePath : channelEncryptionUpgradeAvailablePath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> notifyEncryptionAvailable(listener, obj), errListener));
    }

    public void flagMessage(@NonNull FlagData params,
                              @NonNull SuccessListener listener,
                              @NonNull OnErrorListener errListener) {
        connectForSuccessListeners(flagPath, params, listener, errListener);
    }

    public void listFlaggedMessages(@NonNull ListFlaggedData params,
                                         @NonNull MessagesListener listener,
                                         @NonNull OnErrorListener errListener) {
        // The params are passed on so that each returned message gets the listed chat's id and
        // type.
        sendRequest(listFlaggedMessagesPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleFlaggedMessages(params, listener, errListener, obj), errListener));
    }

    public void translate(@NonNull TranslationData params,
                          @NonNull TranslationListener listener,
                          @NonNull OnErrorListener errListener) {
        // Only a non-null "translation" string reaches the listener.
        sendRequest(translatePath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleTranslation(listener, errListener, obj), errListener));
    }

    /**
     * Gets the message based on the hash sent.
     */
    public void getMessageHash(@NonNull HashData params,
                                  @NonNull MessageListener listener,
                                  @NonNull OnErrorListener errListener) {
        // A reply without a parsable "message" is reported together with its full text.
        sendRequest(hashPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleMessageHash(listener, errListener, obj), errListener));
    }

    /**
     * Gets info of this message
     */
    public void getMessageInfo(@NonNull MessagesData params,
                            @NonNull MessageListener listener,
                            @NonNull OnErrorListener errListener) {
        // Shares infosPath with getMessagesInfo but delivers only the first returned message.
        sendRequest(infosPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleMessageInfo(listener, errListener, obj), errListener));
    }

    /**
     * Gets info of selected messages
     */
    public void getMessagesInfo(@NonNull MessagesData params,
                             @NonNull MessagesListener listener,
                             @NonNull OnErrorListener errListener) {
        // The params set the initial capacity of the senders list built from the reply.
        sendRequest(infosPath, params,
                new ConnectionTaskManaged.ListenerModel(obj -> handleMessagesInfo(params, listener, errListener, obj), errListener));
    }
    //</editor-fold>
}
