/*
 * Keeps a signed-in user's saved items and VIP items in step between two local database tables and
 * the account. It applies single add or remove events to those tables, passes existing local lists
 * to NewsGlobals.uploadChannelList once, shows a one-time alert after that, and requests both
 * remote lists. Preferences and the database live in companion fields that only the constructor
 * fills, so every instance shares them and the companion methods depend on an instance having been
 * built first. Progress is kept as boolean flags in its own preference file, written by
 * migrateLegacyCollections and then read by showMigrationAlert.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import app.netcore.AwsServiceAdapter
import app.network2.DialogCallback
import app.news.store.NewsDatabase
import app.news.util.NewsGlobals
import collect.CollectViewModel
import com.galmebex.news.MainActivity
import news.discuss.DiscussLoader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CollectionSyncManager(private val context: Context) {

    companion object {
        /**
         * Shared by every instance and by the companion methods, and null until a constructor has
         * run.
         */
        private var accountPrefs: SharedPreferences? = null
        private var syncPrefs: SharedPreferences? = null
        private var collectionDb: NewsDatabase? = null
        /**
         * Snapshots of the local lists taken by migrateLegacyCollections; being companion fields,
         * they outlive the instance that filled them.
         */
        private var collectionArray: JSONArray = JSONArray()
        private var videoArray: JSONArray = JSONArray()
        
        fun clearCollectionData() {
            try {
                collectionDb?.getCollections()?.length()
                // Deletes every row of both tables; because the catch takes any Exception, a call
                // made before any instance exists only prints the NullPointerException from
                // collectionDb!!.
                collectionDb!!.writableDatabase.delete("collection_data", null, null)
                collectionDb?.getCollections()?.length()
                collectionDb?.getVipCollections()?.length()
                collectionDb!!.writableDatabase.delete("vip_collection_data", null, null)
                collectionDb?.getVipCollections()?.length()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        
        /**
         * Only category "2" is handled and any other id does nothing. The key is the info object's
         * articleId when info is present, otherwise uid, and an item with neither is ignored. The
         * type is the mobile type field from that same place, defaulting to "news", and the whole
         * item is stored as JSON text. Example: {"info":{"articleId":42}} with isAdd true saves
         * key "42" with type "news". Only JSONException is caught, so a null collectionDb throws
         * out of this method.
         */
        fun syncCollectionItem(item: JSONObject, catId: String, isAdd: Boolean) {
            try {
                if (catId == "2") {
                    if (isAdd) {
                        if (item.has("info")) {
                            if (item.getJSONObject("info").has("udnMobileType")) {
                                collectionDb!!.saveCollection(
                                    item.getJSONObject("info").getInt("articleId").toString(),
                                    item.getJSONObject("info").getString("udnMobileType"),
                                    item.toString()
                                )
                            } else {
                                collectionDb!!.saveCollection(
                                    item.getJSONObject("info").getInt("articleId").toString(),
                                    "news",
                                    item.toString()
                                )
                            }
                        } else if (item.has("uid")) {
                            // For uid items the type is read from the item itself, not from an
                            // info object.
                            if (item.has("udnMobileType")) {
                                collectionDb!!.saveCollection(
                                    item.getString("uid"),
                                    item.getString("udnMobileType"),
                                    item.toString()
                                )
                            } else {
                                collectionDb!!.saveCollection(
                                    item.getString("uid"),
                                    "news",
                                    item.toString()
                                )
                            }
                        }
                    } else {
                        // Removal picks its key the same way saving does, so it matches the same
                        // row.
                        if (item.has("info")) {
                            collectionDb!!.removeCollection(item.getJSONObject("info").getInt("articleId").toString())
                        } else if (item.has("uid")) {
                            collectionDb!!.removeCollection(item.getString("uid"))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        
        /**
         * Same key and type rules as syncCollectionItem, but only for category "8799" and the VIP
         * table.
         */
        fun syncVipItem(item: JSONObject, catId: String, isAdd: Boolean) {
            try {
                if (catId == "8799") {
                    if (isAdd) {
                        if (item.has("info")) {
                            if (item.getJSONObject("info").has("udnMobileType")) {
                                collectionDb!!.saveVipCollection(
                                    item.getJSONObject("info").getInt("articleId").toString(),
                                    item.getJSONObject("info").getString("udnMobileType"),
                                    item.toString()
                                )
                            } else {
                                collectionDb!!.saveVipCollection(
                                    item.getJSONObject("info").getInt("articleId").toString(),
                                    "news",
                                    item.toString()
                                )
                            }
                        } else if (item.has("uid")) {
                            if (item.has("udnMobileType")) {
                                collectionDb!!.saveVipCollection(
                                    item.getString("uid"),
                                    item.getString("udnMobileType"),
                                    item.toString()
                                )
                            } else {
                                collectionDb!!.saveVipCollection(
                                    item.getString("uid"),
                                    "news",
                                    item.toString()
                                )
                            }
                        }
                    } else {
                        if (item.has("info")) {
                            collectionDb!!.removeVipCollection(item.getJSONObject("info").getInt("articleId").toString())
                        } else if (item.has("uid")) {
                            collectionDb!!.removeVipCollection(item.getString("uid"))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each construction reassigns the companion fields, so the latest instance's preferences and
     * database serve all callers; if a lookup throws, the earlier values stay.
     */
    init {
        try {
            accountPrefs = context.getSharedPreferences("udnAccountData", android.content.Context.MODE_PRIVATE)
            syncPrefs = context.getSharedPreferences("SyncCollectionManager", android.content.Context.MODE_PRIVATE)
            collectionDb = NewsDatabase.getInstance(context)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun migrateLegacyCollections() {
        var currentAccount: String?
        try {
            // Migration runs only while processed is unset; the !! makes a missing syncPrefs
            // throw, which the outer catch prints.
            if (!syncPrefs?.getBoolean("processed", false)!!) {
                collectionArray = collectionDb?.getCollections()!!
                videoArray = collectionDb?.getVipCollections()!!
                
                val editor = syncPrefs?.edit()
                
                // Nothing to migrate, so the whole migration and both categories are marked done
                // and later calls go straight to the else branch. Each apply writes the editor's
                // changes so far.
                if (collectionArray.length() == 0 && videoArray.length() == 0) {
                    editor?.putBoolean("processed", true)
                    editor?.apply()
                    editor?.putBoolean("processed_2", true)
                    editor?.apply()
                    editor?.putBoolean("processed_8799", true)
                    editor?.apply()
                    return
                }
                
                currentAccount = accountPrefs?.getString("currentWebAccount", null)
                // With no signed-in account nothing is written, so the next call tries the
                // migration again.
                if (currentAccount != null && currentAccount != "") {
                    val length: Int = collectionArray.length()
                    try {
                        
                        // A non-empty list is marked pending and passed on, and an empty one is
                        // marked done. Example: three saved articles and no VIP items give
                        // processed_2 false and processed_8799 true, and only category "2" is
                        // uploaded.
                        if (length > 0) {
                            editor?.putBoolean("processed_2", false)
                            editor?.apply()
                            NewsGlobals.uploadChannelList(context, "2", collectionArray)
                        } else {
                            editor?.putBoolean("processed_2", true)
                            editor?.apply()
                        }
                        
                        if (videoArray.length() > 0) {
                            editor?.putBoolean("processed_8799", false)
                            editor?.apply()
                            NewsGlobals.uploadChannelList(context, "8799", videoArray)
                        } else {
                            editor?.putBoolean("processed_8799", true)
                            editor?.apply()
                        }
                        
                        // apply has already updated the in-memory preferences, so these reads see
                        // the flags just written; processed is set only when both read true.
                        if (syncPrefs!!.getBoolean("processed_2", false) && 
                            syncPrefs!!.getBoolean("processed_8799", false)) {
                            editor!!.putBoolean("processed", true)
                            editor.apply()
                        }
                    } catch (ex: Exception) {
                        try {
                            ex.printStackTrace()
                        } catch (inner: Exception) {
                            inner.printStackTrace()
                        }
                    }
                }
            } else {
                currentAccount = accountPrefs?.getString("currentWebAccount", null)
                currentAccount?.equals("")
            }
        } catch (ex: Exception) {
            try {
                ex.printStackTrace()
            } catch (inner: Exception) {
                inner.printStackTrace()
            }
        }
    }

    /**
     * Acts only after the migration is marked processed, and only once: processed_alert is set
     * even when the context is not MainActivity, so no later call shows the alert.
     */
    fun showMigrationAlert() {
        try {
            if (syncPrefs?.getBoolean("processed", false)!!) {
                val editor = syncPrefs?.edit()
                
                if (!syncPrefs?.getBoolean("processed_alert", false)!!) {
                    if (context is MainActivity) {
                        (context as MainActivity).showCollectAlert()
                    }
                    
                    editor?.putBoolean("processed_alert", true)
                    editor?.apply()
                }
            }
        } catch (ex: Exception) {
            try {
                ex.printStackTrace()
            } catch (inner: Exception) {
                inner.printStackTrace()
            }
        }
    }

    fun fetchRemoteCollections() {
        try {
            val currentAccount = accountPrefs?.getString("currentWebAccount", null)
            
            // Needs a non-empty current account. Category 2 is requested with an AwsServiceAdapter
            // callback and category 8799 with a DialogCallback, each given this manager; the
            // numeric arguments pass through unchanged.
            if (currentAccount != null && currentAccount != "") {
                var detailLoader = DiscussLoader
                var discussViewModel = CollectViewModel(detailLoader)
                discussViewModel.loadCollectList(2, currentAccount, 0, 
                    AwsServiceAdapter(this, 10))
                
                detailLoader = DiscussLoader
                discussViewModel = CollectViewModel(detailLoader)
                discussViewModel.loadCollectList(8799, currentAccount, 1, 
                    DialogCallback(this, 10))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
