/*
 * Exposes the app database as a ContentProvider, addressed by paths that are registered
 * statically. Each registered path's index in paths is both its UriMatcher code and its index in
 * primaryKeyColumns, so the two lists stay parallel. Every operation maps the URI to that index
 * and strips "/#" to get the table name; for item paths it adds a primary-key condition taken from
 * the last path segment. Each operation opens the database through DatabaseManager and closes it
 * in finally. Writes run in a transaction and notify observers of the URI when rows changed, and a
 * URI must match a registered path before any call other than getType.
 */
package de.weldetia.zennolin.database.content_provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.database.DatabaseManager;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DatabaseContentProvider extends ContentProvider {

    /**
     * Forms the host part of every built URI and is embedded in each MIME type returned by
     * getType.
     */
    public static final String AUTHORITY = "de.weldetia.konapp.database.content_provider.DatabaseContentProvider";

    private static final String CURSOR_DIR_TYPE = "vnd.android.cursor.dir";
    private static final String CURSOR_ITEM_TYPE = "vnd.android.cursor.item";

    /**
     * Logs under the runtime class's simple name.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * These lists are static, so registrations are shared by every provider instance; an index
     * here equals a match code.
     */
    private static List<String> paths = new ArrayList<>();
    private static List<String> primaryKeyColumns = new ArrayList<>();

    private static final UriMatcher uriMatcher;

    static {
        // URIs that match no registered path return NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static Uri buildTableUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table + "/#");
    }

    public static Uri buildItemUri(String table, long id) {
        return Uri.parse("content://" + AUTHORITY + "/" + table + "/" + id);
    }

    public static Uri buildBaseUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    /**
     * A null array returns -1. Each row is written with CONFLICT_REPLACE, so a row with an
     * existing key replaces the stored one and still counts. The count only includes rows whose
     * insert returned an id other than -1; on an exception the error is logged and the count so
     * far is returned.
     */
    private synchronized int insertValues(@NonNull Uri uri, ContentValues[] values) {
        if (values == null) {
            return -1;
        }

        int path = uriMatcher.match(uri);

        // The match code is used directly as the index into paths.
        String table = paths.get(path);

        SQLiteDatabase database = null;
        int insertedRows = 0;

        try {
            database = DatabaseManager.getInstance().openDatabase(true);
            database.beginTransaction();

            for (ContentValues contentValues : values) {
                long id = database.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                if (id != -1) {
                    insertedRows++;
                }
            }

            // Observers are notified only when at least one row was written.
            if (getContext() != null && insertedRows > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            LogUtils.errorTag(tag, Log.getStackTraceString(e));
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        LogUtils.infoTag(tag, "INSERT DATA FOR " + table + ": Inserted or updated " + insertedRows + " rows.");
        return insertedRows;
    }

    public static void registerItemPath(String path, String primaryKeyColumn) {
        // For example, registering "t" adds the pattern "t/#", whose last segment is a number that
        // query, update and delete use as the primary key.
        addPath(path + "/#", primaryKeyColumn);
    }

    public static void registerTablePath(String path, String primaryKeyColumn) {
        addPath(path, primaryKeyColumn);
    }

    /**
     * A path that is already registered is ignored, so its first primary-key column stays. The new
     * code is the list size before the add, so the first path gets 0.
     */
    private static void addPath(String path, String primaryKeyColumn) {
        if (paths.contains(path)) {
            return;
        }
        uriMatcher.addURI(AUTHORITY, path, paths.size());
        paths.add(path);
        primaryKeyColumns.add(primaryKeyColumn);
    }

    @Override
    public boolean onCreate() {
        // Returns false.
        return false;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        return insertValues(uri, values);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // For item path t/#, the URI .../t/7 with selection "a=1" gives where "(a=1) AND key = 7"
        // and table t, where key is the registered column.
        int path = uriMatcher.match(uri);

        String table = paths.get(path);

        String where = selection;

        // Item paths restrict the query to the row whose primary key is the last path segment
        if (table.contains("/#")) {
            if (selection != null) {
                where = "(" + selection + ") AND " + primaryKeyColumns.get(path) + " = " + uri.getLastPathSegment();
            } else {
                where = primaryKeyColumns.get(path) + " = " + uri.getLastPathSegment();
            }
            table = table.replace("/#", "");
        }

        Cursor cursor = null;

        try {
            // Returns null only when opening or querying throws; the database is closed in finally
            // before the cursor is returned.
            cursor = DatabaseManager.getInstance().openDatabase(true)
                    .query(table, projection, where, selectionArgs, null, null, sortOrder);

            if (getContext() != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            // Positions the cursor on its first row before the count is logged.
            cursor.moveToFirst();

            LogUtils.infoTag(tag, "QUERY FOR " + table + ": Return cursor with " + cursor.getCount() + " objects.");

        } catch (Exception e) {
            LogUtils.errorTag(tag, Log.getStackTraceString(e));
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return cursor;
    }

    @Override
    public synchronized int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int path = uriMatcher.match(uri);

        String table = paths.get(path).replace("/#", "");
        int rows = 0;
        // Item paths restrict the update to the row whose primary key is the last path segment
        if (paths.get(path).contains("/#")) {
            // concatenateWhere wraps both parts; a null selection leaves just the key condition.
            selection = DatabaseUtils.concatenateWhere(selection, primaryKeyColumns.get(path) + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }

        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase(true);
            database.beginTransaction();

            rows = database.update(table, values, selection, selectionArgs);

            database.setTransactionSuccessful();
            database.endTransaction();

            // Notifies only after the commit, and only when rows changed.
            if (getContext() != null && rows > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }

            LogUtils.infoTag(tag, "UPDATE FOR " + table + ": Updated " + rows + " objects.");
        } catch (Exception e) {
            LogUtils.errorTag(tag, Log.getStackTraceString(e));
            return 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return rows;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        // Fewer than 3 path segments give the dir type. For example, /t/7 has 2 segments and gives
        // "vnd.android.cursor.dir/vnd." + AUTHORITY + ".t"; a URI that matches no path gives null.
        String prefix = uri.getPathSegments().size() < 3 ? CURSOR_DIR_TYPE : CURSOR_ITEM_TYPE;
        int match = uriMatcher.match(uri);
        return match == UriMatcher.NO_MATCH ? null : prefix + "/vnd." + AUTHORITY + "." + paths.get(match).replace("/#", "");
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Null values return null. Otherwise the returned URI appends the value of the path's
        // primary-key column, so values must contain that column.
        int rows = -1;
        if (values != null) {
            rows = insertValues(uri, new ContentValues[]{values});
        }
        if (rows == -1) {
            return null;
        }
        return ContentUris.withAppendedId(uri, values.getAsLong(primaryKeyColumns.get(uriMatcher.match(uri))));
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int rows = 0;
        // An item path adds the key condition here the same way update does, binding the key after
        // the caller's arguments.
        int path = uriMatcher.match(uri);

        String table = paths.get(path).replace("/#", "");
        // Item paths restrict the delete to the row whose primary key is the last path segment
        if (paths.get(path).contains("/#")) {
            selection = DatabaseUtils.concatenateWhere(selection, primaryKeyColumns.get(path) + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }

        SQLiteDatabase database = null;
        try {
            database = DatabaseManager.getInstance().openDatabase(true);

            database.beginTransaction();
            // Null arguments are passed as an empty array.
            rows = database.delete(table, selection, selectionArgs == null ? new String[]{} : selectionArgs);
            database.setTransactionSuccessful();
            database.endTransaction();

            if (getContext() != null && rows > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            LogUtils.infoTag(tag, "DELETE SUCCESS FOR " + table + ": Deleted " + rows + " objects.");
        } catch (Exception e) {
            LogUtils.errorTag(tag, Log.getStackTraceString(e));
            return 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
            // End a transaction that is still open after a failure
            if (database != null && database.isOpen() && database.inTransaction()) {
                // Runs only when the delete threw before endTransaction; since
                // setTransactionSuccessful was skipped, the delete is rolled back.
                database.endTransaction();
            }
        }
        return rows;
    }
}
