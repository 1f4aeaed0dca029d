/*
 * Keeps member rows in a single SQLite table whose columns are defined once, in COLUMNS. onCreate
 * builds the table from that array, and insertData pairs its twenty arguments with it by position
 * and writes with replace-on-conflict keyed by member_id. getAllData reads the rows back in rowid
 * order, and deleteData removes one row by member id.
 */
package com.galmebex.tools.snslogin.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmebex.tools.snslogin.member.MemberData;

import java.util.ArrayList;

/**
 * The members that logged in through MemberLoginTask, as the member record API returned them, one
 * row per member id (a new login replaces the row). The cookie is stored encrypted (Des) with its
 * key.
 */
public class MemberDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "member.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "member";
    /**
     * Order matters: insertData pairs its values with these names by position and getAllData reads
     * the cursor by index, so a new column has to go in at the matching place in all three.
     */
    private static final String[] COLUMNS = {"member_id", "cookie", "device", "big_udn_id", "login_type", "account",
            "token_for_business", "sns_account", "name", "link", "avatar", "email", "mobile_number", "birthday",
            "gender", "location", "last_app", "old_member_id", "aes_key", "device_type"};

    public MemberDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (member_id TEXT PRIMARY KEY");
        // Starts at 1 because member_id, at index 0, is already declared as the primary key; the
        // result is "CREATE TABLE member (member_id TEXT PRIMARY KEY, cookie TEXT, ...,
        // device_type TEXT)".
        for (int i = 1; i < COLUMNS.length; i++) {
            sql.append(", ").append(COLUMNS[i]).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored member is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public long insertData(String member_id, String cookie, String device, String big_udn_id, String login_type,
                           String account, String token_for_business, String sns_account, String name, String link,
                           String avatar, String email, String mobile_number, String birthday, String gender,
                           String location, String last_app, String old_member_id, String aes_key, String device_type) {
        String[] values = {member_id, cookie, device, big_udn_id, login_type, account, token_for_business, sns_account,
                name, link, avatar, email, mobile_number, birthday, gender, location, last_app, old_member_id, aes_key,
                device_type};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        // With replace, a second insert with the same member_id deletes the old row and writes the
        // new one; the call returns the new row id, or -1 on error.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored members, in the order they were first stored. */
    public ArrayList<MemberData> getAllData() {
        ArrayList<MemberData> members = new ArrayList<>();
        // COLUMNS is passed as the projection, so cursor index i is column COLUMNS[i];
        // try-with-resources closes the cursor even if building a row throws.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                members.add(new MemberData(c.getString(1), c.getString(0), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                        c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15),
                        c.getString(16), c.getString(17), c.getString(19)));
            }
        }
        return members;
    }

    public void deleteData(String member_id) {
        // The id is bound as an argument; an id with no row deletes nothing.
        getWritableDatabase().delete(TABLE, "member_id = ?", new String[] {member_id});
    }
}
