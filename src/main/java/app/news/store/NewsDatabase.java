/*
 * Keeps a news app's channel lists, saved articles and read markers in a local SQLite database,
 * with regular and vip tables handled by mirrored pairs of methods. getInstance hands out one
 * shared helper and also stores the application context that the channel savers need for reading
 * preferences. saveChannel and saveVipChannel write channel rows and compute a user_weight ranking
 * for each one. getChannels and getVipChannels read the rows back as JSON arrays in that ranking.
 * Collections store each article as JSON text keyed by id, and user_read stores only the ids of
 * items already read.
 */
package app.news.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmebex.news.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens the database through getReadableDatabase or getWritableDatabase and closes the
 * cursor it opened before returning normally.
 */
public final class NewsDatabase  extends SQLiteOpenHelper
{

    /**
     * The shared instance is created lazily by getInstance and is never cleared once it is set.
     */
    public static NewsDatabase instance;
    /**
     * saveChannel and saveVipChannel read preferences through this context, and only getInstance
     * assigns it, so an instance built with the public constructor leaves it null.
     */
    public Context appContext;

    /**
     * The method is synchronized so that concurrent first calls build only one helper. Later calls
     * return the existing instance, whatever context they pass.
     */
    public static synchronized NewsDatabase getInstance(Context paramContext)
    {
        if (instance == null) {
            // The application context is kept instead of the caller's context because it lives as
            // long as the static instance.
            Context applicationContext = paramContext.getApplicationContext();
            // onUpgrade acts only on a change from version 4 to version 5.
            NewsDatabase database = new NewsDatabase(applicationContext, "news.db", null, 5);
            database.appContext = applicationContext;
            instance = database;
        }
        return instance;
    }

    /**
     * This passes straight through to SQLiteOpenHelper, and the database file is not opened until
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public NewsDatabase(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
        super(paramContext, paramString, paramCursorFactory, paramInt);
    }

    /**
     * Returns the channel_list rows whose main_type equals toStart, highest user_weight first.
     * Each row becomes a JSON object with the keys code, name, fileName, weight, type and
     * user_weight, and main_type and datetime are fetched but not copied into it.
     */
    public final JSONArray getChannels(final int toStart)
    {
        final SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        final String[] arrayOfString = { "code", "name", "file_name", "type", "main_type", "weight", "user_weight", "datetime" };
        JSONArray localJSONArray;
        localJSONArray = new JSONArray();
        final Cursor localCursor = localSQLiteDatabase.query("channel_list", arrayOfString, "main_type = ?", new String[] { String.valueOf(toStart) }, null, null, "user_weight DESC");
        // moveToFirst is false on an empty result, so a query with no rows gives an empty array.
        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0)){
            int i = 0;
            while (i < localCursor.getCount())
            {
                // A row that fails to convert is logged and left out, and the rows after it are
                // still read.
                try
                {
                    final JSONObject localJSONObject = new JSONObject();
                    localJSONObject.put("code", localCursor.getString(localCursor.getColumnIndexOrThrow("code"))).put("name", localCursor.getString(localCursor.getColumnIndexOrThrow("name"))).put("fileName", localCursor.getString(localCursor.getColumnIndexOrThrow("file_name"))).put("weight", localCursor.getInt(localCursor.getColumnIndexOrThrow("weight"))).put("type", localCursor.getInt(localCursor.getColumnIndexOrThrow("type"))).put("user_weight", localCursor.getInt(localCursor.getColumnIndexOrThrow("user_weight")));
                    localJSONArray.put(localJSONObject);
                }
                catch (final Exception localException)
                {
                    localException.printStackTrace();
                }
                // The cursor advances outside the try, which keeps the row position and the
                // counter i in step even when a row fails.
                localCursor.moveToNext();
                i++;
            }
        }
        localCursor.close();
        return localJSONArray;
    }

    /**
     * Works like getChannels, with the same JSON keys and user_weight ordering, but reads from
     * vip_channel_list.
     */
    public final JSONArray getVipChannels(final int toStart) {
        final SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        final String[] arrayOfString = { "code", "name", "file_name", "type", "main_type", "weight", "user_weight", "datetime" };
        JSONArray localJSONArray;
        localJSONArray = new JSONArray();
        final Cursor localCursor = localSQLiteDatabase.query("vip_channel_list", arrayOfString, "main_type = ?", new String[] { String.valueOf(toStart) }, null, null, "user_weight DESC");
        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0)){
            int i = 0;
            while (i < localCursor.getCount())
            {
                try
                {
                    final JSONObject localJSONObject = new JSONObject();
                    localJSONObject.put("code", localCursor.getString(localCursor.getColumnIndexOrThrow("code"))).put("name", localCursor.getString(localCursor.getColumnIndexOrThrow("name"))).put("fileName", localCursor.getString(localCursor.getColumnIndexOrThrow("file_name"))).put("weight", localCursor.getInt(localCursor.getColumnIndexOrThrow("weight"))).put("type", localCursor.getInt(localCursor.getColumnIndexOrThrow("type"))).put("user_weight", localCursor.getInt(localCursor.getColumnIndexOrThrow("user_weight")));
                    localJSONArray.put(localJSONObject);
                }
                catch (final Exception localException)
                {
                    localException.printStackTrace();
                }
                localCursor.moveToNext();
                i++;
            }
        }
        localCursor.close();
        return localJSONArray;
    }

    /**
     * Returns every saved article in collection_data, newest insert first, by parsing each stored
     * news_object text back into a JSONObject.
     */
    public final JSONArray getCollections()
    {
        final SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        final String[] arrayOfString = { "id", "type", "news_object", "datetime" };
        JSONArray localJSONArray = new JSONArray();
        // datetime is set only when a row is inserted, and saveCollection's update path leaves it
        // unchanged, so saving an existing article again does not move it up the list.
        final Cursor localCursor = localSQLiteDatabase.query("collection_data", arrayOfString, null, null, null, null, "datetime DESC");
        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0))
            for (int i = 0; i < localCursor.getCount(); i++)
            {
                if (i >= 0)
                    try
                    {
                        // Text that does not parse as a JSON object throws here, and that row is
                        // logged and left out of the result.
                        JSONObject localJSONObject = new JSONObject(localCursor.getString(localCursor.getColumnIndexOrThrow("news_object")));
                        localJSONArray.put(localJSONObject);
                    }
                    catch (Exception localException)
                    {
                        localException.printStackTrace();
                    }
                localCursor.moveToNext();
            }
        localCursor.close();
        return localJSONArray;
    }

    /**
     * Works like getCollections, reading from vip_collection_data.
     */
    public final JSONArray getVipCollections()
    {
        final SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        final String[] arrayOfString = { "id", "type", "news_object", "datetime" };
        JSONArray localJSONArray = new JSONArray();
        final Cursor localCursor = localSQLiteDatabase.query("vip_collection_data", arrayOfString, null, null, null, null, "datetime DESC");
        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0))
            for (int i = 0; i < localCursor.getCount(); i++)
            {
                if (i >= 0)
                    try
                    {
                        JSONObject localJSONObject = new JSONObject(localCursor.getString(localCursor.getColumnIndexOrThrow("news_object")));
                        localJSONArray.put(localJSONObject);
                    }
                    catch (Exception localException)
                    {
                        localException.printStackTrace();
                    }
                localCursor.moveToNext();
            }
        localCursor.close();
        return localJSONArray;
    }

    /**
     * Returns true when user_read has at least one row matching the id. Only the row count is
     * used, so the sort order has no effect on the result.
     */
    public final boolean isRead(String id)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        Cursor localCursor = localSQLiteDatabase.query("user_read", new String[] { "id" }, "id LIKE ?", new String[] { String.valueOf(id) }, null, null, "datetime DESC");
        long l = localCursor.getCount();
        localCursor.close();
        return l > 0;
    }

    /**
     * Checks collection_data the same way isRead checks user_read. Because id is the primary key,
     * the count here is either zero or one.
     */
    public final boolean isCollected(String id)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        Cursor localCursor = localSQLiteDatabase.query("collection_data", new String[] { "id" }, "id LIKE ?", new String[] { String.valueOf(id) }, null, null, "datetime DESC");
        long l = localCursor.getCount();
        localCursor.close();
        return l > 0;
    }

    /**
     * Makes the same check as isCollected against vip_collection_data.
     */
    public final boolean isVipCollected(String id)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        Cursor localCursor = localSQLiteDatabase.query("vip_collection_data", new String[] { "id" }, "id LIKE ?", new String[] { String.valueOf(id) }, null, null, "datetime DESC");
        long l = localCursor.getCount();
        localCursor.close();
        return l > 0;
    }


    // Channels are listed by user_weight DESC: "focus" is pinned first, "collection" last, type 99 just above it.
    public final void saveChannel(final boolean isDefault, final String code, final String name, final String fileName, final int type, final int mainType, final int weight, final int userWeight) {
        // appContext must already be set by getInstance, because the preference reads below use
        // it. The method upserts on the key (code, mainType), updating a row that exists and
        // inserting one otherwise.
        final Context context = appContext;
        final SQLiteDatabase localSQLiteDatabase;
        localSQLiteDatabase = getWritableDatabase();
        // Only whether a row exists matters here; the selected column and the ordering are never
        // read.
        final Cursor localCursor = localSQLiteDatabase.query("channel_list", new String[] { "code" }, "code = ?  AND  main_type = ? ", new String[] { code, String.valueOf(mainType) }, null, null, "datetime DESC");

        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0))
        {
            final ContentValues localContentValues2;

            localContentValues2 = new ContentValues();
            localContentValues2.put("name", name);
            localContentValues2.put("file_name", fileName);
            localContentValues2.put("type", Integer.valueOf(type));
            localContentValues2.put("main_type", Integer.valueOf(mainType));
            localContentValues2.put("weight", Integer.valueOf(weight));
            // The sp_is_news_channel_move flag decides whether the user's own ordering survives an
            // update. When it is set, the caller's userWeight is written, except for the pinned
            // focus, collection and type 99 cases. When it is clear, user_weight is reset to the
            // server weight.
            final SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
            if ((preferences == null) || (preferences.getBoolean(context.getString(R.string.sp_is_news_channel_move), false))) {
                // A userWeight of -1 means no user_weight is written, so the row keeps its current
                // rank while name, type and weight are still updated.
                if (userWeight != -1)
                {
                    if (code.equals("focus")) {
                        localContentValues2.put("user_weight", 9999);
                    }
                    else if ((type == -1) && (code.equals("collection"))) {
                        localContentValues2.put("user_weight", -9999);
                    }
                    else
                    {
                        int lastWeight = -8999;
                        // Type 99 channels get -8999, which sorts after every ordinary weight but
                        // still above the collection row at -9999.
                        if (type == 99) {
                            localContentValues2.put("user_weight", lastWeight);
                        }
                        else
                            localContentValues2.put("user_weight", userWeight);
                    }
                }
            }
            else {
                // For example, with the flag clear, a channel saved with weight 40 gets
                // user_weight 40, which drops any earlier user ordering for it.
                localContentValues2.put("user_weight", weight);
            }
            // The update does not set datetime, so the row keeps its original insert time.
            localSQLiteDatabase.update("channel_list", localContentValues2, "code = ?  AND  main_type = ? ", new String[]{code, String.valueOf(mainType)});
        }
        else
        {
            final ContentValues contentValues;

            contentValues = new ContentValues();
            contentValues.put("code", code);
            contentValues.put("name", name);
            contentValues.put("file_name", fileName);
            contentValues.put("type", Integer.valueOf(type));
            contentValues.put("main_type", Integer.valueOf(mainType));
            contentValues.put("weight", Integer.valueOf(weight));

            // On insert, a default channel ranks by its server weight with the same focus,
            // collection and type 99 pins, and userWeight is not used.
            if (isDefault) {
                if (code.equals("focus")) {
                    contentValues.put("user_weight", 9999);
                }
                else if ((type == -1) && (code.equals("collection"))) {
                    contentValues.put("user_weight", -9999);
                }
                else
                {
                    int lastWeight = -8999;
                    if (type == 99)  {
                        contentValues.put("user_weight", lastWeight);
                    }
                    else
                        contentValues.put("user_weight", weight);
                }
            }
            else if (code.equals("focus")) {
                contentValues.put("user_weight", 9999);
            }
            else if ((type == -1) && (code.equals("collection"))) {
                contentValues.put("user_weight", -9999);
            }
            else
            {
                int lastWeight = -8999;
                if (type == 99) {
                    contentValues.put("user_weight", lastWeight);
                }
                else
                {
                    // A non-default channel added while the reorder flag is set is pushed far down
                    // the list. For example, weight 12 gives -2999 - 12 = -3011, which sorts below
                    // every non-negative weight and stays above the type 99 rows at -8999 as long
                    // as weight is under 6000. With the flag clear, the plain weight is used.
                    SharedPreferences preferences2 = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
                    if ((preferences2 == null) || (preferences2.getBoolean(context.getString(R.string.sp_is_news_channel_move), false))) {
                        int movedWeight = -2999 - weight;
                        contentValues.put("user_weight", movedWeight);
                    }
                    else {
                        contentValues.put("user_weight", weight);
                    }
                }
            }
            // The new row's datetime comes from the column default, CURRENT_TIMESTAMP.
            localSQLiteDatabase.insert("channel_list", null, contentValues);
        }

        localCursor.close();
    }
    /**
     * Applies the same upsert and ranking rules as saveChannel to vip_channel_list, but reads the
     * sp_is_vip_channel_move flag instead of the news channel flag.
     */
    public final void saveVipChannel(final boolean isDefault, final String code, final String name, final String fileName, final int type, final int mainType, final int weight, final int userWeight) {
        final Context context = appContext;
        final SQLiteDatabase localSQLiteDatabase;
        localSQLiteDatabase = getWritableDatabase();
        final Cursor localCursor = localSQLiteDatabase.query("vip_channel_list", new String[] { "code" }, "code = ?  AND  main_type = ? ", new String[] { code, String.valueOf(mainType) }, null, null, "datetime DESC");

        if ((localCursor.moveToFirst()) && (localCursor.getCount() != 0))
        {
            final ContentValues localContentValues2;

            localContentValues2 = new ContentValues();
            localContentValues2.put("name", name);
            localContentValues2.put("file_name", fileName);
            localContentValues2.put("type", Integer.valueOf(type));
            localContentValues2.put("main_type", Integer.valueOf(mainType));
            localContentValues2.put("weight", Integer.valueOf(weight));
            final SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
            // This flag is separate from the news channel flag, so reordering one list does not
            // change how the other list keeps user_weight.
            if ((preferences == null) || (preferences.getBoolean(context.getString(R.string.sp_is_vip_channel_move), false))) {
                if (userWeight != -1)
                {
                    if (code.equals("focus")) {
                        localContentValues2.put("user_weight", 9999);
                    }
                    else if ((type == -1) && (code.equals("collection"))) {
                        localContentValues2.put("user_weight", -9999);
                    }
                    else
                    {
                        int lastWeight = -8999;
                        if (type == 99) {
                            localContentValues2.put("user_weight", lastWeight);
                        }
                        else
                            localContentValues2.put("user_weight", userWeight);
                    }
                }
            }
            else {
                localContentValues2.put("user_weight", weight);
            }
            localSQLiteDatabase.update("vip_channel_list", localContentValues2, "code = ?  AND  main_type = ? ", new String[]{code, String.valueOf(mainType)});
        }
        else
        {
            final ContentValues contentValues;

            contentValues = new ContentValues();
            contentValues.put("code", code);
            contentValues.put("name", name);
            contentValues.put("file_name", fileName);
            contentValues.put("type", Integer.valueOf(type));
            contentValues.put("main_type", Integer.valueOf(mainType));
            contentValues.put("weight", Integer.valueOf(weight));

            if (isDefault) {
                if (code.equals("focus")) {
                    contentValues.put("user_weight", 9999);
                }
                else if ((type == -1) && (code.equals("collection"))) {
                    contentValues.put("user_weight", -9999);
                }
                else
                {
                    int lastWeight = -8999;
                    if (type == 99)  {
                        contentValues.put("user_weight", lastWeight);
                    }
                    else
                        contentValues.put("user_weight", weight);
                }
            }
            else if (code.equals("focus")) {
                contentValues.put("user_weight", 9999);
            }
            else if ((type == -1) && (code.equals("collection"))) {
                contentValues.put("user_weight", -9999);
            }
            else
            {
                int lastWeight = -8999;
                if (type == 99) {
                    contentValues.put("user_weight", lastWeight);
                }
                else
                {
                    SharedPreferences preferences2 = context.getSharedPreferences(context.getString(R.string.sp_data), 0);
                    if ((preferences2 == null) || (preferences2.getBoolean(context.getString(R.string.sp_is_vip_channel_move), false))) {
                        // This is the same shift as in saveChannel, so a weight of 12 again gives
                        // -3011.
                        int movedWeight = -2999 - weight;
                        contentValues.put("user_weight", movedWeight);
                    }
                    else {
                        contentValues.put("user_weight", weight);
                    }
                }
            }
            localSQLiteDatabase.insert("vip_channel_list", null, contentValues);
        }

        localCursor.close();
    }

    /**
     * Upserts an article by id, giving an existing row a new type and news_object or inserting a
     * new row otherwise. The result is true when the update changed a row or the insert returned a
     * row id; insert reports failure as -1, which gives false.
     */
    public final boolean saveCollection(final String id, final String type, final String newsObject) {
        final SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        final Cursor localCursor = localSQLiteDatabase.query("collection_data", new String[] { "id" }, "id = ?", new String[] { id }, null, null, "datetime DESC");
        long l;

        // An existence test only needs getCount, so this cursor is never moved.
        if (localCursor.getCount() != 0) {
            final ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("type", type);
            localContentValues2.put("news_object", newsObject);
            l = localSQLiteDatabase.update("collection_data", localContentValues2, "id = ?", new String[]{id});
        }
        else {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("id", id);
            contentValues.put("type", type);
            contentValues.put("news_object", newsObject);
            l = localSQLiteDatabase.insert("collection_data", null, contentValues);
        }

        localCursor.close();
        return l > 0;
    }
    /**
     * Applies the same upsert as saveCollection to vip_collection_data.
     */
    public final boolean saveVipCollection(final String id, final String type, final String newsObject) {
        final SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        final Cursor localCursor = localSQLiteDatabase.query("vip_collection_data", new String[] { "id" }, "id = ?", new String[] { id }, null, null, "datetime DESC");
        long l;

        if (localCursor.getCount() != 0) {
            final ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("type", type);
            localContentValues2.put("news_object", newsObject);
            l = localSQLiteDatabase.update("vip_collection_data", localContentValues2, "id = ?", new String[]{id});
        }
        else {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("id", id);
            contentValues.put("type", type);
            contentValues.put("news_object", newsObject);
            l = localSQLiteDatabase.insert("vip_collection_data", null, contentValues);
        }

        localCursor.close();
        return l > 0;
    }

    /**
     * Adds the id to user_read only once. The result is true only when a new row is inserted; an
     * id that is already present leaves l at 0, and a failed insert returns -1, and both give
     * false.
     */
    public final boolean markRead(String paramString)
    {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        long l = 0;
        Cursor localCursor = localSQLiteDatabase.query("user_read", new String[] { "id" }, "id = ?", new String[] { paramString }, null, null, "datetime DESC");
        if (localCursor.getCount() == 0)
        {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("id", paramString);
            l = localSQLiteDatabase.insert("user_read", null, localContentValues);
        }
        localCursor.close();
        return l > 0;
    }
    /**
     * Deletion matches the id exactly, so only the row with that id is removed. The result is true when
     * at least one row was deleted.
     */
    public final boolean removeCollection(String id) {
        return getWritableDatabase().delete("collection_data", "id = ?", new String[] { String.valueOf(id) }) > 0;
    }
    /**
     * This has the same exact matching as removeCollection, applied to vip_collection_data.
     */
    public final boolean removeVipCollection(String id) {
        return getWritableDatabase().delete("vip_collection_data", "id = ?", new String[] { String.valueOf(id) }) > 0;
    }

    /**
     * Runs only when news.db does not exist yet and builds all five tables. The collection and
     * read tables are keyed on id alone, while the channel tables are keyed on (code, main_type),
     * so one code can appear once for each main type.
     */
    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        // Every datetime column defaults to CURRENT_TIMESTAMP, which the collection reads use to
        // list the newest rows first.
        paramSQLiteDatabase.execSQL("CREATE TABLE collection_data (id VARCHAR(20) PRIMARY KEY,type VARCHAR(30),news_object TEXT,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP  )");
        paramSQLiteDatabase.execSQL("CREATE TABLE vip_collection_data (id VARCHAR(20) PRIMARY KEY,type VARCHAR(30),news_object TEXT,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP  )");
        paramSQLiteDatabase.execSQL("CREATE TABLE channel_list (code VARCHAR(40),name VARCHAR(40),file_name TEXT,type INT,main_type INT,weight INT,user_weight INT,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP ,PRIMARY KEY ( code , main_type ) );");
        paramSQLiteDatabase.execSQL("CREATE TABLE user_read (id VARCHAR(20) PRIMARY KEY,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP  )");
        paramSQLiteDatabase.execSQL("CREATE TABLE vip_channel_list (code VARCHAR(40),name VARCHAR(40),file_name TEXT,type INT,main_type INT,weight INT,user_weight INT,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP ,PRIMARY KEY ( code , main_type ) );");
    }

    /**
     * Only a step from version 4 directly to version 5 creates vip_collection_data; any other pair
     * of versions runs no statements here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion) {
    	if (oldVersion == 4 && newVersion == 5) {
    		paramSQLiteDatabase.execSQL("CREATE TABLE vip_collection_data (id VARCHAR(20) PRIMARY KEY,type VARCHAR(30),news_object TEXT,datetime TIMESTAMP NULL DEFAULT CURRENT_TIMESTAMP  )");
    	}
    }
}
