package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.weldetia.zennolin.database.creators.ChannelManagerTableCreator;
import de.weldetia.zennolin.database.creators.ChannelMembershipTableCreator;
import de.weldetia.zennolin.database.creators.ChatMembersTableCreator;
import de.weldetia.zennolin.database.creators.ChatsTableCreator;
import de.weldetia.zennolin.database.creators.GroupUsersTableCreator;
import de.weldetia.zennolin.database.creators.MemberOfCompanyTableCreator;
import de.weldetia.zennolin.database.creators.MessagesTableCreator;
import de.weldetia.zennolin.database.creators.PushNotificationsTableCreator;
import de.weldetia.zennolin.database.creators.StatusTableCreator;
import de.weldetia.zennolin.database.creators.TodoSendFilesTableCreator;
import de.weldetia.zennolin.database.creators.UserGroupTableCreator;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.NotificationSettings;
import de.zennolin.messenger.settings.Settings;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * Base Datenbank Klasse der Datenbank-Utility-Klassen.
 * Eine "Utility" Klasse verwaltet genau EINE Tabelle innerhalb der Datenbank (siehe {@link #getTableName()}).
 */
public abstract class BaseDatabaseUtils extends SQLiteOpenHelper {

    /**
     * aktuelle Version der Datenbank.
     */
    private static final int DATABASE_VERSION = 80;
    /**
     * Bumping DATABASE_VERSION triggers the upgrade method, which also resets the push
     * registration state, so every version change forces a push re-registration.
     */
    public static final String DATABASE_NAME = "dbZennoLin_v2.db";
    /**
     * Process-wide cache so the password is read from or written to Settings at most once per
     * process; never reset here.
     */
    private static String cachedPassword;

    /**
     * Resolved per subclass at construction, so log lines carry the concrete utility class name.
     */
    protected String logTag = this.getClass().getSimpleName();

    protected Context context;

    /**
     * Lazily filled by getColumnNames(); the order of this list defines bind positions in the
     * generated insert and update statements.
     */
    private List<String> columnNames;
    public BaseDatabaseUtils(@Nullable Context context, @Nullable String name,
                             @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Konstruktor
     *
     * @param context
     *         Kontext der App.
     */
    public BaseDatabaseUtils(Context context) {
        // Every utility opens the same encrypted file with the same version and password, and
        // passes clearCachesOnOpen as the open hook so in-memory caches never outlive a reopened
        // database.
        super(context, DATABASE_NAME, getDatabasePassword(), null, DATABASE_VERSION,
              0, BaseDatabaseUtils::clearCachesOnOpen, null, false);
        this.context = context;
        // Each new utility registers itself with DatabaseManager; opening and releasing is routed
        // through that manager rather than this helper.
        DatabaseManager.initialize(this.context, this);
    }

    /**
     * @return Das Datenbank Passwort. Wenn es noch keins gibt wird ein neues zufälliges generiert und zurückgegeben.
     */
    static String getDatabasePassword() {
        // Once set, the cached value wins even if the stored settings change later in the process.
        if (cachedPassword != null) return cachedPassword;

        String pwd = Settings.getInstance().getDatabaseSettings().getDatabasePassword();
        if (pwd != null) {
            cachedPassword = pwd;
            return cachedPassword;
        }
        // A new random 30-character password is stored immediately; losing that stored value would
        // make an existing database file unreadable.
        cachedPassword = StringUtils.randomString(30);
        Settings.getInstance().getDatabaseSettings().setDatabasePassword(cachedPassword);
        return cachedPassword;
    }

    /**
     * Fängt null Strings ab.
     *
     * @param source
     *         String der überprüft werden soll.
     *
     * @return "" wenn der String null ist. Der String selber ansonsten.
     */
    static String nullToEmpty(String source) {
        return (source == null) ? "" : source;
    }

    /**
     * @param database
     *         Welche Datenbank
     *
     * @return true, wenn die Datenbank laut Einstellungen verwendet werden kann.
     */
    static boolean isDatabaseEnabled(SQLiteDatabase database) {
        // The database argument is not consulted; only the settings flag decides.
        return Settings.getInstance().getDatabaseSettings().isDatabaseEnabled();
    }

    /**
     * Callback der Datenbank: setzt den Cache-Status zurück und leert die Caches.
     *
     * @param db
     *         database
     */
    private static void clearCachesOnOpen(SQLiteDatabase db) {
        // Cached data is thrown away whenever the database opens, so holders reload from the
        // database instead of serving stale state.
        Settings.getInstance().getTimeStorage().reset(true);
        DataHolder.INSTANCE.clearAll();
        DataHolder.updateAllS();
    }

    /**
     * Erzeugt ein "?,?,?".
     * Gebraucht um IN(PLACEHOLDER) Aufrufe zu bauen.
     *
     * @param prepared_count
     *         Wie viel Plähholder werden gebraucht.
     *
     * @return "?,...,?" mit prepared_count mal "?"
     */
    static String createPlaceholders(int prepared_count) {
        // Zero or negative counts would yield "IN()", which SQL rejects, so they fail fast.
        if (prepared_count < 1) throw new RuntimeException("No placeholders");
        // Exact length: n question marks plus n-1 commas, e.g. 3 gives "?,?,?" of length 5.
        StringBuilder sb = new StringBuilder(prepared_count * 2 - 1);
        sb.append("?");
        for (int i = 1; i < prepared_count; ++i) {
            sb.append(",?");
        }
        return sb.toString();
    }

    protected static boolean readBoolean(Cursor cursor, int index) {
        // Only the stored value 1 counts as true; any other integer reads as false.
        return cursor.getInt(index) == 1;
    }


    @Nullable
    protected static APIDate readDate(@NonNull final Cursor cursor, final int index) {
        final long time = cursor.getLong(index);
        // Negative values mark a missing date, matching dateToMillis writing -1 for null.
        if (time < 0) return null;
        return new APIDate(time);
    }

    protected static long dateToMillis(@Nullable final Date date) {
        // -1 is the null sentinel that readDate turns back into null.
        return ((date == null) ? -1 : date.getTime());
    }

    protected static long booleanToLong(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Erzeugt ein Statement für bulk delete 'Query': DELETE FROM <TABLE> WHERE <whereClause>
     *
     * @param whereClause
     *         z.B. chat_id=? AND chat_type=? AND member_id=?
     */

    public SupportSQLiteStatement buildDeleteStatement(SQLiteDatabase database, String whereClause) {
        StringBuilder builder = new StringBuilder(150);
        builder.append("DELETE FROM ").append(getTableName());

        // With an empty clause the statement deletes every row of the table.
        if (!TextUtils.isEmpty(whereClause)) {
            builder.append(" WHERE ").append(whereClause);
        }
        return database.compileStatement(builder.toString());
    }

    /**
     * Erzeugt ein Statement für bulk counting 'Query':
     * SELECT COUNT(*)
     *      FROM (
     *          SELECT DISTINCT disctinctKeys
     *          FROM <TABLE>
     *          WHERE disctinctKeys=?
     *      )
     *
     * @param distinctKeys
     *         die Liste der Schlüssels
     */
    public SupportSQLiteStatement buildCountDistinctStatement(SQLiteDatabase database, List<String> distinctKeys) {
        StringBuilder builder = new StringBuilder(150);
        builder.append("SELECT COUNT(*) FROM ").append("( SELECT DISTINCT ");
        Iterator<String> it = distinctKeys.iterator();
        while (it.hasNext()) {
            builder.append(it.next());
            if(it.hasNext()) {
                builder.append(", ");
            }
        }
        // Each key is bound by position in list order, e.g. keys [a, b] give "SELECT COUNT(*) FROM
        // ( SELECT DISTINCT a, b FROM t WHERE a=? AND b=?)". An empty list yields invalid SQL.
        builder.append(" FROM ").append(getTableName()).append(" WHERE ");
        it = distinctKeys.iterator();
        while (it.hasNext()) {
            builder.append(it.next()).append("=?");
            if(it.hasNext()) {
                builder.append(" AND ");
            }
        }
        builder.append(")");
        return database.compileStatement(builder.toString());
    }



    /**
     * Erzeugt ein Statement für bulk insert 'Query':
     * INSERT INTO <table> ( spalte, ..) VALUES (?, ...)
     */
    public SupportSQLiteStatement buildInsertStatement(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder(150);
        builder.append("INSERT INTO ").append(getTableName()).append(" (");
        Collection<String> columns = getColumnNames();
        Iterator<String> it = columns.iterator();

        while (it.hasNext()) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }

        // One placeholder per column, so bind indexes 1..n follow getColumnNames() order.
        int missing_columns = columns.size();
        builder.append(" ) ").append("VALUES ( ");

        while (missing_columns > 0) {
            builder.append("?");
            --missing_columns;
            if (missing_columns != 0) {
                builder.append(", ");
            }
        }
        builder.append(")");
        return database.compileStatement(builder.toString());
    }


    /**
     * Erzeugt ein Statement für bullk update 'Query':
     * UPDATE <TABLE> SET column1=?, column2=?... WHERE <key>
     *
     * @param key
     *         die WHERE-Klausel, optional
     */
    public SupportSQLiteStatement buildUpdateStatement(SQLiteDatabase database, String key) {
        StringBuilder builder = new StringBuilder(150);
        builder.append("UPDATE ").append(getTableName()).append(" SET ");
        Collection<String> columns = getColumnNames();
        Iterator<String> it = columns.iterator();
        while (it.hasNext()) {
            builder.append(it.next()).append("=?");
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        // The SET placeholders take indexes 1..n in column order; any placeholders in key come
        // after them. Without a key every row is updated.
        if (!TextUtils.isEmpty(key)) {
            builder.append(" WHERE ").append(key);
        }
        return database.compileStatement(builder.toString());
    }

    /**
     * @return alle Spaltennamen dieser Tabelle.
     */
    public List<String> getColumnNames() {
        // Loaded once per instance; subclasses must return a stable list because statements are
        // built from it.
        if (columnNames == null) {
            columnNames = loadColumnNames();
        }
        return columnNames;
    }

    /**
     * @return Liste mit allen Spaltennamen dieser Tabelle.
     */
    public abstract List<String> loadColumnNames();

    /**
     * Öffnet die Datenbank zum lesen.
     *
     * @return die geöffnete Datenbank.
     */
    SQLiteDatabase openReadDatabase() {
        return DatabaseManager.getInstance().openDatabase(true);
    }

    /**
     * Öffnet die Datenbank zum schreiben.
     *
     * @return die geöffnete Datenbank.
     */
    SQLiteDatabase openWriteDatabase() {
        // Opens with the same argument as the read path; both go through the shared manager.
        return DatabaseManager.getInstance().openDatabase(true);
    }

    /**
     * Setzt die PRAGMA-Einstellungen der Datenbank.
     *
     * @param db
     *         - die Datenbank
     */
    @Override
    public void onConfigure(@NonNull SQLiteDatabase db) {
        db.rawExecSQL("PRAGMA journal_mode = DELETE");

        db.rawExecSQL("PRAGMA cache_size = 100000");

        db.rawExecSQL("PRAGMA temp_store = MEMORY");

        db.rawExecSQL("PRAGMA synchronous = FULL");

    }

    /**
     * Erzeugt alle relevanten DDLs für die Datenbank.
     *
     * @param db
     *         - die Datenbank
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        new GroupUsersTableCreator(db).createTable();
        new MemberOfCompanyTableCreator(db).createTable();
        new MessagesTableCreator(db).createTable();
        new StatusTableCreator(db).createTable();
        new TodoSendFilesTableCreator(db).createTable();
        new UserGroupTableCreator(db).createTable();
        new ChatsTableCreator(db).createTable();
        new ChatMembersTableCreator(db).createTable();
        new ChannelManagerTableCreator(db).createTable();
        new ChannelMembershipTableCreator(db).createTable();
        new PushNotificationsTableCreator(db).createTable();
    }

    /**
     * Aktualisiert die Datenbank vom alten Stand auf den neuen Stand durch Aufruf der relevanten DDLs.
     *
     * @param db
     *         - die Datenbank
     * @param oldVersion
     *         - alte DATABASE_VERSION
     * @param newVersion
     *         - neue DATABASE_VERSION
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.debugTag(logTag, "oldversion: %d \nnewVersion: %d", oldVersion, newVersion);

        // Each table creator applies its own migration for the version range before obsolete
        // tables are dropped below.
        new GroupUsersTableCreator(db).upgrade(oldVersion, newVersion);
        new MemberOfCompanyTableCreator(db).upgrade(oldVersion, newVersion);
        new MessagesTableCreator(db).upgrade(oldVersion, newVersion);
        new StatusTableCreator(db).upgrade(oldVersion, newVersion);
        new TodoSendFilesTableCreator(db).upgrade(oldVersion, newVersion);
        new UserGroupTableCreator(db).upgrade(oldVersion, newVersion);
        new ChatsTableCreator(db).upgrade(oldVersion, newVersion);
        new ChatMembersTableCreator(db).upgrade(oldVersion, newVersion);
        new ChannelManagerTableCreator(db).upgrade(oldVersion, newVersion);
        new ChannelMembershipTableCreator(db).upgrade(oldVersion, newVersion);
        new PushNotificationsTableCreator(db).upgrade(oldVersion, newVersion);

        // Each guard drops tables retired at that version, so devices skipping several versions
        // drop all of them in one upgrade.
        if (oldVersion < 61) {
            db.execSQL("DROP TABLE IF EXISTS tbl_files_reference");
            db.execSQL("DROP TABLE IF EXISTS tbl_files");
        }

        if (oldVersion < 62) {
            db.execSQL("DROP TABLE IF EXISTS tbl_tag");
        }

        if (oldVersion < 66) {
            db.execSQL("DROP TABLE IF EXISTS tbl_broadcast_lists");
        }

        if (oldVersion < 70) {
            db.execSQL("DROP TABLE IF EXISTS tbl_users");
        }

        if (oldVersion < 77) {
            db.execSQL("DROP TABLE IF EXISTS tbl_seen");
        }

        if (oldVersion < 80) {
            db.execSQL("DROP TABLE IF EXISTS tbl_company_settings");
            db.execSQL("DROP TABLE IF EXISTS tbl_companies");
        }
        // Any schema upgrade marks push registration as outdated so it is redone.
        NotificationSettings notificationSettings = Settings.getInstance().getNotificationSettings();
        notificationSettings.setPushVersion(-1);
        notificationSettings.setPushRegistered(false);

        // force creation of dropped tables
        onCreate(db);
    }

    /**
     * Sucht, ob diese Kombination von Werten der angegebenen Spalten schon in der DB vorhanden ist.
     *
     * @param db
     *         Die Datenbank.
     * @param TABLE_NAME
     *         Die Tabelle in der nachgeschaut werden soll.
     * @param DIST_COLUMN
     *         Die Spalte(n) anhand von denen die Distinct-Suche statt finden soll.
     * @param cv
     *         Die ContentValues mit allen Werten der Spalten.
     *
     * @return long - p_id des gefundenen Objekts, oder -1 wenn das Object nicht in der DB vorhanden ist.
     */
    long findIdByDistinctValues(SQLiteDatabase db, String TABLE_NAME, String[]
            DIST_COLUMN, ContentValues cv) {
        StringBuilder distinctColumns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < DIST_COLUMN.length; i++) {
            // DISTINCT column1, column2...
            if (i > 0) {
                distinctColumns.append(", ");
                values.append(" AND ");
            }
            distinctColumns.append(DIST_COLUMN[i]);
            // column1 = value1, column2 = value2...
            if (cv.get(DIST_COLUMN[i]) instanceof String) {
                values.append(DIST_COLUMN[i]).append("=")
                      .append(DatabaseUtils.sqlEscapeString(cv.getAsString(DIST_COLUMN[i])));
            } else {
                values.append(DIST_COLUMN[i]).append("=")
                      .append(cv.getAsString(DIST_COLUMN[i]));
            }
        }
        String query = "SELECT DISTINCT p_id, " + distinctColumns + " FROM " +
                       TABLE_NAME
                       + " WHERE " + values.toString();

        Cursor c = null;
        try {
            c = db.rawQuery(query, null);
            // Only the first matching row's p_id is returned; further duplicates are ignored.
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception e) {
            // Query errors are logged and reported the same as "not found" (-1).
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1; // doesn't exist
    }

    /**
     * Führt ein vorbereitetes Update-Statement aus, key wird an die erste Stelle gebunden.
     *
     * @return Anzahl der Änderungen oder -1 bei Fehler
     */
    int executeUpdateStatement(SupportSQLiteStatement statement, String key, ContentValues cv) {
        // Binds only index 1; the statement must have been built with exactly one placeholder or
        // with the others already bound. cv is not used.
        statement.bindString(1, key);
        int result = statement.executeUpdateDelete();
        statement.clearBindings();
        // Zero affected rows is reported as -1, the same as a failure.
        return (result > 0) ? result : -1;
    }

    /**
     * Führt ein dynamisches update aus!
     *
     * @param column
     *         Spalte anhand der die Zeilen ausgewählt werden.
     * @param value
     *         Wert der Spalte.
     * @param cv
     *         Werte die geupdated werden sollen.
     *
     * @return Anzahl der veränderten Zeilen, oder -1.
     */
    int updateByColumn(SQLiteDatabase db, String TABLE, String column, String value,
                       ContentValues cv) {
        if (!isDatabaseEnabled(db)) {
            return -1;
        }
        int updated = db.update(TABLE, cv, column + "=?", new String[]{value});
        // No matching row gives -1, never 0.
        return (updated > 0) ? updated : -1;
    }

    /**
     * Gibt die Datenbank nach einem Lesezugriff wieder frei.
     */
    void releaseReadDatabase() {
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * Erzeugt den Namen der Tabelle der Utility Klasse.
     *
     * @return String = Tabellen-Name.
     */
    protected abstract String getTableName();


    /**
     * Gibt die Datenbank nach einem Schreibzugriff wieder frei.
     */
    void releaseWriteDatabase() {
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * @param specific_table_name
     *         Optionaler Tabellenname, der jedem Spaltennamen vorangestellt wird, damit gleich
     *         lautende Spalten mehrerer Tabellen eindeutig sind.
     *
     * @return Die durch Komma getrennten Spaltennamen, ggf. mit vorangestelltem Tabellennamen.
     */
    public String buildColumnList(@Nullable String specific_table_name) {
        StringBuilder columns = new StringBuilder(200);
        // A non-null name prefixes every column, e.g. "t" gives "t.invited_by, t.invited_at, ...",
        // which keeps joined columns distinct.
        specific_table_name = (specific_table_name != null) ? specific_table_name + "." : "";
        Iterator<String> it = getColumnNames().iterator();
        while (it.hasNext()) {
            String column = it.next();
            columns.append(specific_table_name).append(column);
            if (it.hasNext()) {
                columns.append(", ");
            }
        }
        return columns.toString();
    }

    @Override
    public synchronized void close() {
        // Deliberately a no-op: the shared connection stays open for all utilities; lifecycle is
        // handled through DatabaseManager release calls.
        LogUtils.warningTag(logTag, "close() called, but we don't close the database");
    }
}
