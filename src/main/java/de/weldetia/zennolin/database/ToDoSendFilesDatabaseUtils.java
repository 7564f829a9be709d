/*
 * Links file ids to a send, keyed by a send timestamp plus a random identifier, in the
 * tbl_doto_send_files table. Callers pass an already open database, and the class neither opens
 * nor releases it. insertFileIds writes one row per id. findFiles reads the ids back and resolves
 * them through CloudRepository into File_Room objects. deleteFiles removes every row for the key.
 */
package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.util.Log;

import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class ToDoSendFilesDatabaseUtils extends BaseDatabaseUtils {
    /**
     * Reuses the caller's ContentValues, and each call overwrites the same three keys, so no value
     * from the previous row carries over.
     */
    private void insertFile(SQLiteDatabase database, long send_timestamp, long randomIdentifier, long fileID, ContentValues values) {
        values.put("send_timestamp", send_timestamp);
        values.put("file_id", fileID);
        values.put("random_identifier", randomIdentifier);

        database.insert("tbl_doto_send_files", null, values);
    }

    @Override
    protected String getTableName() {
        // Returns null.
        return null;
    }

    @Override
    public List<String> loadColumnNames() {
        // Returns null.
        return null;
    }

    public ToDoSendFilesDatabaseUtils(Context context) {
        super(context);
    }

    /**
     * Returns an empty list when no row matches or when the database cannot be opened; in both
     * cases a size of 0 is logged.
     */
    protected List<File_Room> findFiles(SQLiteDatabase database, long send_timestamp, long randomIdentifier) {
        List<File_Room> files = new ArrayList<>();

        String[] args = new String[]{Long.toString(send_timestamp), Long.toString(randomIdentifier)};
        try (Cursor cursor = database.rawQuery("SELECT file_id FROM tbl_doto_send_files WHERE send_timestamp=? AND random_identifier=?", args)) {
            if (cursor.moveToFirst()) {
                // moveToFirst already succeeded, so step i reads row i. For example, 3 matching
                // rows fill ids[0..2] in cursor order.
                long[] ids = new long[cursor.getCount()];

                for (int i = 0; i < cursor.getCount(); i++) {
                    ids[i] = cursor.getLong(0);
                    cursor.moveToNext();
                }
                files = CloudRepository.getFileRoomsByIds(ids);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        }

        LogUtils.infoTag(logTag, "retrieved files %d", files.size());
        return files;
    }

    /**
     * Resolves the files through findFiles, then collects their ids and resolves them again
     * through CloudRepository, so the result only holds ids that the first lookup returned; an
     * empty first result yields a lookup with an empty array.
     */
    protected List<File_Room> refreshFiles(SQLiteDatabase database, long sendTimeStamp, long randomIdentifier) {
        List<File_Room> files = findFiles(database, sendTimeStamp, randomIdentifier);
        int size = files.size();
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) {
            ids[i] = files.get(i).getId();
        }
        return CloudRepository.getFileRoomsByIds(ids);
    }

    /**
     * The Set keeps ids unique within one call; rows already stored under the same key are not
     * checked.
     */
    void insertFileIds(SQLiteDatabase database, long send_timestamp, long randomIdentifier, Set<Long> fileIDs) {
        ContentValues values = new ContentValues();
        for (Long fileID : fileIDs) {
            insertFile(database, send_timestamp, randomIdentifier, fileID, values);
        }
    }

    /**
     * Returns the number of rows removed for this timestamp and identifier pair, or 0 when none
     * matched.
     */
    int deleteFiles(SQLiteDatabase database, long send_timestamp, long randomIdentifier) {
        return database.delete("tbl_doto_send_files", "send_timestamp=? AND random_identifier=?",
                new String[]{Long.toString(send_timestamp), Long.toString(randomIdentifier)});
    }
}
