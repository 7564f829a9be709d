package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;

import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChannelType;
import de.weldetia.zennolin_api.model.enums.ChatPermission;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONException;

public class ChatsDatabaseUtils extends BaseDatabaseUtils {

    /**
     * Ordinals are cached once per instance and used as the stored chat_type value in every query
     * below.
     */
    private final int channelTypeOrdinal = ChatType.CHANNEL.ordinal();
    private final int conversationTypeOrdinal = ChatType.CONVERSATION.ordinal();
    /**
     * Result holder for one query: rows are split by chat_type into channels and conversations,
     * and neither list is null when built by parseChatsCursor.
     */
    public static class CallbackChats {
        private ArrayList<Channel> channels = new ArrayList<>();
        private ArrayList<Conversation> conversations = new ArrayList<>();

        public ArrayList<Channel> getChannels() {
            return channels;
        }

        ArrayList<Conversation> getConversations() {
            return conversations;
        }

        public void setChannels(ArrayList<Channel> channels) {
            this.channels = channels;
        }

        CallbackChats(ArrayList<Channel> channels, ArrayList<Conversation> conversations) {
            this.channels = channels;
            this.conversations = conversations;
        }
    }

    @Override
    protected String getTableName() {
        return "tbl_chats";
    }


    // <editor-fold desc="READ">

    /**
     * Reads a channel from the passed database cursor
     *
     * @param db     Database of the cursor
     * @param cursor Cursor containing data of a channel at it's current position
     * @return Returns a loaded channel from the cursors data.
     */
    private Channel readChannel(SQLiteDatabase db, Cursor cursor) {
        return readChannelWithLite(db, cursor, false);
    }

    /**
     * Fills the shared chat columns first and then the channel-only ones. isLite is forwarded to
     * the shared reader, but the membership lookup runs either way.
     */
    private Channel readChannelWithLite(SQLiteDatabase db, Cursor cursor, boolean isLite) {
        Channel channel = new Channel();
        fillChatFromCursor(db, channel, cursor, isLite);

        channel.setCompanyId(cursor.getLong(4));
        channel.setType(ChannelType.findByKey(cursor.getString(14)));
        channel.setDescription(cursor.getString(19));
        channel.setWritePermission(ChatPermission.findByKey(cursor.getString(20)));
        channel.setInvitePermission(ChatPermission.findByKey(cursor.getString(21)));
        // show_activities is column 28 and show_membership_activities is column 25. The indices
        // are not in source order, so check them against loadColumnNames before editing.
        channel.setShowActivities((byte) cursor.getInt(28));
        channel.setShowMembershipActivities((byte) cursor.getInt(25));
        channel.setMembership(new ChannelMembershipDatabaseUtils(context).getMembership(channel.getId(), channel.getChatType()));

        return channel;
    }

    private String chatColumns() {
        return buildColumnList(null);
    }

    /**
     * Reads a conversation from the passed database cursor
     *
     * @param db     Database of the cursor
     * @param cursor Cursor containing data of a conversation at it's current position
     * @return Returns a loaded conversation from the cursors data.
     */
    private Conversation readConversation(SQLiteDatabase db, Cursor cursor) {
        return readConversationWithLite(db, cursor, false);
    }

    private Conversation readConversationWithLite(SQLiteDatabase db, Cursor cursor, boolean isLite) {
        Conversation conversation = new Conversation();
        fillChatFromCursor(db, conversation, cursor, isLite);
        // created exists only for conversations. Channels never read column 3.
        conversation.setCreatedDate(readDate(cursor, 3));

        LogUtils.debugTag(tag,"getting conversation from cursor");
        // Lite reads skip the per-conversation member query, so member ids stay unset on lite
        // objects.
        if (!isLite) {
            conversation.setUserIds(new ChatMembersDatabaseUtils(context).getMemberIds(db, conversation));
        }
        return conversation;
    }

    // </editor-fold desc="READ">

    // <editor-fold desc="SAVE">

    private long saveChat(SQLiteDatabase database, BaseChat chat) {
        long result = -1L;

        ContentValues chat_values = buildChatValues(chat);
        // Update or save the chat object to database
        if (database.update("tbl_chats", chat_values, "chat_id=? AND chat_type=?",
                new String[]{Long.toString(chat.getId()), Integer.toString(chat.getChatType().ordinal())}) <= 0) {
            result = database.insert("tbl_chats", null, chat_values);
        }

        // now handle the channel memberships
        if (chat instanceof Channel) {
            // The membership is written through a separate helper rather than the passed database
            // handle, so it may not join this transaction.
            new ChannelMembershipDatabaseUtils(context).saveMembership(((Channel) chat).getMembership(), chat);
        }

        // save conversation members
        if (chat instanceof Conversation) {
            // Conversation members are synced on the same database handle, inside the caller's
            // transaction.
            new ChatMembersDatabaseUtils(context).syncMembers(database, (Conversation) chat);
        }

        return result;
    }

    /**
     * Converts a <code>BaseChat</code> object into it's database representation (ContentValues)
     *
     * @param chat Conversation or Channel to get the values from
     * @return Returns a <code>ContentValues</code> objects, containing the database representation
     * of the passed <code>BaseChat</code>.
     */
    public static ContentValues buildChatValues(BaseChat chat) {
        ContentValues chat_values = new ContentValues();

        // general chat values
        chat_values.put("chat_id", chat.getId());
        chat_values.put("chat_type", chat.getChatType().ordinal());
        chat_values.put("unread_messages", chat.getUnreadCount());
        chat_values.put("encrypted", chat.getEncryptedFlag());
        chat_values.put("last_action", dateToMillis(chat.getLastAction()));
        // last_activity is written from getLastAction, the same source as last_action. On read the
        // value is loaded into a local and never applied, so both columns always hold the same
        // millis.
        chat_values.put("last_activity", dateToMillis(chat.getLastAction()));
        chat_values.put("name", chat.getName());
        chat_values.put("service_timestamp", dateToMillis(chat.getLastSeen()));
        chat_values.put("muted", dateToMillis(chat.getMutedUntil()));

        ChatEncryptionKey chat_key = chat.getEncryptionKey();
        // An empty string stands for "no key". fillChatFromCursor only builds a ChatEncryptionKey
        // for a non-null, non-empty value, so the two sides must agree on this sentinel.
        chat_values.put("key", (chat_key != null) ? chat_key.getKeyString() : ""); // can be null
        chat_values.put("change_time", dateToMillis(chat.getChangeDate()));
        chat_values.put("children_change_time", dateToMillis(chat.getLastMessage()));

        chat_values.put("favorite", chat.isFavorite());
        chat_values.put("member_count", chat.getMemberCount());
        chat_values.put("deleted_member_count", chat.getDeletedMemberCount());
        chat_values.put("lite_object", chat.isPinned());

        chat_values.put("members_without_key_count", chat.getMembersWithoutKeys());

        ServerJsonObject chatAdditions = new ServerJsonObject();

        try {
            chatAdditions.putAPIDate("key_requested", chat.getKeyRequested());
            // key_image is omitted when there is no image. On read, a missing key leaves the
            // chat's image untouched, while a present but null value clears it.
            if (chat.hasImage()) { // only necessary when having a group image
                chatAdditions.put("key_image", chat.getImage());
            }
            if (chat instanceof Channel) {
                Channel channel = (Channel) chat;
                chatAdditions.put("federated", channel.getFederated());

                chatAdditions.put("mx_room_id", channel.getMxRoomId());
                chatAdditions.put("mx_room_server_status", channel.getMxRoomServerStatus());

                if (channel.hasMxRoomAlias()) { // only necessary when having a room alias
                    chatAdditions.put("mx_room_alias", channel.getMxRoomAlias());
                }
            }
            // If building the JSON throws, additional_data_json is not put at all. An update then
            // leaves the old column value in place, while an insert leaves it at the column
            // default.
            chat_values.put("additional_data_json", chatAdditions.toString());
        } catch (JSONException e) {
            LogUtils.warningTagWithThrowable(ChatsDatabaseUtils.class.getSimpleName(), "failed to build additional data json: ", e);
        }

        // conversation specific values
        if (chat instanceof Conversation) {
            Conversation conversation = (Conversation) chat;
            chat_values.put("created", dateToMillis(conversation.getCreatedDate()));
        }
        // channel specific values
        else if (chat instanceof Channel) {
            Channel channel = (Channel) chat;
            chat_values.put("company_id", channel.getCompanyId());
            // Channel-only columns are never written for conversations. On insert they keep their
            // defaults, and on update any previous values stay.
            chat_values.put("channel_Type", channel.getType().getTypeString());
            chat_values.put("description", channel.getDescription());
            chat_values.put("is_writeable", channel.getWritePermission().getType());
            chat_values.put("is_invitable", channel.getInvitePermission().getType());
        }
        // key signature values
        chat_values.put("key_signature", chat.getKeySignature());
        chat_values.put("key_sender", chat.getKeySender());
        chat_values.put("key_unique_identifier", chat.getUniqueIdentifier());
        chat_values.put("key_signature_expiry", dateToMillis(chat.getSignatureExpiry()));

        return chat_values;
    }

    // </editor-fold desc="SAVE">

    // <editor-fold desc="QUERY">

    @Nullable
    private CallbackChats queryChats(String query) {
        return queryChatsWithLite(query, false);
    }

    @Nullable
    private CallbackChats queryChatsWithLite(String query, boolean isLite) {
        // Stays null when the database is disabled or any exception is thrown. Public getters map
        // null to an empty list.
        CallbackChats callbackChats = null;
        try {
            SQLiteDatabase database = openReadDatabase();
            if (isDatabaseEnabled(database)) {
                // A read transaction groups the main query with the nested member and membership
                // lookups. If an exception is thrown, endTransaction is skipped and only the
                // release in finally runs.
                database.beginTransaction();
                callbackChats = parseChatsCursor(database, query, isLite);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(tag, "Exception in parseQueryChats: ", e);
        } finally {
            releaseReadDatabase();
        }
        return callbackChats;
    }

    private CallbackChats parseChats(SQLiteDatabase database, String query) {
        return parseChatsCursor(database, query, false);
    }

    private CallbackChats parseChatsCursor(SQLiteDatabase database, String query, boolean isLite) {
        ArrayList<Channel> channels = new ArrayList<>();
        ArrayList<Conversation> conversations = new ArrayList<>();
        // Only SQLiteCantOpenDatabaseException is caught here, and it yields whatever was
        // collected so far. Other exceptions propagate to the caller's catch, which then returns
        // null.
        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                do {
                    // The stored chat_type is an ordinal, so the enum order of ChatType must never
                    // change; an integer outside the enum range throws here and aborts the whole
                    // query. Any type other than CONVERSATION is read as a channel.
                    if (ChatType.values()[cursor.getInt(1)] == ChatType.CONVERSATION) {
                        conversations.add(readConversationWithLite(database, cursor, isLite));
                    } else {
                        channels.add(readChannelWithLite(database, cursor, isLite));
                    }
                } while (cursor.moveToNext());
            }
        } catch (final SQLiteCantOpenDatabaseException ex) {
            LogUtils.errorTagWithThrowable(tag, "Exception while parsing query for chats: ", ex);
        }
        return new CallbackChats(channels, conversations);
    }

    @Nullable
    private ChatDataManager.TotalUnreadMessages queryUnreadMessages(String query, ChatType chatType) {
        ChatDataManager.TotalUnreadMessages totalUnreadMessages = null;
        try {
            SQLiteDatabase database = openReadDatabase();
            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                totalUnreadMessages = parseUnreadMessages(database, query, chatType);
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(tag, "Exception while getting unread messages count: ", e);
        } finally {
            releaseReadDatabase();
        }
        return totalUnreadMessages;
    }

    @Nullable
    private ChatDataManager.TotalUnreadMessages parseUnreadMessages(SQLiteDatabase database, String query, ChatType chatType) {
        ChatDataManager.TotalUnreadMessages totalUnreadMessages = null;
        try (Cursor cursor = database.rawQuery(query, null)) {
            // If the query returns several rows, only the last one is kept. The aggregate query
            // used here returns exactly one row.
            while (cursor.moveToNext()) {
                final int chats_count = cursor.getInt(0);
                final int unread_messages = cursor.getInt(1);

                totalUnreadMessages = new ChatDataManager.TotalUnreadMessages(chatType, chats_count, unread_messages);
            }
        } catch (final SQLiteCantOpenDatabaseException ex) {
            LogUtils.errorTagWithThrowable(tag, "failed to open database: ", ex);
        }
        return totalUnreadMessages;
    }

    private void fillChatFromCursor(SQLiteDatabase db, BaseChat chat, Cursor cursor, boolean isLite) {
        // chat_id is read with getInt, so ids above the int range are truncated on read, even
        // though writes store the full long.
        chat.setId(cursor.getInt(0));
        chat.setUnreadCount(cursor.getInt(2));
        chat.setEncryptedFlag((byte) cursor.getInt(6));
        chat.setLastAction(readDate(cursor, 7));
        chat.setName(cursor.getString(9));
        long last_activity = cursor.getLong(8);

        chat.setLastSeen(readDate(cursor, 11));
        chat.setMutedUntil(readDate(cursor, 13));
        String key = cursor.getString(15);
        if (key != null && !key.isEmpty()) {
            chat.setEncryptionKey(new ChatEncryptionKey(key, chat.getChatType(), chat.getId()));
        }
        chat.setChangeDate(readDate(cursor, 16));
        chat.setLastMessage(readDate(cursor, 17));
        chat.setFavorite(readBoolean(cursor, 18));
        chat.setMemberCount(cursor.getLong(22));
        // Older rows may hold a JSON array of member ids in this column instead of a count. getInt
        // on such text does not reliably throw, so the fallback only runs when the driver rejects
        // the value. In that case the array length becomes the count, e.g. "[4,9,12]" gives 3.
        try {
            chat.setMembersWithoutKeys(cursor.getLong(23));
        } catch (Exception e) {
            // the column may still hold a JSON array of member ids
            String membersWithoutKeyCountJson = cursor.getString(23);
            LogUtils.debugTag(tag, "setting chat String fallback %s ", membersWithoutKeyCountJson);
            if (membersWithoutKeyCountJson != null) {
                try {
                    List<Long> memberWithoutKeyIds = new ServerJsonArray(membersWithoutKeyCountJson).toArrayList(Long.class);
                    if (memberWithoutKeyIds != null) {
                        LogUtils.infoTag(tag, "setting chat member without key");
                        chat.setMembersWithoutKeys((long) memberWithoutKeyIds.size());
                    }
                } catch (JSONException ex) {
                    LogUtils.warningTagWithThrowable(tag, "Exception while creating members without key list: ", ex);
                }
            }
        }

        String additionalDataJSON = cursor.getString(24);
        if (additionalDataJSON != null) {
            try {
                ServerJsonObject chatAdditions = new ServerJsonObject(additionalDataJSON);
                chat.setKeyRequested(chatAdditions.optAPIDate("key_requested"));
                if (chatAdditions.has("key_image")) {
                    String keyImage = chatAdditions.optString("key_image", null);
                    if (keyImage == null) {
                        chat.clearImage();
                    } else {
                        chat.setImage(keyImage);
                    }
                }
                if (chat instanceof Channel) {
                    Channel channel = (Channel) chat;
                    // A missing federated or mx_room_server_status value defaults to -1, which
                    // marks it as unknown, distinct from any stored value.
                    channel.setFederated((byte) chatAdditions.optInt("federated", -1));

                    channel.setMxRoomServerStatus(chatAdditions.optInt("mx_room_server_status", -1));
                    if (chatAdditions.has("mx_room_alias")) {
                        channel.setMxRoomAlias(chatAdditions.optString("mx_room_alias", null));
                    }
                    channel.setMxRoomId(chatAdditions.optString("mx_room_id", null));
                }
            } catch (JSONException e) {
                LogUtils.warningTagWithThrowable(tag, "Exception while parsing additional data json: ", e);
            }

        }
        chat.setDeletedMemberCount(cursor.getLong(26));

        // lite_object is stored from a boolean, and only the value 1 counts as true.
        chat.setPinned(cursor.getInt(27) == 1);
        // column 28 is only read for channels

        chat.setKeySignature(cursor.getString(29));

        chat.setKeySender(cursor.getLong(30));

        chat.setUniqueIdentifier(cursor.getString(31));
        chat.setSignatureExpiry(readDate(cursor, 32));
    }

    // </editor-fold desc="QUERY">

    // <editor-fold desc="DELETE">

    public void deleteChats(Collection<BaseChat> chats, ChatType chatType) {
        // Returning early is required for an empty collection: otherwise deleteCharAt(0) on an
        // empty builder throws, and "IN ()" would be invalid SQL.
        if (chats.isEmpty()) {
            return;
        }
        ArrayList<String> chatIDs = new ArrayList<>();
        StringBuilder gs = new StringBuilder();
        for (BaseChat chat : chats) {
            chatIDs.add(chat.getId() + "");
            // One "?" placeholder per chat. The leading comma is stripped below, so three chats
            // give "?,?,?".
            gs.append(",?");
        }
        gs.deleteCharAt(0);

        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                // Only the chat type is concatenated into the SQL, as a number. The ids are bound
                // as arguments.
                database.delete("tbl_chats",
                        "chat_type = " + chatType.ordinal() + " AND chat_id IN (" + gs + ")",
                        chatIDs.toArray());
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(tag, "Exception while deleting chats: ", e);
        } finally {
            releaseWriteDatabase();
        }

    }

    // </editor-fold desc="DELETE">

    // <editor-fold desc="GETTER">

    /**
     * Queries all channels from the database
     *
     * @return Returns a list of all channels saved in database.
     */
    public ArrayList<Channel> getChannels(boolean isLite) {
        // Locale.ENGLISH keeps %d as plain ASCII digits regardless of the device locale.
        String query = String.format(Locale.ENGLISH, "SELECT %s FROM %s WHERE %s = %d", chatColumns(), "tbl_chats", "chat_type", channelTypeOrdinal);

        ArrayList<Channel> resultList = new ArrayList<>();
        CallbackChats callback = queryChatsWithLite(query, isLite);
        return (callback != null) ? callback.getChannels() : resultList;
    }

    /**
     * Queries a single channel from database by it's id.
     *
     * @param channel_id ID of the channel to get from database.
     * @return Returns the loaded channel or <code>null</code> if no channel was found.
     */
    @Nullable
    public Channel getChannelById(long channel_id) {
        // The id is concatenated as a long literal, which is safe for SQL because it is numeric.
        // The first matching row wins.
        String query = "SELECT " + chatColumns() + " FROM tbl_chats"
                + " WHERE chat_type=" + channelTypeOrdinal
                + " AND chat_id=" + channel_id;

        Channel result = null;
        LogUtils.debugTag(tag, query);
        CallbackChats callback = queryChats(query);
        if (callback != null) {
            ArrayList<Channel> callback_channels = callback.getChannels();
            if (callback_channels.size() > 0) {
                result = callback_channels.get(0);
            } else {
                LogUtils.warningTag(tag, "no channel was found by id =" + channel_id);
            }
        }
        return result;
    }

    /**
     * Gets all channel by their company id.
     *
     * @param company_id ID of the company to get the channels of
     * @return Returns all channels of the company, or an empty list if no channels was found
     */
    public ArrayList<Channel> getChannelsByCompany(long company_id) {
        String query = String.format(Locale.ENGLISH,
                "SELECT %s FROM %s WHERE %s = %d AND %s = %d",
                chatColumns(), "tbl_chats", "chat_type", channelTypeOrdinal, "company_id", company_id);

        ArrayList<Channel> resultList = new ArrayList<>();
        CallbackChats callback = queryChats(query);
        return (callback != null) ? callback.getChannels() : resultList;
    }

    /**
     * Loads a single people conversation from database by it's id.
     *
     * @param conversation_id ID of the conversation to receive from database.
     * @return Returns the loaded conversation or <code>null</code> if no conversation was found.
     */
    @Nullable
    public Conversation getConversationById(long conversation_id) {
        String query = "SELECT " + chatColumns() + " FROM tbl_chats"
                + " WHERE chat_type=" + conversationTypeOrdinal
                + " AND chat_id=" + conversation_id;

        Conversation result = null;
        LogUtils.debugTag(tag, query);
        CallbackChats callback = queryChats(query);
        if (callback != null) {
            ArrayList<Conversation> callback_conversations = callback.getConversations();
            if (callback_conversations.size() > 0) {
                result = callback_conversations.get(0);
            } else {
                LogUtils.warningTag(tag, "no conversation was found by id =" + conversation_id);
            }
        }
        return result;
    }

    /**
     * Queries all people conversations from the database
     *
     * @return Returns a list of all conversations saved in database.
     */
    public ArrayList<Conversation> getConversations() {
        String query = "SELECT " + chatColumns() + " FROM tbl_chats"
                + " WHERE chat_type=" + conversationTypeOrdinal;

        ArrayList<Conversation> resultList = new ArrayList<>();
        CallbackChats callback = queryChats(query);
        return (callback != null) ? callback.getConversations() : resultList;
    }

    /**
     * Loads the total chats and unread messages count for @chatType
     *
     * @param chatType Type of the chats to handle
     * @return Returns a totals unread messages objects.
     */
    @NonNull
    public ChatDataManager.TotalUnreadMessages getTotalUnreadMessages(ChatType chatType) {
        // This filter uses the literals 1 and 2 instead of ChatType ordinals, while rows are
        // written with chat_type = ordinal. It only matches if CHANNEL and CONVERSATION sit at
        // those ordinal positions.
        int typeNumber = (chatType == ChatType.CHANNEL) ? 1 : 2;

        // SUM over zero matching rows returns NULL, and getInt reads that as 0, so with no unread
        // chats the result is count 0 and sum 0 rather than null.
        String query = String.format(Locale.ENGLISH,
                "SELECT COUNT( %s ) AS chats_count, SUM( %s ) FROM %s WHERE %s > 0 AND %s = %d",
                "unread_messages", "unread_messages", "tbl_chats", "unread_messages", "chat_type", typeNumber);

        ChatDataManager.TotalUnreadMessages result = new ChatDataManager.TotalUnreadMessages(chatType);
        ChatDataManager.TotalUnreadMessages callback = queryUnreadMessages(query, chatType);
        return (callback != null) ? callback : result;

    }

    // </editor-fold desc="GETTER">

    // <editor-fold desc="SETTER">

    public boolean updateChat(BaseChat baseChat) {
        boolean result = false;
        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                saveChat(database, baseChat);
                database.setTransactionSuccessful();
                database.endTransaction();
                // True means the transaction committed. It does not mean a row was inserted,
                // because saveChat's result is discarded.
                result = true;
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(tag, "Exception while updating chat: ", e);
        } finally {
            releaseWriteDatabase();
        }
        return result;
    }

    /**
     * Every chat is saved in one transaction, so an exception in any save rolls back all of them
     * and the method returns false. An empty collection still returns true.
     */
    public boolean updateChats(Collection<BaseChat> baseChats) {
        boolean result = false;
        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                for (BaseChat chat : baseChats) {
                    saveChat(database, chat);
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                result = true;
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(tag, "exception while updating ChatChanges: ", e);
        } finally {
            releaseWriteDatabase();
        }
        return result;
    }


    /**
     * Deletes only the tbl_chats row. Any membership and member rows written by saveChat are not
     * touched here.
     */
    public void deleteChat(ChatType type, long chat_id) {
        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                database.delete("tbl_chats",
                        "chat_id=? AND chat_type=?",
                        new String[]{Long.toString(chat_id), Integer.toString(type.ordinal())});
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.warningTagWithThrowable(tag, "Exception while deleting chat if type %s and id %l: ", e, type.name(), chat_id);
        } finally {
            releaseWriteDatabase();
        }
    }

    // </editor-fold desc="SETTER">

    @Override
    public List<String> loadColumnNames() {
        // Column order here is the positional contract for every cursor read in this class: index
        // 0 is chat_id, 1 chat_type, 23 members_without_key_count, 24 additional_data_json, 32
        // key_signature_expiry. Inserting or reordering a name shifts every getInt/getString index
        // in fillChatFromCursor and readChannelWithLite, so append new columns at the end only.
        // "chat_id" appears twice on purpose as a placeholder so index 5 stays occupied.
        return Lists.newArrayList(
                "chat_id", "chat_type", "unread_messages", "created", "company_id", "chat_id", "encrypted",
                "last_action", "last_activity", "name", "visible", "service_timestamp", "notificated",
                "muted", "channel_Type", "key", "change_time", "children_change_time",
                "favorite", "description", "is_writeable", "is_invitable", "member_count",
                "members_without_key_count", "additional_data_json", "show_membership_activities",
                "deleted_member_count", "lite_object", "show_activities",
                "key_signature", "key_sender", "key_unique_identifier", "key_signature_expiry");

    }

    public ChatsDatabaseUtils(Context context) {
        super(context);
    }
}
