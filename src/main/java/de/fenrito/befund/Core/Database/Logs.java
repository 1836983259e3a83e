/*
 * Keeps a logs table in an SQLite file whose path comes from the app's System helper, opening a
 * fresh connection for each call and closing it before returning. CreateDBIfNotExists must run
 * once before the other calls, since Create and both GetLogs overloads do nothing unless the
 * database file already exists. Entries are written with a GUID and a local-time timestamp and
 * read back newest first, either all of them or only those of one type. Failures are caught and
 * passed to Log.Critical, so callers only ever see false or null.
 */
package de.fenrito.befund.Core.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Database.DbLog;
import de.fenrito.befund.Core.System;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * SQLite Database to handle Logging
 */
public class Logs   extends SQLiteOpenHelper {
    /**
     * SQLite DatabaseVersion
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Kept so every call can recompute the database file path through System.LogsDatabasePath.
     */
    private Context CurrentContext = null;

    public Logs(Context context) {
        // System here is the imported de.fenrito.befund.Core.System, which shadows
        // java.lang.System; DatabaseExists and CreateConnection resolve the same path through it.
        super(context, System.LogsDatabasePath(context), null, DATABASE_VERSION);

        CurrentContext = context;
    }

    /**
     * Create new Database if no Database exists
     * @apiNote Create new DB with Table 'logs'
     * @return True if creation is successful, otherwise False.
     */
    public boolean CreateDBIfNotExists() {
        boolean result = false;
        try {
            // Creation happens only when the file is missing, so an existing file yields false
            // even though nothing failed, and a file without the logs table is left as it is.
            if (DatabaseExists() == false) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {

                    //region SQL Table Creation Logs

                    String sql  =  "create table if not exists logs(" +
                            "id integer primary key autoincrement not null, " +
                            "guid text not null, " +
                            "message text not null, " +
                            "type text not null, " +
                            "created datetime not null )";

                    //endregion

                    connection.execSQL(sql);
                    connection.close();
                    result = true;
                }
            }
        }
        catch (Exception ex) {
            // Any failure, including one from execSQL, is logged here and false is returned.
            Log.Critical(ex.getLocalizedMessage(), "Core.Database.Logs", "CreateDBIfNotExists(Context)");
        }
        return result;
    }

    /**
     * Create new Log entry
     * @param log DbLog
     * @return True if the log entry was stored, otherwise False.
     */
    public boolean Create(DbLog log) {
        boolean result = false;
        try {
            if (log != null) {

                // A null or empty message or a null type rejects the entry with false before the
                // database is touched; an empty type is still accepted.
                if (log.message != null && log.message.isEmpty() == false && log.type != null) {
                    // While the file is missing the entry is dropped and false returned, so
                    // CreateDBIfNotExists has to have run first.
                    if (DatabaseExists() == true) {
                        SQLiteDatabase connection = CreateConnection();
                        if (connection != null) {



                            ContentValues content = new ContentValues();
                            // The timestamp uses the device's default time zone; the fixed-width
                            // pattern makes the created text sort in time order, which the order
                            // by clause in GetLogs relies on.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // A guid supplied by the caller is kept; otherwise a random UUID
                            // string fills the not-null guid column.
                            content.put("guid", log.guid != null ? log.guid : UUID.randomUUID().toString());
                            content.put("message", log.message);
                            content.put("type", log.type);
                            content.put("created", formatter.format(new Date()));

                            connection.insert("logs", null, content);
                            connection.close();
                            result = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Logs", "Create(DbLog)");
        }
        return result;

    }

    /**
     * Get lists of logs
     * @return Lists of logs
     */
    public List<DbLog> GetLogs() {
        // Stays null when the file is missing, the query yields no rows or an error occurs before
        // the first row, so callers must check for null rather than an empty list.
        List<DbLog> logs = null;
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    // Sorting the created column as text gives newest first because the stored
                    // pattern is fixed width with the most significant field first.
                    Cursor cursor = connection.rawQuery("select id, guid, message, type, created from logs order by created desc", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        logs =  new ArrayList<DbLog>();
                        do {

                            DbLog log = new DbLog();
                            log.id = cursor.getInt(0);
                            log.guid = cursor.getString(1);
                            log.message = cursor.getString(2);
                            log.type = cursor.getString(3);


                            String date = cursor.getString(4);
                            // A null or empty created value leaves log.created unset; text not
                            // matching the pattern throws ParseException, which ends the loop and
                            // returns the rows read so far.
                            if (date != null && !date.isEmpty()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                log.created = formatter.parse(date);
                            }

                            // Rows with an id of 0 or below are skipped; SQLite autoincrement ids
                            // start at 1.
                            if (log.id > 0) {
                                logs.add(log);
                            }

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Logs", "GetLogs" );
        }
        return logs;
    }

    /**
     * Get lists of logs
     * @param type Type of the logs
     * @return Lists of logs
     */
    public List<DbLog> GetLogs(String type) {
        List<DbLog> logs = null;
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    // The type is bound as a parameter and compared exactly, so case and spacing
                    // must match what Create stored; reading and null handling follow GetLogs().
                    Cursor cursor = connection.rawQuery("select id, guid, message, type, created from logs where type = ? order by created desc", new String[] { type });
                    if (cursor != null && cursor.moveToFirst()) {
                        logs =  new ArrayList<DbLog>();
                        do {

                            DbLog log = new DbLog();
                            log.id = cursor.getInt(0);
                            log.guid = cursor.getString(1);
                            log.message = cursor.getString(2);
                            log.type = cursor.getString(3);


                            String date = cursor.getString(4);
                            if (date != null && !date.isEmpty()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                log.created = formatter.parse(date);
                            }

                            if (log.id > 0) {
                                logs.add(log);
                            }

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Logs", "GetLogs(String)" );
        }
        return logs;
    }

    /*
    * Overrides
    */

    private boolean DeleteLogs() {
        boolean result = false;

        String file = System.LogsDatabasePath(CurrentContext);
        if (file != null) {
            result = System.DeleteFile(file);
        }

        return result;
    }

    /**
     * Left empty: connections come from SQLiteDatabase.openOrCreateDatabase directly and the table
     * is built in CreateDBIfNotExists, not through the helper callbacks.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /*
    * Initial Database Checks and Context for context
    */

    //region Initial Database Checks



    private boolean DatabaseExists() {
        boolean exists =  false;

        // Existence is judged by the file alone; whether it holds the logs table is not checked.
        String file = System.LogsDatabasePath(CurrentContext);
        if(file != null ) {
            exists = System.FileExists(file);
        }
        return exists;
    }

    private SQLiteDatabase CreateConnection() {
        String databasepath = System.LogsDatabasePath(CurrentContext);
        // Opens a new connection on every call and each caller closes it; openOrCreateDatabase
        // would create a missing file, so Create and GetLogs call it only after DatabaseExists
        // returned true.
        return databasepath != null ? SQLiteDatabase.openOrCreateDatabase(databasepath, null) : null;
    }

    //endregion

}
