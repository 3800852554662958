/*
 * Stores callers' location records in one SQLite table: user id, mobile number, country id, name,
 * network, country name, latitude, longitude and update time. The constructor only builds the open
 * helper. open() must run before any insert, delete, query or update, because db stays null until
 * then. The helper creates the table the first time the database is opened, and when
 * DATABASE_VERSION rises it drops the table and creates it again. Query methods return cursors
 * that the caller has to close.
 */
package com.briralia.neetu.priya.raji.rcl.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Databaseclass {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_COUNTRY_NAME = "country_name";
    public static final String COLUMN_USER_NAME = "user";
    public static final String COLUMN_Country_ID = "country_id";
    public static final String COLUMN_MOBILE_NETWROK = "mobile_network";
    public static final String COLUMN_LAT_VALUE = "lattitude";
    public static final String COLUMN_LONG_VALUE = "longitude";
    public static final String COLUMN_TIME = "updatetime";
    public static final String COLUMN_userid = "user_id";
    public static final String COLUMN_MOBILE = "mobile_num";
    public static final String TABLE_COMMENTS = "user_locatar_table";
    private static final String DATABASE_NAME = "realcallerlocatar";
    /**
     * Raising this number makes the helper run onUpgrade on the next open, which drops every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Each Databaseclass has its own helper, so closing one leaves the others open.
     */
    private SqlDabaseClass dbhelper = null;
    /**
     * Set by open(). The data methods use it directly, so calling them before open() throws a
     * NullPointerException.
     */
    private SQLiteDatabase db = null;
    // this is the sql query for creating the Database
    private static final String DATABASE_CREATE = "create table " + TABLE_COMMENTS
            + " ( " + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_userid + " text not null, "
            + COLUMN_MOBILE + " text not null, "
            + COLUMN_Country_ID + " text not null, "
            + COLUMN_USER_NAME + " text not null, "
            + COLUMN_MOBILE_NETWROK + " text not null, "
            + COLUMN_COUNTRY_NAME + " text not null, "
            + COLUMN_LAT_VALUE + " double not null, "
            + COLUMN_LONG_VALUE + " double not null, "
            + COLUMN_TIME + " text not null "
            + ");";

    public Databaseclass(Context context) {
        dbhelper = new SqlDabaseClass(context);
    }

    /**
     * getWritableDatabase may create the file and run onCreate here. Returning this lets a caller
     * write new Databaseclass(context).open().
     */
    public Databaseclass open() throws SQLException {
        //   this will open the database.
        db = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it handed out, so open() is needed again before
     * any further calls.
     */
    public void close() {
        dbhelper.close();
    }
    // inserting details into data base.

    public long insertdetails(String callerid, String mobilenum, String countryid, String callername, String callernetwork, String countryname, Double latvale, Double longvalue, String time) {
        // column values are stored as key/value pairs
        ContentValues contentvalues = new ContentValues();

        contentvalues.put(COLUMN_userid, callerid);
        contentvalues.put(COLUMN_MOBILE, mobilenum);
        contentvalues.put(COLUMN_Country_ID, countryid);
        contentvalues.put(COLUMN_USER_NAME, callername);
        contentvalues.put(COLUMN_MOBILE_NETWROK, callernetwork);
        contentvalues.put(COLUMN_COUNTRY_NAME, countryname);
        contentvalues.put(COLUMN_LAT_VALUE, latvale);
        contentvalues.put(COLUMN_LONG_VALUE, longvalue);
        contentvalues.put(COLUMN_TIME, time);

        // Every column but _id is declared not null, so a null argument makes the insert fail.
        // SQLiteDatabase.insert then returns -1 instead of the new row id.
        return db.insert(TABLE_COMMENTS, null, contentvalues);
    }

    // removes the row with the given id
    public boolean deleteCaller(long rowId) {
        // Builds a clause such as _id=7 and returns true only when at least one row was removed.
        return db.delete(TABLE_COMMENTS, COLUMN_ID + '=' + rowId, null) > 0;
    }

    public Cursor getAllCallers() {

        // Columns come back in the listed order, so index 0 is _id and index 6 is country_name.
        // Unlike getCaller, this leaves the cursor before the first row.
        return db.query(TABLE_COMMENTS, new String[]{COLUMN_ID,
                        COLUMN_MOBILE,
                        COLUMN_LAT_VALUE, COLUMN_LONG_VALUE, COLUMN_TIME, COLUMN_USER_NAME, COLUMN_COUNTRY_NAME
                },
                null, null, null, null, null);

    }

    // looks up rows whose mobile number or country name equals the given value
    public Cursor getCaller(String number) throws SQLException {

        // Column indexes follow this projection: 0 _id, 1 mobile_num, 2 lattitude, 3 longitude, 4
        // updatetime, 5 user, 6 mobile_network, 7 country_name, 8 country_id.
        Cursor mCursor =

                db.query(TABLE_COMMENTS, new String[]{COLUMN_ID,
                                COLUMN_MOBILE,
                                COLUMN_LAT_VALUE, COLUMN_LONG_VALUE, COLUMN_TIME, COLUMN_USER_NAME, COLUMN_MOBILE_NETWROK, COLUMN_COUNTRY_NAME, COLUMN_Country_ID
                        }, COLUMN_MOBILE + " = ?  OR " + COLUMN_COUNTRY_NAME + " = ? ", new String[]{number, number},
                        null, null, null, null);
        // moveToFirst returns false on an empty result, so callers check getCount before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    public Cursor getCaller(String number,String limit) throws SQLException
    {

        // limit is passed as the SQL LIMIT text, so "1" returns at most one row.
        Cursor lCursor =
                db.query(TABLE_COMMENTS, new String[]{},
                        COLUMN_MOBILE + " = ? " + "OR " + COLUMN_COUNTRY_NAME + "=''", new String[]{number}, null, null, null, limit);



        if (lCursor != null) {
            lCursor.moveToFirst();
        }
        ;
        return lCursor;
    }

    // updates the location, time and country id of an existing user record
    public boolean updateCaller(Double lat,Double longv,String uptime,String userId,String cnid)
    {
        ContentValues args = new ContentValues();
        args.put(COLUMN_LAT_VALUE, lat);
        args.put(COLUMN_LONG_VALUE, longv);
        args.put(COLUMN_TIME, uptime);
        args.put(COLUMN_Country_ID,  cnid);
        // Rows are matched by user_id, not _id, so every row with that user id changes. Name,
        // number and network stay as stored. Returns true when any row changed.
        return db.update(TABLE_COMMENTS, args, COLUMN_userid + "=?", new String[]{userId}) > 0;
    }

    private class SqlDabaseClass extends SQLiteOpenHelper {

        public SqlDabaseClass(Context mContext) {
            // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file to
            // choose between onCreate and onUpgrade.
            super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
            // null is for the cursor factory.

        }

        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
            onCreate(database);
        }
    }
}
