/*
 * Stores web member logins in one SQLite table keyed by account. The two insert methods put their
 * own columns into a ContentValues and pass it to save, which adds the columns both share and
 * writes the row with replace-on-conflict. updateCookieByAccount changes only the cookies of an
 * existing row, and getWebMemberData reads a row back into a WebMemberData by column name.
 */
package com.galmebex.tools.snslogin.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmebex.tools.snslogin.member.WebMemberData;

/**
 * The members logged in through the member pages, one row per account. Saving an account again
 * replaces its row; GetWebMemberDataTask reads it back by account.
 */
public class WebMemberDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "web_member.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "web_member";

    public WebMemberDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the primary key, so each account has at most one row; the from value is kept
        // in member_from.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, token_business TEXT, udn_member TEXT,"
                + " binding_member TEXT, access_token TEXT, cookies TEXT, um2 TEXT, active_service TEXT, avatar TEXT,"
                + " email TEXT, name TEXT, status TEXT, message TEXT, member_from TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and with it every saved member.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * A member that came through a social sign-in (or any login with a token business).
     */
    public long insertFacebookUser(String account, String tokenBusiness, String udnMember, String bindingMember,
                                   String accessToken, String cookies, String um2, String activeService,
                                   String avatar, String email, String name, String status, String message,
                                   String from) {
        // Only this path writes token_business, udn_member, binding_member, access_token, avatar
        // and name; save then adds the shared columns to the same values.
        ContentValues values = new ContentValues();
        values.put("token_business", tokenBusiness);
        values.put("udn_member", udnMember);
        values.put("binding_member", bindingMember);
        values.put("access_token", accessToken);
        values.put("avatar", avatar);
        values.put("name", name);
        return save(values, account, email, activeService, cookies, um2, status, message, from);
    }

    /**
     * A member that logged in with the site's own account.
     */
    public long insertUdnUser(String account, String email, String activeService, String cookies, String um2,
                              String status, String message, String from) {
        // Because save replaces the whole row, saving an account here after insertFacebookUser
        // leaves its token_business, udn_member, binding_member, access_token, avatar and name
        // null.
        return save(new ContentValues(), account, email, activeService, cookies, um2, status, message, from);
    }

    private long save(ContentValues values, String account, String email, String activeService, String cookies,
                      String um2, String status, String message, String from) {
        values.put("account", account);
        values.put("email", email);
        values.put("active_service", activeService);
        values.put("cookies", cookies);
        values.put("um2", um2);
        values.put("status", status);
        values.put("message", message);
        values.put("member_from", from);
        // Replace deletes any row with the same account before inserting, so columns missing from
        // values end up null; returns the new row id, or -1 on error.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces the saved cookies of an account (e.g. after its nickname changed).
     */
    public int updateCookieByAccount(String account, String cookies) {
        ContentValues values = new ContentValues();
        values.put("cookies", cookies);
        // Returns the number of rows changed: 1 for a saved account, or 0 when none is saved, in
        // which case nothing is inserted.
        return getWritableDatabase().update(TABLE, values, "account = ?", new String[]{account});
    }

    /**
     * The saved member of this account, or null when there is none.
     */
    public WebMemberData getWebMemberData(String account) {
        // A null account is answered before any query, since it can't be bound as a selection
        // argument.
        if (account == null) {
            return null;
        }
        // A null column list selects every column, which the column helper then finds by name.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "account = ?", new String[]{account},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            WebMemberData data = new WebMemberData(
                    column(cursor, "status"), column(cursor, "message"), account, column(cursor, "um2"),
                    column(cursor, "udn_member"), column(cursor, "cookies"), column(cursor, "email"),
                    column(cursor, "binding_member"), column(cursor, "active_service"),
                    column(cursor, "token_business"), column(cursor, "avatar"), column(cursor, "name"));
            String from = column(cursor, "member_from");
            // Without a stored member_from, the data keeps whatever from value its constructor
            // gave it.
            if (from != null) {
                data.setFrom(WebMemberData.WebMemberFrom.getFromForString(from));
            }
            return data;
        }
    }

    private static String column(Cursor cursor, String name) {
        // Looking columns up by name keeps the read independent of column order; a name missing
        // from the table throws IllegalArgumentException.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
