package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.collect.Lists;

import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.messages.ActivityObjectType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.messages.MetaInfo;
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.CompanySettings;
import de.zennolin.messenger.settings.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Data access for the message table on top of BaseDatabaseUtils, which supplies the open/release
 * calls, the statement builders and helpers such as dateToMillis, booleanToLong, readDate and
 * readBoolean.
 */
public class MessageDatabaseUtils extends BaseDatabaseUtils {

    /**
     * Created lazily by getToDoSendFilesUtils and closed in close(); readMessages uses its own
     * short-lived instance instead of this field.
     */
    private ToDoSendFilesDatabaseUtils toDoSendFilesUtils;

    public MessageDatabaseUtils(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent callers share a single helper instance; the context argument
     * only matters on the first call, when the instance is created.
     */
    private synchronized ToDoSendFilesDatabaseUtils getToDoSendFilesUtils(Context context) {
        if (toDoSendFilesUtils == null) {
            toDoSendFilesUtils = new ToDoSendFilesDatabaseUtils(context);
        }
        return toDoSendFilesUtils;
    }

    /**
     * Table name reported to the base class. The SQL strings in this class spell "tbl_messages"
     * out literally, so renaming the table means changing those strings as well.
     */
    @Override
    protected String getTableName() {
        return "tbl_messages";
    }

    @Nullable
    public Message getMessage(long id, ChatType chatType) {
        try {
            SQLiteDatabase db = openReadDatabase();
            return getLatestMessage(db, id, chatType);
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            return null;
        } finally {
            releaseReadDatabase();
        }
    }

    /**
     * One-off upsert with a fresh ContentValues and a fresh set of prepared statements.
     */
    private long insertMessage(SQLiteDatabase db, Message message, boolean unreadForNotification) {
        return insertMessageWithValues(db, message, unreadForNotification, new ContentValues());
    }

    /**
     * Compiles the three statements, runs the upsert and closes the statements in finally, so they
     * are released even when the upsert throws.
     */
    private long insertMessageWithValues(SQLiteDatabase db, Message message, boolean unreadForNotification, ContentValues messageActionVales) {
        MessageUpdateStatements updateStatements = createUpdateStatements(db);
        try {
            return upsertMessage(db, message, unreadForNotification, messageActionVales, updateStatements);
        } finally {
            updateStatements.close();
        }
    }

    /**
     * Returns -1 unless the full insert ran, in which case it returns that insert's row id. A
     * successful update therefore also returns -1. Example: for a TRANSMITTED message with id 42
     * that is already stored, the update changes one row, the insert is skipped and the result is
     * -1. If no row has id 42, updateMessage returns -1 and the full insert runs.
     */
    private long upsertMessage(SQLiteDatabase db, Message message, boolean unreadForNotification, ContentValues messageActionVales, MessageUpdateStatements messageUpdateStatements) {
        CompanySettings companySettings = Settings.getInstance().getCompanySettings();
        long result = -1L;
        // Messages older than the configured deletion date are not stored; the settings keep one
        // retention date, and the message model carries no mark for messages loaded on joining.
        Date deletionPeriodOnline = companySettings.getDeleteDataDate();

        if (deletionPeriodOnline != null) {
            // The stored row with this id is deleted and nothing is written. deleteMessage opens
            // and releases the write database on its own.
            if (message.getMicroTimeAsDate().before(deletionPeriodOnline)) {
                deleteMessage(message.getId());
                return -1L;
            }
        }
        // Messages that are still SENDING or FAILED are not written here, and the method returns
        // -1. Their rows are handled by saveNewMessage, markMessageFailed and markMessageSent.
        if (message.getSendState() != SendState.SENDING && message.getSendState() != SendState.FAILED) {
            long updateResult;
            // With id 0 there is no message_id to match, so the four-column statement from
            // createInsertStatement runs. When it returns -1, the full insert below runs.
            if (message.getId() != 0) {
                updateResult = updateMessage(messageUpdateStatements.getUpdateStatement(), message, unreadForNotification);
            } else {
                updateResult = executeInsert(messageUpdateStatements.getUpdateDistinctStatement(), message);
            }
            if (updateResult == -1) {
                // The full insert is bound with all 33 columns through the same binder the update
                // uses.
                bindMessageValues(messageUpdateStatements.getInsertStatement(), message, unreadForNotification);
                result = messageUpdateStatements.getInsertStatement().executeInsert();
                // Clearing the bindings lets the same prepared insert be reused for the next
                // message in a batch.
                messageUpdateStatements.getInsertStatement().clearBindings();
            }
            // Called after every non-pending write, whether it was an update or an insert.
            CloudRepository.removeFileReferences(message.getId(), message.getFiles());
        }
        return result;
    }

    /**
     * Writes one message in its own transaction. Nothing happens when isDatabaseEnabled reports
     * false, and exceptions are logged instead of thrown.
     */
    public void saveMessage(final Message message, final boolean unreadForNotification) {
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    insertMessage(db, message, unreadForNotification);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Upserts every message in one transaction with one reused set of statements, and never as
     * unread for notifications. An exception for any message leaves the loop before
     * setTransactionSuccessful, so endTransaction rolls back the whole batch; the exception is
     * then logged.
     */
    private void insertMessagesInTransaction(final Collection<Message> listMessages) {
        MessageUpdateStatements updateStatements = null;
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    ContentValues messageActionVales = new ContentValues();
                    updateStatements = createUpdateStatements(db);
                    for (Message message : listMessages) {
                        upsertMessage(db, message, false, messageActionVales, updateStatements);
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            // The statements exist only if the database was enabled, hence the null check. They
            // are closed after the transaction has ended.
            if (updateStatements != null) {
                updateStatements.close();
            }
            releaseWriteDatabase();
        }
    }

    /**
     * Saves the messages on a background thread within a single transaction.
     *
     * @param listMessages messages to save
     */
    public void saveMessagesAsync(@NonNull final Collection<Message> listMessages) {
        // The collection is read later on the background thread, so the caller should not change
        // it after this call returns.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> insertMessagesInTransaction(listMessages));
    }

    /**
     * Stores a locally composed message before the server has assigned an id. The row gets a
     * temporary id one below the lowest stored id, or -1 when no stored id is below 1: an empty
     * table gives -1, and a table whose
     * lowest id is -1 gives -2. Pending file ids are recorded in the same write.
     */
    public void saveNewMessage(final Message message) {
        // Temporary id one below the lowest stored message_id, and never above -1
        final String MESSAGE_ID = "((SELECT CASE " +
                " WHEN MIN(message_id) IS NULL OR MIN(message_id) > 0 THEN 0 " +
                " ELSE MIN(message_id)" +
                " END " +
                " FROM tbl_messages" +
                ") - 1)";
        // The statement lists 22 columns but has only 21 placeholders, because message_id comes
        // from the MESSAGE_ID subquery inside the same statement. Columns that are not listed,
        // such as unread, flagged and deleted, take their table defaults.
        final String sQuery = "INSERT INTO tbl_messages(" +
                "text, sender_id, chat_id, chat_type, send_timestamp, microtime, timestamp, send_state, kind, " +
                "message_id, location, iv, content_type, encrypted, " +
                "random_identifier, links_json_string, verification, reply_model_json, meta_info, is_forwarded, has_file_attached, matrix_message_payload" +
                ")  VALUES(?,?,?,?,?,?,?,?,?, " + MESSAGE_ID +
                ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        Location location = message.getLocation();
        // An absent location is stored as an empty string; getPendingMessages and readMessages
        // both treat an empty location as no location.
        String strLocation = location == null ? "" : location.toJsonString();

        // Meta info is stored as its server JSON text, or SQL NULL when the message has none.
        String metaInfoJson = message.getMetaInfo() == null ? null : message.getMetaInfo().toServerJsonObject().toString();

        // The order must match the column list above: nine values for the columns before
        // message_id and twelve for those after it. getStateTime fills both send_timestamp and
        // timestamp, which is what the read-back query below relies on.
        Object[] array = new Object[]{
                message.getText(), message.getSenderId(), message.getChatId(), message.getChatType().ordinal(),
                message.getStateTime(), message.getMicroTime(), message.getStateTime(), message.getSendState().getIndex(), "message",
                strLocation, message.getIv(), message.getContentType().getText(), booleanToLong(message.isEncrypted()),
                message.getLocalId(), message.getLinksJson(), message.getVerification(), message.getReplyText(),
                metaInfoJson, message.isForwarded(), booleanToLong(message.isFileAttached()), message.getPayloadString()

        };
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    // The insert and the pending file ids below share one transaction, so a
                    // failure in either one rolls back both.
                    db.execSQL(sQuery, array);

                    List<File> files = message.getFiles();

                    // File ids are resolved with a blocking call while the transaction is open.
                    // They are stored under the pair of state time and local id, the same pair
                    // that getPendingMessages, readMessages and markMessageSent use to find them
                    // again.
                    if (!files.isEmpty()) {
                        Set<Long> fileIds = CloudRepository.getCloudFileIdsBlocking(files.toArray(new File[0]));
                        LogUtils.infoTag(logTag, "Number of returned room ids: %d", fileIds.size());
                        getToDoSendFilesUtils(context).insertFileIds(db, message.getStateTime(), message.getLocalId(), fileIds);
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                //get message_id
                Cursor cursor;
                // This read-back runs after the commit. It matches rows whose timestamp and
                // send_timestamp both equal this state time and takes the largest message_id among
                // them. If no row matches, the message keeps the id it already had.
                array = new Object[]{message.getStateTime()};
                String tempQuery = "SELECT " +
                        "tbl_messages.message_id FROM tbl_messages" +
                        " WHERE timestamp=send_timestamp AND timestamp= ?" +
                        " ORDER BY message_id DESC LIMIT 1"; //get newest record
                // The read-back has its own catch, so a failed lookup is logged without affecting
                // the insert that was already committed.
                try (Cursor result = db.rawQuery(tempQuery, array)) {

                    cursor = result;
                    if (cursor.moveToFirst()) {
                        long database_id = cursor.getLong(0);

                        message.setId(database_id);
                    }
                } catch (Exception e) {
                    LogUtils.errorTag(logTag, Log.getStackTraceString(e));
                }

            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Gets unread messages from chat
     *
     * @param chatID        long If chatID is not positive, all chats are considered
     * @param chatType      ChatType If chatType is null, all chat types are considered
     * @param filterDeleted boolean
     * @return ArrayList
     */
    public ArrayList<Message> getUnreadMessages(long chatID, ChatType chatType, int limit, boolean filterDeleted, boolean filterOwnMessages) {
        // Returns an empty list, not null, when the database or the query fails.
        ArrayList<Message> messages = new ArrayList<>();

        try {
            SQLiteDatabase db = openReadDatabase();

            // The WHERE clause is built piece by piece, with appendAnd recording whether an
            // earlier condition exists. Example: chatID 7, chatType null, filterDeleted true,
            // filterOwnMessages false and limit 20 give "WHERE chat_id = ? AND unread = 1 AND
            // deleted < 0 ORDER BY microtime DESC LIMIT ?" with the arguments [7, 20].
            StringBuilder selection = new StringBuilder();
            List<Object> selectionArgs = new ArrayList<>();

            selection.append("SELECT ");
            selection.append(getColumns());

            selection.append(" FROM ");
            selection.append("tbl_messages");
            selection.append(" ");

            selection.append("WHERE ");
            boolean appendAnd = false;

            // A chatID of zero or below leaves out the chat filter, so every chat is searched.
            if (chatID > 0) {
                selection.append("chat_id");
                selection.append(" = ?");
                selection.append(" ");
                selectionArgs.add(chatID);
                appendAnd = true;
            }
            if (chatType != null) {
                if (appendAnd) {
                    selection.append("AND ");
                }
                selection.append("chat_type");
                selection.append(" = ?");
                selection.append(" ");
                selectionArgs.add(chatType.ordinal());
                appendAnd = true;
            }

            // The unread condition is always present, so every later clause can put AND in front
            // of itself without checking.
            if (appendAnd) {
                selection.append("AND ");
            }
            selection.append("unread");
            selection.append(" = 1");
            selection.append(" ");

            // Only rows whose deleted value is negative are kept.
            if (filterDeleted) {
                selection.append("AND ");
                selection.append("deleted");
                selection.append(" < 0");
                selection.append(" ");
            }

            if (filterOwnMessages) {
                selection.append("AND ");
                selection.append("sender_id");
                selection.append(" != ?");
                selection.append(" ");
                // Messages sent by the user stored in the settings are left out.
                selectionArgs.add(SettingsExtensionsKt.getUserInformation().getUserID());
            }

            selection.append("ORDER BY ");
            selection.append("microtime");
            selection.append(" DESC");
            selection.append(" ");

            // A limit of zero or below means no LIMIT clause is added.
            if (limit > 0) {
                selection.append("LIMIT ?");
                selectionArgs.add(limit);
            }


            // Every value is passed as a bound argument, so none of the inputs is spliced into the
            // SQL text.
            try (Cursor cursor = db.rawQuery(selection.toString(), selectionArgs.toArray())) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    public ArrayList<Message> getMessagesPage(long chatID, ChatType chatType, long limit, final long offset) {
        // One page, newest first by microtime. Example: limit 30 and offset 60 return rows 61 to
        // 90 of the chat, and the log line shows 90. A null chatType throws inside the try, which
        // is logged, and an empty list is returned.
        ArrayList<Message> messages = new ArrayList<>();
        LogUtils.infoTag(logTag, "pos: %d", offset + limit);
        try {
            SQLiteDatabase db = openReadDatabase();
            String query = "SELECT " + getColumns() + " FROM tbl_messages" +
                    " WHERE chat_id=? AND chat_type=?" +
                    " ORDER BY microtime DESC LIMIT ? OFFSET ?";

            String[] array = new String[]{
                    Long.toString(chatID),
                    Long.toString(chatType.ordinal()),
                    Long.toString(limit),
                    Long.toString(offset)
            };

            try (Cursor cursor = db.rawQuery(query, array)) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    public void markMessageAsRead(Message message) {
        // The kind is passed along but markAsRead matches by message_id alone.
        markAsRead(message.getKind(), message.getId());
    }

    public void markMessagesAsRead(Collection<Message> messages) {
        // Runs one UPDATE per message inside a single transaction, reusing the same ContentValues
        // for each. A duplicate message just updates the same row twice.
        ContentValues values = new ContentValues();
        values.put("unread", 0);

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            db.beginTransaction();
            for (Message message : messages) {
                db.update("tbl_messages", values, whereClause, new String[]{Long.toString(message.getId())});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Does the same as markMessagesAsRead, but takes raw message ids.
     */
    public void markIdsAsRead(Collection<Long> messageIDs) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            db.beginTransaction();
            for (Long id : messageIDs) {
                db.update("tbl_messages", values, whereClause, new String[]{Long.toString(id)});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Marks all messages of the given chats as read.
     */
    public void markChatsAsRead(Collection<? extends BaseChat> chats) {
        // An empty collection returns before any database is opened.
        if (chats.isEmpty()) {
            return;
        }
        // Groups the chat ids by chat type and builds a matching placeholder list for each type.
        // Example: chats 3 and 8 of one type and chat 4 of another give ids {A: ["3","8"], B:
        // ["4"]} and marks {A: "?,?", B: "?"}.
        Map<ChatType, ArrayList<String>> sortedIds = new HashMap<>();
        Map<ChatType, String> questionMarks = new HashMap<>();
        for (BaseChat c : chats) {
            ChatType type = c.getChatType();
            ArrayList<String> list = sortedIds.get(type);
            if (list == null) {
                list = new ArrayList<>();
                sortedIds.put(type, list);
            }
            list.add(Long.toString(c.getId()));

            String marks = questionMarks.get(type);
            if (marks == null) {
                marks = "?";
            } else {
                marks += ",?";
            }
            questionMarks.put(type, marks);
        }

        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                for (Map.Entry<ChatType, ArrayList<String>> entry : sortedIds.entrySet()) {
                    ChatType key = entry.getKey();
                    ArrayList<String> args = new ArrayList<>(entry.getValue());
                    // The ordinal goes last because "chat_type=?" comes after the IN list in the
                    // where clause.
                    args.add(Integer.toString(key.ordinal()));
                    String[] array = args.toArray(new String[0]);
                    ContentValues values = new ContentValues();
                    values.put("unread", 0);

                    // One UPDATE per chat type, all inside the same transaction; for type A in the
                    // example the arguments are ["3", "8", ordinal of A].
                    db.update("tbl_messages", values, "chat_id IN (" + questionMarks.get(key) + ") AND chat_type=?", array);

                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Clears the unread flag of the single row with this message_id; the kind argument is not used
     * in the query.
     */
    public void markAsRead(MessageKind kind, long messageID) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            db.beginTransaction();
            db.update("tbl_messages", values, whereClause, new String[]{Long.toString(messageID)});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Returns null only when isDatabaseEnabled reports false; the finally block still releases the
     * database in that case. Otherwise it returns the same model, which is switched to FAILED in
     * memory only if at least one row changed.
     */
    public Message markMessageFailed(Message model) {
        ContentValues values = new ContentValues();
        values.put("send_state", SendState.FAILED.getIndex());

        int updated = 0;

        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                updated = setFailedState(db, model);
                db.setTransactionSuccessful();
                db.endTransaction();
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
        if (updated > 0) model.setSendState(SendState.FAILED);
        return model;
    }

    /**
     * Matches rows by send_timestamp alone, so every row sharing that stamp is marked FAILED. The
     * return value is the number of changed rows.
     */
    private int setFailedState(SQLiteDatabase db, Message model) {
        ContentValues values = new ContentValues();
        values.put("send_state", SendState.FAILED.getIndex());

        return db.update("tbl_messages", values, "send_timestamp=?",
                new String[]{
                        Long.toString(model.getStateTime())
                });

    }

    /**
     * toJsonString is called before the try block, so a null location throws to the caller instead
     * of being logged.
     */
    public void updateLocation(long messageID, Location location) {
        ContentValues values = new ContentValues();
        values.put("location", location.toJsonString());

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            db.beginTransaction();
            db.update("tbl_messages", values, whereClause, new String[]{Long.toString(messageID)});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Also called from upsertMessage for messages older than the deletion date.
     */
    public void deleteMessage(long messageId) {

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                db.delete("tbl_messages", whereClause, new String[]{
                        Long.toString(messageId)
                });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Removes a locally composed row; random_identifier holds the local id that saveNewMessage
     * stored.
     */
    public void deleteBySendTimestamp(long sendTimestamp, long randomIdentifier) {

        final String whereClause = "send_timestamp=? AND random_identifier=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                db.delete("tbl_messages", whereClause, new String[]{
                        Long.toString(sendTimestamp),
                        Long.toString(randomIdentifier)
                });
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Removes every message of one chat.
     */
    public void deleteByChat(long chatID, ChatType chatType) {

        final String whereClause = "chat_id=? AND chat_type=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                db.delete("tbl_messages", whereClause, new String[]{
                        Long.toString(chatID),
                        Integer.toString(chatType.ordinal())});
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Replaces the pending local row with the server's version of the message. The delete matches
     * the send timestamp, the SENDING state and the local id of sendModel. The server message is
     * then upserted in the same transaction, so both steps commit or roll back together.
     */
    public void markMessageSent(Message sendModel, Message message) {
        ContentValues values = new ContentValues();
        // This ContentValues is only printed in the warning log below; the stored row comes from
        // insertMessage.
        values.put("send_state", SendState.TRANSMITTED.getIndex());
        values.put("message_id", message.getId());
        double messageTimestamp = message.getMicroTime();
        values.put("timestamp", dateToMillis(message.getTime()));
        values.put("microtime", messageTimestamp);
        values.put("text", message.getText());
        values.put("sender_id", message.getSenderId());

        try {

            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                final String whereClause = "send_timestamp=? AND send_state=? AND random_identifier=?";
                String[] array = new String[]{Long.toString(sendModel.getStateTime()),
                        Long.toString(SendState.SENDING.getIndex()),
                        Long.toString(sendModel.getLocalId())};

                try {
                    int results = db.delete("tbl_messages", whereClause, array);
                    // Goes through upsertMessage, so a message that is still SENDING or FAILED is
                    // not written, and one older than the deletion date is deleted instead. If a
                    // row with the server id already exists, it is updated rather than inserted a
                    // second time.
                    insertMessage(db, message, false);
                    CloudRepository.removeFileReferences(message.getId(), message.getFiles());
                    // When a pending row was deleted, its entries in the to-do file store are left
                    // in place.
                    if (results == 0) {
                        // No pending message was deleted, so the pending file entries are removed
                        getToDoSendFilesUtils(context).deleteFiles(db, sendModel.getStateTime(), sendModel.getLocalId());
                        LogUtils.warningTag(logTag, "SendTimestamp: " + sendModel.getStateTime());
                        LogUtils.warningTag(logTag, "ContentValues: " + values);
                        LogUtils.warningTag(logTag, "setMessageSent - results: " + results);
                        LogUtils.warningTag(logTag, "setMessageSent - message was deleted, because update was blocked, e.g. because message_id was same");
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * The four bindings must follow the column order in createInsertStatement: message_id,
     * timestamp, microtime, sender_id. The statement is reset through clearBindings after use so it can be
     * rebound for the next message.
     */
    long executeInsert(SupportSQLiteStatement statement, Message message) {
        // The result is the row id from executeInsert, or -1, which upsertMessage reads as the
        // signal to run the full insert.
        int index = 1;
        statement.bindLong(index++, message.getId());
        statement.bindLong(index++, BaseDatabaseUtils.dateToMillis(message.getTime()));
        statement.bindDouble(index++, message.getMicroTime());
        statement.bindLong(index++, message.getSenderId());
        long result = statement.executeInsert();
        statement.clearBindings();
        return result;
    }

    int updateMessage(SupportSQLiteStatement updateStatement, Message message, boolean unreadForNotification) {
        // bindMessageValues fills positions 1 to 33 and returns 34, the position of the where
        // argument.
        int index = bindMessageValues(updateStatement, message, unreadForNotification);
        // Where constraint
        updateStatement.bindLong(index++, message.getId());
        int result = updateStatement.executeUpdateDelete();
        updateStatement.clearBindings();
        // A count of zero is mapped to -1, so upsertMessage detects "nothing updated" and "nothing
        // inserted" with the same check.
        return result > 0 ? result : -1;
    }


    /**
     * The 33 bindings follow loadColumnNames one for one: notificated receives
     * unreadForNotification, was_encrypted receives isDecrypted and random_identifier receives the
     * local id. Changing the order or adding a column means changing both lists. The return value
     * is the next free index.
     */
    private int bindMessageValues(SupportSQLiteStatement statement, Message message, boolean unreadForNotification) {
        int index = 1;
        statement.bindLong(index++, message.getId());
        statement.bindLong(index++, message.getChatId());
        statement.bindLong(index++, message.getChatType().ordinal());
        statement.bindString(index++, message.getKind().getKindString());
        statement.bindString(index++, message.getHash());
        statement.bindLong(index++, BaseDatabaseUtils.dateToMillis(message.getTime()));
        String text = message.getText();
        // Empty text is stored as SQL NULL rather than an empty string.
        if (!TextUtils.isEmpty(text)) {
            statement.bindString(index++, text);
        } else {
            statement.bindNull(index++);
        }
        statement.bindLong(index++, message.getSenderId());
        // Unlike text, verification, reply and payload, the values for hash, iv, content type and
        // links JSON are bound without a null or empty check.
        statement.bindString(index++, message.getIv());
        statement.bindLong(index++, BaseDatabaseUtils.booleanToLong(unreadForNotification));

        Location location = message.getLocation();
        if (location != null) {
            statement.bindString(index++, location.toJsonString());
        } else {
            statement.bindNull(index++);
        }

        statement.bindLong(index++, booleanToLong(message.isEncrypted()));
        statement.bindLong(index++, booleanToLong(message.isLiked()));
        statement.bindLong(index++, message.getLikedId());
        statement.bindString(index++, message.getContentType().getText());
        statement.bindLong(index++, message.getSendState().getIndex());
        statement.bindLong(index++, message.getUnread());
        statement.bindDouble(index++, message.getMicroTime());
        statement.bindLong(index++, message.getLocalId());
        statement.bindString(index++, message.getLinksJson());

        statement.bindLong(index++, booleanToLong(message.isDecrypted()));
        statement.bindLong(index++, message.getDeletedTime());

        String verification = message.getVerification();
        if (!TextUtils.isEmpty(verification)) {
            statement.bindString(index++, verification);
        } else {
            statement.bindNull(index++);
        }
        String reply_model_json = message.getReplyText();
        if (!TextUtils.isEmpty(reply_model_json)) {
            statement.bindString(index++, reply_model_json);
        } else {
            statement.bindNull(index++);
        }
        statement.bindLong(index++, message.getFlaggedByte());
        MetaInfo metaInfo = message.getMetaInfo();
        if (metaInfo != null) {
            statement.bindString(index++, metaInfo.toServerJsonObject().toString());
        } else {
            statement.bindNull(index++);
        }

        statement.bindLong(index++, booleanToLong(message.isForwarded()));
        statement.bindLong(index++, booleanToLong(message.isFileAttached()));
        String payload = message.getPayloadString();
        if (payload != null) {
            statement.bindString(index++, payload);
        } else {
            statement.bindNull(index++);
        }

        statement.bindLong(index++, message.getSeenCount());
        statement.bindLong(index++, message.getSeenByOthers());

        ActivityObjectType objectType = message.getActivityObjectType();
        if (objectType != null) {
            statement.bindString(index++, objectType.getType());
        } else {
            statement.bindNull(index++);
        }
        statement.bindLong(index++, message.getActivityObjectTypeId());

        return index;
    }

    public ArrayList<Message> getFlaggedMessages(long chatID, ChatType chatType) {
        // Only rows with flagged exactly 1 are matched, while the two deletion methods split rows
        // on flagged > 0 and flagged <= 0. The ids and the ordinal are numbers formatted straight
        // into the SQL text.
        ArrayList<Message> messages = new ArrayList<>();
        try {
            SQLiteDatabase db = openReadDatabase();
            String query = String.format(Locale.ENGLISH, "SELECT %s FROM %s WHERE %s = %d AND %s = %d AND %s = %d ORDER BY %s DESC",
                    getColumns(),
                    "tbl_messages",
                    "chat_id", chatID,
                    "chat_type", chatType.ordinal(),
                    "flagged", 1,
                    "microtime");
            try (Cursor cursor = db.rawQuery(query, null)) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    @Nullable
    public ArrayList<Message> getMessagesByIds(Collection<Long> messageIDs) {
        ArrayList<Message> messages = new ArrayList<>();
        try {
            SQLiteDatabase db = openReadDatabase();
            String query = buildIdInQuery(messageIDs);
            LogUtils.infoTag(logTag, "sQuery: " + query);
            try (Cursor cursor = db.rawQuery(query, null)) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        LogUtils.debugTag(logTag, "Finished messages get");
        return messages;
    }

    @Nullable
    public Message getMessageById(long messageId) {
        Message message = null;

        try {
            SQLiteDatabase db = openReadDatabase();
            String select = "SELECT " + getColumns() + " FROM tbl_messages WHERE message_id=" + messageId;
            Cursor cursor;
            try (Cursor cr = db.rawQuery(select, null)) {
                cursor = cr;
                ArrayList<Message> messages = readMessages(db, cursor);
                if (!messages.isEmpty()) {
                    message = messages.get(0);
                }
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return message;
    }

    /**
     * Compares the timestamp column in milliseconds with the cutoff. Together with
     * deleteUnflaggedOlderThan, every row older than the date is covered: flagged > 0 here and
     * flagged <= 0 there.
     */
    public void deleteFlaggedOlderThan(Date date) {
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                String sQuery = "DELETE FROM tbl_messages WHERE timestamp < " + dateToMillis(date) + " AND flagged > 0";
                LogUtils.infoTag(logTag, sQuery);

                db.beginTransaction();
                db.execSQL(sQuery);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Same cutoff as deleteFlaggedOlderThan, applied to rows whose flagged value is zero or below.
     */
    public void deleteUnflaggedOlderThan(Date date) {
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                String sQuery = "DELETE FROM tbl_messages WHERE timestamp < " + dateToMillis(date) + " AND flagged <= 0";
                LogUtils.infoTag(logTag, sQuery);

                db.beginTransaction();
                db.execSQL(sQuery);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Because of LIMIT 1, the list holds at most one message: the SENDING row with the oldest
     * send_timestamp. The message_id column is not selected, so the returned message keeps the id
     * of a new Message.
     */
    public ArrayList<Message> getPendingMessages() {
        ArrayList<Message> messages = new ArrayList<>();

        // This column list is separate from buildColumns and is read by position in the loop
        // below, so it cannot be passed through readMessages. Both places must change together.
        final String columns =
                "chat_id" + "," + "chat_type" + "," +
                        "text" + "," + "send_state" + "," + "send_timestamp" + "," +
                        "iv" + "," + "content_type" + "," + "encrypted" + "," +
                        "random_identifier" + "," + "links_json_string" + "," + "verification" + "," + "location" + "," +
                        "reply_model_json" + "," + "meta_info" + "," + "sender_id" + "," +
                        "is_forwarded" + "," + "has_file_attached" + "," + "matrix_message_payload";

        String query = "SELECT " + columns +
                " FROM tbl_messages" +
                " WHERE send_state=" + SendState.SENDING.getIndex() +
                " ORDER BY send_timestamp ASC" + " LIMIT 1";

        try {
            SQLiteDatabase db = openReadDatabase();
            try (Cursor cursor = db.rawQuery(query, null)) {

                if (cursor.moveToFirst()) {
                    int count = cursor.getCount();
                    messages.ensureCapacity(count);
                    LogUtils.infoTag(logTag, "Cursor - Count: " + count);

                    for (int i = 0; i < count; i++) {
                        Message message = new Message();
                        int index = 0;
                        long chat_id = cursor.getLong(index++);
                        int chat_type = cursor.getInt(index++);
                        // chat_type is stored as an enum ordinal, so reordering ChatType would
                        // remap the rows already stored.
                        message.setChatIdAndType(chat_id, ChatType.values()[chat_type]);

                        message.setText(cursor.getString(index++));
                        message.setSendState(SendState.findByKey(cursor.getInt(index++)));
                        // send_timestamp is used as date and as send timestamp
                        message.setTime(BaseDatabaseUtils.readDate(cursor, index));

                        // Reads the same column index that readDate just used, because index was
                        // not advanced there.
                        message.setStateTime(cursor.getLong(index++));
                        message.setIv(cursor.getString(index++));
                        ContentType content_type = ContentType.findByKey(cursor.getString(index++));
                        message.setContentType(content_type);
                        message.setEncrypted(BaseDatabaseUtils.readBoolean(cursor, index++));

                        message.setLocalId(cursor.getLong(index++));
                        message.setLinksJson(cursor.getString(index++));
                        message.setVerification(cursor.getString(index++));

                        String strLocation = cursor.getString(index++);
                        if (strLocation != null && !strLocation.isEmpty()) {
                            ServerJsonObject location_json = new ServerJsonObject(strLocation);
                            Location location = new DefaultLocationFactory().createLocationForContent(content_type, location_json);
                            message.setLocation(location);
                        }

                        String replyObjectString = cursor.getString(index++);
                        if (replyObjectString != null && !replyObjectString.isEmpty()) {
                            ServerJsonObject replyObject = new ServerJsonObject(replyObjectString);
                            ReplyMessageModel replyMessageModel = replyObject.toObject(ReplyMessageModel.class);
                            message.setReplyTo(replyMessageModel);
                        }
                        String meta_info_json = cursor.getString(index++);
                        if (meta_info_json != null && !meta_info_json.isEmpty()) {
                            ServerJsonObject metaJsonObj = new ServerJsonObject(meta_info_json);
                            message.setMetaInfo(metaJsonObj.toObject(MetaInfo.class));
                        }
                        message.setSenderId(cursor.getLong(index++));
                        message.setIsForwarded((byte) cursor.getInt(index++));
                        message.setHasFileAttachedFlag(readBoolean(cursor, index++));
                        message.setMessagePayloadJson(cursor.getString(index++));


                        // The pending files come from the to-do store, keyed by the state time and
                        // the local id read above.
                        ToDoSendFilesDatabaseUtils toDoSendFilesUtils = getToDoSendFilesUtils(context);
                        List<File_Room> fileRoomList = toDoSendFilesUtils.refreshFiles(db, message.getStateTime(), message.getLocalId());
                        List<File> fileList = File_Room.toFiles(fileRoomList);
                        message.setFiles(fileList);

                        messages.add(message);
                        // The loop counts rows instead of testing moveToNext, so the cursor has to
                        // be advanced by hand at the end of each pass.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    /**
     * Unless withoutPuffer is set, the result starts with up to 15 rows before the date, newest
     * first. All rows at or after the date follow, oldest first, so the list is not in one single
     * order. Example: a date T gives [latest before T, ..., 15th before T, first at T, ...,
     * newest].
     */
    public ArrayList<Message> getMessagesAround(long chatID, ChatType chatType, Date date, boolean withoutPuffer) {
        ArrayList<Message> messages = new ArrayList<>();
        String query = "";
        LogUtils.debugTag(logTag, "sQuery: " + query);
        try {
            SQLiteDatabase db = openReadDatabase();
            if (!withoutPuffer) {
                query = "SELECT " + getColumns() + " FROM tbl_messages" +
                        " WHERE chat_id=" + chatID +
                        " AND chat_type=" + chatType.ordinal() +
                        " AND timestamp < " + dateToMillis(date) +
                        " ORDER BY microtime DESC" + " LIMIT 15";

                try (Cursor cursor = db.rawQuery(query, null)) {
                    messages.addAll(readMessages(db, cursor));
                } catch (Exception e) {
                    LogUtils.errorTag(logTag, Log.getStackTraceString(e));
                }
            }

            query = "SELECT " + getColumns() + " FROM tbl_messages" +
                    " WHERE chat_id=" + chatID +
                    " AND chat_type=" + chatType.ordinal() +
                    " AND timestamp >= " + dateToMillis(date) +
                    " ORDER BY microtime ASC";
            try (Cursor cursor = db.rawQuery(query, null)) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }

        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    /**
     * Writes only 1 or 0, which matches the flagged = 1 filter in getFlaggedMessages and
     * countFlagged.
     */
    public void updateFlagged(long messageID, boolean flagged) {
        ContentValues values = new ContentValues();
        values.put("flagged", flagged ? 1 : 0);

        final String whereClause = "message_id=?";

        try {
            SQLiteDatabase db = openWriteDatabase();
            db.beginTransaction();
            db.update("tbl_messages", values, whereClause, new String[]{Long.toString(messageID)});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }


    /**
     * MaxDates takes, for each chat and chat type, the message_id alongside MAX(microtime); SQLite
     * fills that bare column from the row holding the maximum. The rows are then joined back by
     * message_id and limited to kind 'message'. The kind filter runs after the newest row is
     * chosen, so a chat whose newest row is of another kind is left out. The outer GROUP BY leaves
     * one row per chat.
     */
    public ArrayList<Message> getLatestMessagesPerChat() {
        ArrayList<Message> messages = new ArrayList<>();
        try {
            SQLiteDatabase db = openReadDatabase();
            final String withMaxDate = "With " + "MaxDates" + " as(" + "\n\t" +
                    "SELECT " + "message_id" + ", MAX(" + "microtime" + ") MaxDate" + "\n\t" +
                    "FROM " + "tbl_messages" + "\n\t" + "GROUP BY " + "chat_id" + ", " + "chat_type" +
                    "\n"
                    + ")";
            // The t1 prefix is needed because both sides of the join have a message_id column.
            String sQuery = "SELECT " + buildColumns("t1") + " from tbl_messages" + " t1  " + "\n" +
                    "INNER JOIN MaxDates as t2 on t1.message_id = t2.message_id" + "\n" +
                    "WHERE t1.kind='message'\n" +
                    "Group By t1.chat_id, t1.chat_type";

            sQuery = withMaxDate + "\n" + sQuery;

            LogUtils.debugTag(logTag, sQuery);
            try (Cursor cursor = db.rawQuery(sQuery, null)) {
                messages.addAll(readMessages(db, cursor));
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return messages;
    }

    /**
     * COUNT(*) yields a single row, so the loop reads that value once. The result is 0 when the
     * query fails.
     */
    public int countFlagged(long chatID, ChatType chatType) {
        int count = 0;
        try {
            SQLiteDatabase db = openReadDatabase();
            String query = String.format(Locale.ENGLISH, "SELECT COUNT(*) AS %s FROM %s WHERE %s = %d AND %s = %d AND %s = %d ",
                    "msgCount",
                    "tbl_messages",
                    "chat_id", chatID,
                    "chat_type", chatType.ordinal(),
                    "flagged", 1,
                    "microtime");

            try (Cursor cursor = db.rawQuery(query, null)) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("msgCount"));
                }
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return count;
    }

    /**
     * Counts rows with unread = 1 in the same way countFlagged counts flagged ones.
     */
    public int countUnread(long chatID, ChatType chatType) {
        int count = 0;
        try {
            SQLiteDatabase db = openReadDatabase();
            String query = String.format(Locale.ENGLISH, "SELECT COUNT(*) AS %s FROM %s WHERE %s = %d AND %s = %d AND %s = %d ",
                    "msgCount",
                    "tbl_messages",
                    "chat_id", chatID,
                    "chat_type", chatType.ordinal(),
                    "unread", 1,
                    "microtime");

            try (Cursor cursor = db.rawQuery(query, null)) {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex("msgCount"));
                }
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return count;
    }

    /**
     * The caller supplies the open database and remains responsible for releasing it. When the
     * chat has no row of kind 'message', the result is an empty new Message rather than null.
     */
    public Message getLatestMessage(SQLiteDatabase db, long chatID, ChatType chatType) {
        Message message = new Message();
        String query = "SELECT " + buildColumns("tbl_messages") + " FROM tbl_messages" +
                " WHERE chat_id=" + chatID + " AND chat_type=" + chatType.ordinal() +
                " AND kind= 'message' " +
                " ORDER BY tbl_messages.microtime DESC" + " LIMIT 1"; //LIMIT 1 holt direkt die neuste nachricht

        try (Cursor cr = db.rawQuery(query, null)) {
            Cursor cursor = cr;
            ArrayList<Message> messages = readMessages(db, cursor);
            if (!messages.isEmpty())
                message = messages.get(0);
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        }
        return message;
    }

    /**
     * Reads the 33 columns by position, in the exact order of buildColumns, so the two must change
     * together. Files are attached to each message as it is read.
     */
    private ArrayList<Message> readMessages(@NonNull SQLiteDatabase db, @NonNull Cursor cursor) {
        ArrayList<Message> messages = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                Message message = new Message();
                int index = 0;
                long message_id = cursor.getLong(index++);
                message.setId(message_id);
                message.setText(cursor.getString(index++));
                message.setTime(BaseDatabaseUtils.readDate(cursor, index++));
                message.setSenderId(cursor.getLong(index++));
                message.setKindFromKey(cursor.getString(index++));
                message.setSendState(SendState.findByKey(cursor.getInt(index++)));
                message.setHash(cursor.getString(index++));
                message.setEncrypted(BaseDatabaseUtils.readBoolean(cursor, index++));
                message.setLikedFlag(BaseDatabaseUtils.readBoolean(cursor, index++));
                message.setLikedId(cursor.getInt(index++));

                long chat_id = cursor.getLong(index++);
                int chat_type = cursor.getInt(index++);
                message.setChatIdAndType(chat_id, ChatType.values()[chat_type]);

                ContentType contentType = ContentType.findByKey(cursor.getString(index++));
                message.setContentType(contentType);
                message.setStateTime(cursor.getLong(index++));
                message.setIv(cursor.getString(index++));
                message.setUnreadByte((byte) cursor.getInt(index++));
                double microtime = cursor.getDouble(index++);
                long messageTimestamp = BaseDatabaseUtils.dateToMillis(message.getTime());
                // A stored microtime of 0 is replaced by the timestamp in microseconds. Example: a
                // timestamp of 2500 ms gives 2,500,000; a timestamp that converts to -1 gives 0.
                double timestampMicrotime = messageTimestamp != -1 ? messageTimestamp * 1000.0 : 0.0;
                if (microtime == 0) {
                    // No microtime stored: derive it from the timestamp
                    microtime = timestampMicrotime;
                }
                message.setMicroTime(microtime);
                message.setLocalId(cursor.getLong(index++));
                message.setLinksJson(cursor.getString(index++));
                message.setDecrypted(BaseDatabaseUtils.readBoolean(cursor, index++));

                // The deleted column is the one that getUnreadMessages filters on with deleted <
                // 0.
                message.setDeletedMillis(cursor.getLong(index++));

                String verification = cursor.getString(index++);
                message.setVerification(verification);

                String strLocation = cursor.getString(index++);
                if (!TextUtils.isEmpty(strLocation)) {
                    ServerJsonObject location_json = new ServerJsonObject(strLocation);
                    Location location = new DefaultLocationFactory().createLocationForContent(contentType, location_json);
                    message.setLocation(location);
                }
                String reply_model_json = cursor.getString(index++);
                if (!TextUtils.isEmpty(reply_model_json)) {
                    ServerJsonObject model_json = new ServerJsonObject(reply_model_json);
                    ReplyMessageModel replyMessageModel = model_json.toObject(ReplyMessageModel.class);
                    message.setReplyTo(replyMessageModel);
                }


                message.setFlaggedByte((byte) cursor.getInt(index++));

                String meta_info_json = cursor.getString(index++);
                if (meta_info_json != null && !meta_info_json.isEmpty()) {
                    ServerJsonObject metaJsonObj = new ServerJsonObject(meta_info_json);
                    message.setMetaInfo(metaJsonObj.toObject(MetaInfo.class));
                }
                message.setIsForwarded((byte) cursor.getInt(index++));

                message.setHasFileAttachedFlag(BaseDatabaseUtils.readBoolean(cursor, index++));
                message.setMessagePayloadJson(cursor.getString(index++));
                message.setSeenCount(cursor.getInt(index++));

                message.setSeenByOthers((byte) cursor.getInt(index++));
                String activityObjectType = cursor.getString(index++);
                message.setActivityObjectType(ActivityObjectType.Companion.findByType(activityObjectType));
                message.setActivityObjectTypeId(cursor.getInt(index++));

                final List<File_Room> messageFileRooms;
                // For pending rows, files come from the to-do store through a short-lived helper
                // closed by try-with-resources. A failure there leaves the message with no files
                // instead of dropping it. Every other row takes its files from CloudRepository by
                // message id.
                if (message.getSendState() == SendState.SENDING || message.getSendState() == SendState.FAILED) {
                    List<File_Room> toDoSend_fileIds;
                    try {
                        try (ToDoSendFilesDatabaseUtils toDoSendFilesUtils = new ToDoSendFilesDatabaseUtils(context)) {
                            toDoSend_fileIds = toDoSendFilesUtils.findFiles(db, message.getStateTime(), message.getLocalId());
                        }
                    } catch (Exception e) {
                        toDoSend_fileIds = new ArrayList<>();
                        LogUtils.errorTag(logTag, Log.getStackTraceString(e));
                    }
                    messageFileRooms = toDoSend_fileIds;
                } else {
                    messageFileRooms = CloudRepository.getFileRoomsByMessageId(message_id);
                }
                message.setFiles(File_Room.toFiles(messageFileRooms));

                messages.add(message);
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        }
        return messages;
    }

    private String getColumns() {
        return buildColumns(null);
    }

    /**
     * With a table name, every column is prefixed with that name and a dot, as needed in joins.
     * The order forms the contract with readMessages.
     */
    private String buildColumns(@Nullable String specific_table) {
        String tableString = "";
        if (specific_table != null) {
            tableString = specific_table + ".";
        }
        final String comma = ",";
        final String columns =
                tableString + "message_id" + comma + tableString + "text" + comma + tableString + "timestamp" + comma + tableString + "sender_id" + comma + tableString + "kind" + comma + tableString + "send_state" + comma
                        + tableString + "hash" + comma + tableString + "encrypted" + comma + tableString + "liked" + comma + tableString + "liked_id" + comma
                        + tableString + "chat_id" + comma + tableString + "chat_type" + comma
                        + tableString + "content_type" + comma + tableString + "send_timestamp" + comma + tableString + "iv" + comma
                        + tableString + "unread" + comma + tableString + "microtime" + comma
                        + tableString + "random_identifier" + comma
                        + tableString + "links_json_string" + comma
                        + tableString + "was_encrypted" + comma + tableString + "deleted" + comma + tableString + "verification" +
                        comma + tableString + "location" + comma + tableString + "reply_model_json" + comma
                        + tableString + "flagged" + comma + tableString + "meta_info" + comma
                        + tableString + "is_forwarded" + comma + tableString + "has_file_attached" + comma
                        + tableString + "matrix_message_payload" + comma
                        + tableString + "seen_count" + comma
                        + tableString + "seen_by_others" + comma
                        + tableString + "activity_object_type" + comma
                        + tableString + "activity_object_type_id";

        return columns;
    }

    /**
     * Concatenates the ids as numbers into the SQL text; the last character removed is the
     * trailing comma. Example: [4, 9] gives "(4,9,", which becomes "(4,9)".
     */
    private String buildIdInQuery(@NonNull Collection<Long> messageIDs) {
        StringBuilder list = new StringBuilder();
        list.append("(");
        for (Long id : messageIDs) {
            list.append(id);
            list.append(",");
        }
        list.deleteCharAt(list.length() - 1).append(")");
        String query = "SELECT " + getColumns() + " FROM tbl_messages WHERE message_id IN " + list;

        return query;
    }

    public MessageUpdateStatements createUpdateStatements(SQLiteDatabase db) {
        // The argument order crosses the names: buildInsertStatement becomes the full insert,
        // createUpdateStatement the update by message_id, and createInsertStatement the
        // updateDistinctStatement that executeInsert binds.
        return new MessageUpdateStatements(buildInsertStatement(db), createUpdateStatement(db), createInsertStatement(db));
    }

    public SupportSQLiteStatement createInsertStatement(SQLiteDatabase db) {
        // These four columns must stay in the order that executeInsert binds them.
        final List<String> columns = Lists.newArrayList(new String[]{"message_id", "timestamp", "microtime", "sender_id"});
        return super.buildCountDistinctStatement(db, columns);
    }


    public SupportSQLiteStatement createUpdateStatement(SQLiteDatabase db) {
        // The "message_id=?" argument is the last binding, added in updateMessage after the 33
        // column values.
        return super.buildUpdateStatement(db, "message_id=?");
    }


    @Override
    public List<String> loadColumnNames() {
        return Lists.newArrayList(new String[]{
                "message_id",
                "chat_id",
                "chat_type",
                "kind",
                "hash",
                "timestamp",
                "text",
                "sender_id",
                "iv",
                "notificated",
                "location",
                "encrypted",
                "liked",
                "liked_id",
                "content_type",
                "send_state",
                "unread",
                "microtime",
                "random_identifier",
                "links_json_string",
                "was_encrypted",
                "deleted",
                "verification",
                "reply_model_json",
                "flagged",
                "meta_info",
                "is_forwarded",
                "has_file_attached",
                "matrix_message_payload",
                "seen_count",
                "seen_by_others",
                "activity_object_type",
                "activity_object_type_id"
        });
    }

    /**
     * Holds the three prepared statements for one database. The code that creates them owns them
     * and must call close() when done. As an inner class it uses the outer logTag.
     */
    public class MessageUpdateStatements {
        SupportSQLiteStatement insertStatement;
        SupportSQLiteStatement updateStatement;
        SupportSQLiteStatement updateDistinctStatement;

        MessageUpdateStatements(SupportSQLiteStatement insertStatement, SupportSQLiteStatement updateStatement, SupportSQLiteStatement updateDistinct) {
            this.insertStatement = insertStatement;
            this.updateStatement = updateStatement;
            this.updateDistinctStatement = updateDistinct;
        }

        /**
         * Each statement is closed in its own try, so a failure to close one still lets the others
         * be closed.
         */
        void close() {
            try {
                insertStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(logTag, "failed to close insert Statement", e);
            }
            try {
                updateStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(logTag, "failed to close update Statement", e);
            }
            try {
                updateDistinctStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(logTag, "failed to close update distinct Statement", e);
            }
        }

        public SupportSQLiteStatement getInsertStatement() {
            return insertStatement;
        }

        public SupportSQLiteStatement getUpdateDistinctStatement() {
            return updateDistinctStatement;
        }

        public SupportSQLiteStatement getUpdateStatement() {
            return updateStatement;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        if (toDoSendFilesUtils != null) {
            toDoSendFilesUtils.close();
        }
    }
}
