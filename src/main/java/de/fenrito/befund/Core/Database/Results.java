/*
 * Stores one row per result, keyed by its pgs string, in an SQLite file at
 * System.ResultsDatabasePath, opening a separate connection for every operation and closing it
 * before returning. CreateDBIfNotExists has to run first; the other methods return false or null,
 * or do nothing, while the file is missing. Create and Update map the model's booleans to 1 or 0
 * and empty strings to NULL and stamp created or modified in local time, while CreateOrUpdate
 * picks between them by first reading the row. Reads rebuild model objects from a fixed column
 * order and filter them in Java, and DeleteOldInactiveResults removes stale rows and their
 * encrypted files through Delete.
 */
package de.fenrito.befund.Core.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.System;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The SQLiteOpenHelper base receives the database path, but every read and write opens its own
 * connection through CreateConnection.
 */
public class Results extends SQLiteOpenHelper {
    /**
     * SQLite DatabaseVersion
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Held so each method can recompute the database path and, in Delete, the path of the stored
     * encrypted file.
     */
    private Context CurrentContext = null;

    public Results(Context context) {
        // Uses the app's System class, not java.lang.System, to resolve the path.
        super(context, System.ResultsDatabasePath(context), null, DATABASE_VERSION);

        CurrentContext = context;
    }

    /**
     * Create new Database if no Database exists
     * @apiNote Create new DB with Table 'results'
     * @return True if creation is successful, otherwise False.
     */
    public boolean CreateDBIfNotExists() {
        boolean result = false;
        try {
            // Creation happens only when the file is missing; an existing file returns false even
            // if nothing went wrong, and its schema is not checked.
            if (DatabaseExists() == false) {
                SQLiteDatabase connection = CreateConnection();
                // pgs is the primary key, so each result exists at most once; the flag columns
                // hold 0 or 1, and created and modified receive text in the pattern yyyy-MM-dd
                // HH:mm:ss from Create and Update.
                if (connection != null) {

                    //region SQL Table Creation Results

                    String sql  =  "create table if not exists results(" +
                            "pgs text primary key not null," +
                            "available integer not null default 0," +
                            "available_ts datetime default null," +
                            "picked_up bit(1) not null default 0," +
                            "picked_up_ts datetime default null," +
                            "downloaded bit(1) not null default 0," +
                            "downloaded_ts datetime default null," +
                            "downloaded_file text default null," +
                            "server_public_key text default null," +
                            "file_checksum text default null," +
                            "status text not null," +
                            "modified datetime default null," +
                            "created datetime not null)";

                    //endregion

                    connection.execSQL(sql);
                    connection.close();
                    result = true;
                }
            }
        }
        catch (Exception ex) {
            // Failures, including an execSQL error, are logged under a Core.Database.Database tag
            // and yield false.
            Log.Critical(ex.getMessage(), "Core.Database.Database", "CreateDBIfNotExists(Context)");
        }
        return result;
    }

    /**
     * Create new Result
     * @param result Result File to create
     * @return True if the Result was stored, otherwise False.
     */
    public Boolean Create(de.fenrito.befund.Core.Models.Database.Results result) {
        // Boxed Boolean, but never null here: it starts false and is only replaced by the insert
        // outcome.
        Boolean created = false;
        try {
            if (result != null) {

                // A null or empty pgs is rejected before any database work, because it is the row
                // key.
                if (result.pgs != null && result.pgs.equals("") == false) {
                    if (DatabaseExists() == true) {
                        SQLiteDatabase connection = CreateConnection();
                        if (connection != null) {



                            ContentValues content = new ContentValues();
                            content.put("pgs", result.pgs);
                            // Booleans become 1 or 0; the GetResults methods turn only the value 1
                            // back into true.
                            content.put("available", result.available ? 1 :0);

                            // Each optional text field follows the same rule: null or an empty
                            // string is stored as NULL, so reads later return null rather than an
                            // empty string.
                            if (result.available_ts != null && result.available_ts.equals("") == false) {
                                content.put("available_ts", result.available_ts);
                            }
                            else {
                                content.putNull("available_ts");
                            }

                            content.put("picked_up", result.picked_up ? 1 :0);
                            if (result.picked_up_ts != null && result.picked_up_ts.equals("") == false) {
                                content.put("picked_up_ts", result.picked_up_ts);
                            }
                            else {
                                content.putNull("picked_up_ts");
                            }


                            if (result.file_checksum != null && result.file_checksum.equals("") == false) {
                                content.put("file_checksum", result.file_checksum);
                            }
                            else {
                                content.putNull("file_checksum");
                            }

                            content.put("downloaded", result.downloaded ? 1 :0);
                            if (result.downloaded_ts != null && result.downloaded_ts.equals("") == false) {
                                content.put("downloaded_ts", result.downloaded_ts);
                            }
                            else {
                                content.putNull("downloaded_ts");
                            }

                            if (result.downloaded_file != null && result.downloaded_file.equals("") == false) {
                                content.put("downloaded_file", result.downloaded_file);
                            }
                            else {
                                content.putNull("downloaded_file");
                            }

                            if (result.server_public_key != null && result.server_public_key.equals("") == false) {
                                content.put("server_public_key", result.server_public_key);
                            }
                            else {
                                content.putNull("server_public_key");
                            }

                            // status goes into a NOT NULL column. Insert reports constraint
                            // failures, including a duplicate pgs, through its return value of -1,
                            // and then false is returned.
                            content.put("status", result.status);

                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // created comes from the device clock in its default time zone;
                            // modified stays NULL until the first Update.
                            content.put("created", formatter.format(new Date()));

                            long row = connection.insert("results", null, content);
                            connection.close();
                            created = row != -1;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any exception is logged and false returned, so false covers both rejected input and
            // database errors.
            Log.Critical(ex.getMessage(), "Core.Database.Results", "Create(Results)");
        }
        return created;

    }

    /**
     * Update Result Object
     * @param result Update the Result in Database.
     * @param keepServerKey True to also write the server public key.
     * @return Returns True if update is successful.
     */
    public Boolean Update(de.fenrito.befund.Core.Models.Database.Results result, boolean keepServerKey) {
        // Only pgs identifies the row; pgs and created are never rewritten, and the connection is
        // opened only after the same key checks as in Create.
        Boolean updated = false;
        try {
            if (result != null) {

                if (result.pgs != null && result.pgs.equals("") == false) {
                    if (DatabaseExists() == true) {
                        SQLiteDatabase connection = CreateConnection();
                        if (connection != null) {
                            ContentValues content = new ContentValues();
                            // All flag, timestamp, checksum and file columns are overwritten from
                            // the model, so fields left null or empty in it clear the stored
                            // values to NULL.
                            content.put("available", result.available ? 1 :0);

                            if (result.available_ts != null && result.available_ts.equals("") == false) {
                                content.put("available_ts", result.available_ts);
                            }
                            else {
                                content.putNull("available_ts");
                            }

                            content.put("picked_up", result.picked_up ? 1 :0);
                            if (result.picked_up_ts != null && result.picked_up_ts.equals("") == false) {
                                content.put("picked_up_ts", result.picked_up_ts);
                            }
                            else {
                                content.putNull("picked_up_ts");
                            }


                            if (result.file_checksum != null && result.file_checksum.equals("") == false) {
                                content.put("file_checksum", result.file_checksum);
                            }
                            else {
                                content.putNull("file_checksum");
                            }

                            content.put("downloaded", result.downloaded ? 1 :0);
                            if (result.downloaded_ts != null && result.downloaded_ts.equals("") == false) {
                                content.put("downloaded_ts", result.downloaded_ts);
                            }
                            else {
                                content.putNull("downloaded_ts");
                            }

                            if (result.downloaded_file != null && result.downloaded_file.equals("") == false) {
                                content.put("downloaded_file", result.downloaded_file);
                            }
                            else {
                                content.putNull("downloaded_file");
                            }


                            // With keepServerKey false the column is left out of the update and
                            // the stored key survives; with true, an empty or null key is written
                            // as NULL.
                            if (keepServerKey == true) {
                                if (result.server_public_key != null && result.server_public_key.equals("") == false) {
                                    content.put("server_public_key", result.server_public_key);
                                }
                                else {
                                    content.putNull("server_public_key");
                                }

                            }

                            content.put("status", result.status);

                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // modified records the time of the last update in the device's default
                            // time zone.
                            content.put("modified", formatter.format(new Date()));

                            // updated reports that the update ran without throwing; the count of
                            // matched rows that update returns is not examined.
                            connection.update("results", content, "pgs = ?", new String[] {result.pgs});
                            connection.close();
                            updated = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Database", "Update(Results)");
        }
        return updated;
    }


    /**
     * Delete Result and its stored encrypted file
     * @param result Result to delete
     * @return True if the stored file was deleted, otherwise false.
     */
    public Boolean Delete(de.fenrito.befund.Core.Models.Database.Results result) {
        Boolean deleted = false;
        // A null result returns false without logging, since this check sits outside the try
        // block.
        if (result != null) {
            try {
                if (result.pgs != null && result.pgs.equals("") == false) {
                    if (DatabaseExists() == true) {
                        SQLiteDatabase connection = CreateConnection();
                        if (connection != null) {
                            // The row is removed first; the return value then depends only on
                            // deleting the encrypted file whose path is derived from pgs, so false
                            // can mean the row is gone but the file remained.
                            connection.delete("results", "pgs = ?", new String[] { result.pgs });
                            connection.close();
                            deleted = System.DeleteFile(System.GetPathForStorageEncryptedFile(result.pgs, CurrentContext));
                        }
                    }
                }
            }
            catch (Exception ex) {
                Log.Critical(ex.getMessage(), "Core.Database.Database", "Delete(Results)");
            }
        }
        return deleted;
    }

    /**
     * Update the Result if it exists in Database, otherwise create it
     * @param result Result to store
     * @return True if storing is successful, otherwise false.
     */
    public Boolean CreateOrUpdate(de.fenrito.befund.Core.Models.Database.Results result) {
        Boolean created = false;
        // result must not be null, since result.pgs is read here with no check and outside any try
        // block. GetResults also returns null when the file is missing or the read fails; Create
        // is then tried and reports false if the row exists after all.
        if (GetResults(result.pgs) != null) {
            // Passing false leaves the stored server_public_key untouched, so this path does not
            // overwrite or clear an existing key.
            created = this.Update(result, false);
        }
        else {
            created = this.Create(result);
        }
        return created;
    }

    /**
     * Get Result Object
     * @param pgs Key of the Result
     * @return Result object, or null if the Result not exists.
     */
    public de.fenrito.befund.Core.Models.Database.Results GetResults(String pgs) {
        de.fenrito.befund.Core.Models.Database.Results result = null;
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    // The column order in this select fixes the cursor indexes below: status sits
                    // at index 6, between file_checksum and downloaded, unlike its place in the
                    // table definition.
                    Cursor cursor = connection.rawQuery("select " +
                            "pgs,available,available_ts," +
                            "picked_up, picked_up_ts, file_checksum, status, downloaded, downloaded_ts, downloaded_file, " +
                            "server_public_key, modified, created " +
                            "from  results  where pgs = ?", new String[] { pgs });
                    // Only the first matching row is read, and pgs is the primary key so there is
                    // at most one; zero rows leave result null.
                    if (cursor != null && cursor.moveToFirst()) {
                        result =  new de.fenrito.befund.Core.Models.Database.Results();
                        result.pgs = cursor.getString(0);
                        // Any stored value other than 1 reads as false.
                        result.available = cursor.getInt(1) == 1 ? true : false;
                        result.available_ts = cursor.getString(2);

                        result.picked_up = cursor.getInt(3) == 1 ? true : false;;
                        result.picked_up_ts = cursor.getString(4);

                        result.file_checksum = cursor.getString(5);

                        result.status = cursor.getString(6);

                        result.downloaded = cursor.getInt(7) == 1 ? true : false;;
                        result.downloaded_ts = cursor.getString(8);
                        result.downloaded_file = cursor.getString(9);

                        result.server_public_key = cursor.getString(10);
                        // Timestamps are returned as the stored text; DeleteOldInactiveResults
                        // turns created into a Date through the model's GetCreated.
                        result.modified = cursor.getString(11);
                        result.created = cursor.getString(12);

                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Database", "GetResults(String)" );
        }
        return result;
    }


    /**
     * Get lists of Results
     * @return Results lists
     */
    public List<de.fenrito.befund.Core.Models.Database.Results> GetResults() {
        // Null rather than an empty list when there are no rows, the file is missing or the read
        // fails before the first row.
        List<de.fenrito.befund.Core.Models.Database.Results> result = null;
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    // Newest first, since the fixed-width created text sorts in time order.
                    Cursor cursor = connection.rawQuery("select " +
                            "pgs,available,available_ts," +
                            "picked_up, picked_up_ts, file_checksum, status, downloaded, downloaded_ts, downloaded_file, " +
                            "server_public_key, modified, created " +
                            "from results order by created desc", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result =  new ArrayList<de.fenrito.befund.Core.Models.Database.Results>();
                        do {

                            de.fenrito.befund.Core.Models.Database.Results item = new de.fenrito.befund.Core.Models.Database.Results();

                            item.pgs = cursor.getString(0);
                            item.available = cursor.getInt(1) == 1 ? true : false;
                            item.available_ts = cursor.getString(2);

                            item.picked_up = cursor.getInt(3) == 1 ? true : false;;
                            item.picked_up_ts = cursor.getString(4);

                            item.file_checksum = cursor.getString(5);

                            item.status = cursor.getString(6);

                            item.downloaded = cursor.getInt(7) == 1 ? true : false;;
                            item.downloaded_ts = cursor.getString(8);
                            item.downloaded_file = cursor.getString(9);

                            item.server_public_key = cursor.getString(10);
                            item.modified = cursor.getString(11);
                            item.created = cursor.getString(12);

                            // Rows with a null pgs are left out of the list.
                            if (item.pgs != null) {
                                result.add(item);
                            }

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Database", "GetResults" );
        }
        return result;
    }

    /*
    * Overrides
    */

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * With the version constant at 1 and the table built in CreateDBIfNotExists, neither callback
     * carries schema work.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /*
    * Initial Database Checks and Context for context
     */

    //region Initial Database Checks


    /**
     * Get lists of Results
     * @param completed True to only return completed or expired Results that are available or picked up
     * @return Results lists
     */
    public List<de.fenrito.befund.Core.Models.Database.Results> GetResults(boolean completed) {
        // Null when nothing is read, as in GetResults(); with completed true the list can also be
        // empty when rows exist but none pass the filter.
        List<de.fenrito.befund.Core.Models.Database.Results> result = null;
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    Cursor cursor = connection.rawQuery("select " +
                            "pgs,available,available_ts," +
                            "picked_up, picked_up_ts, file_checksum, status, downloaded, downloaded_ts, downloaded_file, " +
                            "server_public_key, modified, created " +
                            "from results order by created desc", null);
                    // The filter is applied in Java after reading every row, not in the SQL query.
                    if (cursor != null && cursor.moveToFirst()) {
                        result =  new ArrayList<de.fenrito.befund.Core.Models.Database.Results>();
                        do {

                            de.fenrito.befund.Core.Models.Database.Results item = new de.fenrito.befund.Core.Models.Database.Results();

                            item.pgs = cursor.getString(0);
                            item.available = cursor.getInt(1) == 1 ? true : false;
                            item.available_ts = cursor.getString(2);

                            item.picked_up = cursor.getInt(3) == 1 ? true : false;;
                            item.picked_up_ts = cursor.getString(4);

                            item.file_checksum = cursor.getString(5);

                            item.status = cursor.getString(6);

                            item.downloaded = cursor.getInt(7) == 1 ? true : false;;
                            item.downloaded_ts = cursor.getString(8);
                            item.downloaded_file = cursor.getString(9);

                            item.server_public_key = cursor.getString(10);
                            item.modified = cursor.getString(11);
                            item.created = cursor.getString(12);

                            if (item.pgs != null) {

                                // Kept only if GetStatus reports COMPLETED or EXPIRED and the item
                                // is picked up or available. Example: COMPLETED with available 0
                                // and picked_up 1 is kept; COMPLETED with both flags 0 is dropped,
                                // as is any other status.
                                if (completed == true) {
                                    de.fenrito.befund.Core.Models.Database.Results.ResultsStatus status = item.GetStatus();

                                    if (status == de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.COMPLETED || status == de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.EXPIRED) {
                                        if (item.picked_up == true || item.available == true) {
                                            result.add(item);
                                        }
                                    }
                                }
                                else {
                                    // With completed false every row with a pgs is kept, as in
                                    // GetResults().
                                    result.add(item);
                                }

                            }

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            Log.Critical(ex.getMessage(), "Core.Database.Database", "GetResults" );
        }
        return result;
    }

    /**
     * Scans every result and deletes, through Delete, those whose status is neither COMPLETED nor
     * EXPIRED, that were never available or picked up, and whose created time lies at least 24
     * hours away from now.
     */
    public void DeleteOldInactiveResults() {
        try {
            if (DatabaseExists() == true) {
                SQLiteDatabase connection = CreateConnection();
                if (connection != null) {
                    Cursor cursor = connection.rawQuery("select " +
                            "pgs,available,available_ts," +
                            "picked_up, picked_up_ts, file_checksum, status, downloaded, downloaded_ts, downloaded_file, " +
                            "server_public_key, modified, created " +
                            "from results order by created desc", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {

                            de.fenrito.befund.Core.Models.Database.Results item = new de.fenrito.befund.Core.Models.Database.Results();

                            item.pgs = cursor.getString(0);
                            item.available = cursor.getInt(1) == 1 ? true : false;
                            item.available_ts = cursor.getString(2);

                            item.picked_up = cursor.getInt(3) == 1 ? true : false;;
                            item.picked_up_ts = cursor.getString(4);

                            item.file_checksum = cursor.getString(5);

                            item.status = cursor.getString(6);

                            item.downloaded = cursor.getInt(7) == 1 ? true : false;;
                            item.downloaded_ts = cursor.getString(8);
                            item.downloaded_file = cursor.getString(9);

                            item.server_public_key = cursor.getString(10);
                            item.modified = cursor.getString(11);
                            item.created = cursor.getString(12);

                            // A null created is skipped, since the age below is computed from it.
                            if (item.pgs != null && item.created != null) {

                                de.fenrito.befund.Core.Models.Database.Results.ResultsStatus status = item.GetStatus();
                                // created.getTime() is called below, so a null from GetCreated
                                // would throw and end the whole scan in the catch block.
                                Date created = item.GetCreated();

                                long localetime = new Date().getTime();
                                long currenttime = created.getTime();
                                // Math.abs makes the age independent of direction, and integer
                                // division truncates to whole hours. Example: a difference of
                                // 90,000,000 ms divided by 3,600,000 gives 25, so the row
                                // qualifies; 86,399,999 ms gives 23 and the row stays.
                                long hours = (Math.abs(currenttime - localetime) / (60 * 60 * 1000));

                                // Only unfinished results that were never available or picked up are removed
                                if (status != de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.COMPLETED && status != de.fenrito.befund.Core.Models.Database.Results.ResultsStatus.EXPIRED) {
                                    if (item.picked_up == false && item.available == false) {
                                        if (hours >= 24) {
                                            // Delete opens its own connection and removes the row
                                            // and its encrypted file while this method's cursor is
                                            // still open on a separate connection.
                                            this.Delete(item);
                                        }
                                    }
                                }

                            }

                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    connection.close();
                }
            }
        }
        catch (Exception ex) {
            // A failure stops the scan; rows already deleted stay deleted.
            Log.Critical(ex.getMessage(), "Core.Database.Database", "DeleteOldInactiveResults" );


        }
    }

    private boolean DatabaseExists() {
        boolean exists =  false;

        // Only the file's existence is checked, not whether the results table exists in it.
        String file = System.ResultsDatabasePath(CurrentContext);
        if(file != null ) {
            exists = System.FileExists(file);
        }
        return exists;
    }

    private SQLiteDatabase CreateConnection() {
        String databasepath = System.ResultsDatabasePath(CurrentContext);
        // A new connection per call, closed by each caller; openOrCreateDatabase would create a
        // missing file, and the public methods other than CreateDBIfNotExists call this only after
        // DatabaseExists returned true.
        return databasepath != null ? SQLiteDatabase.openOrCreateDatabase(databasepath, null) : null;
    }

    //endregion

}
