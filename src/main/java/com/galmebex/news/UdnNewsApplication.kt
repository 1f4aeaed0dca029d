package com.galmebex.news

import app.account.LiveStatusObserver
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.CollectionSyncManager
import app.article.Article
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import e2.MultiDex
import java.io.File
import app.news.list.VisibilityAnimatorListener
import app.main.listeners.MainFragmentRefresher
import app.netcore.PageEndPushHelper
import app.tts.player.TtsPlaybackController
import app.tts.player.TtsPlayerHolder
import app.news.util.HamiMemberManager
import app.news.util.NewsGlobals

/**
 * Application entry point; sets up analytics, Firebase and the shared audio player.
 */
class UdnNewsApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Assigned only in onCreate; null before that.
     */
    var dataManager: HamiMemberManager? = null
        private set
    @JvmField
    var mediaPlayer: TtsPlaybackController? = null
    /**
     * Keyed by channel; a channel may map to null. Created only at the end of onCreate, so reading
     * it earlier throws.
     */
    private lateinit var playlists: HashMap<String, ArrayList<Article>?>
    var currentChannel: String? = null
        private set
    /** The read-aloud bar: 1000 hidden, 1001 expanded, 1002 collapsed. */
    @JvmField
    var maxSize = 1000

    var mainHolder: MainFragmentRefresher? = null

    /**
     * Without a player this does nothing, and isFirstLaunch keeps its value.
     */
    fun releasePlayer() {
        val p = mediaPlayer
        if (p != null) {
            p.stop("")
            p.stopService()
            NewsGlobals.isFirstLaunch = false
        }
    }

    /**
     * Installs the secondary dex files unless the VM already loads them itself.
     *
     * @param base the base context of this application
     */
    protected override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (!MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            try {
                // A RuntimeException from applicationInfo counts as missing info, and installation
                // is then skipped without error.
                var appInfo: ApplicationInfo? = null
                try {
                    appInfo = applicationInfo
                } catch (e: RuntimeException) {
                    // Treated as missing application info.
                }
                if (appInfo != null) {
                    MultiDex.install(
                        this,
                        File(appInfo.sourceDir),
                        File(appInfo.dataDir)
                    )
                }
            } catch (e: Exception) {
                // Any other failure during installation aborts application start.
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
        }
    }

    /**
     * Returns the shared settings helper, creating it on first use.
     */
    @Synchronized
    fun getSettings(): PageEndPushHelper? {
        // settings lives in the companion object, so every caller gets the same helper once it is
        // created.
        if (settings == null) {
            settings = PageEndPushHelper(23)
            getSharedPreferences(getString(R.string.sp_setting_data), 0)
        }
        return settings
    }

    /**
     * Returns the player's currently active item.
     *
     * @return - the currently active item, or null when there is no player
     */
    val currentItem: Article?
        get() {
            val p = mediaPlayer
            if (p != null) {
                return p.currentArticle!!
            }
            return null
        }

    /**
     * Allows checking if the regular player is playing or not.
     *
     * @return FALSE if the content is not playing; otherwise TRUE, i.e. playing
     */
    val isPlaying: Boolean
        get() {
            // Any exception from the player is logged and reported as not playing.
            try {
                val p = mediaPlayer
                if (p != null) {
                    return p.isPlayingSafe()
                }
            } catch (er: Exception) {
                er.printStackTrace()
            }
            return false
        }

    /**
     * Calls pause, not play. It does nothing without a player or while the player is downloading.
     */
    fun startPlayback() {
        val p = mediaPlayer
        if (p != null && !p.isDownloading) {
            p.pause()
        }
    }

    /**
     * The intent is limited to this app's package. Failures are only logged, so callers get no
     * result.
     */
    fun sendPlayAction() {
        try {
            val intent = Intent()
            intent.action = "media_action_play"
            intent.setPackage(getPackageName())
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } catch (er: Exception) {
            er.printStackTrace()
        }
    }

    /**
     * Plays the content given the channel name and author.
     * Steps:
     * 1. Stops current playlist and playback
     * 2. Makes a playlist with channel param
     * 3. Plays back from the playlist's equivalent author param's index
     *
     * @param channel - the name of the channel you want to play content from. Uses the channel's cached list to play from
     * @param author  - playback starts at the first item with this author on the list
     * @return - true if playlist with given parameters was found and could play; false if playlist was not set; false if an exception was thrown
     */
    fun playById(channel: String?, author: String?): Boolean {
        try {
            val p = mediaPlayer
            if (p != null) {
                p.stop("")
                currentChannel = channel
                // A channel with no cached list throws here. The catch below returns false, but
                // playback has already stopped and currentChannel has already changed.
                val playlist = playlists[currentChannel]!!
                p.playlist = playlist
                // The index is reset before the search, so when no author matches, the player is
                // left stopped on the new list.
                p.currentIndex = -1
                for (i in playlist.indices) {
                    val a = playlist[i]
                    // Only the first item with a matching author is used.
                    if (a.author == author) {
                        p.setPlaylistAndPlay(i, null)
                        return true
                    }
                }
            }
            return false
        } catch (er: Exception) {
            er.printStackTrace()
        }
        return false
    }

    /**
     * Like playById, but uses the given list and leaves currentChannel unchanged. A null list
     * stops playback and returns false.
     */
    fun playFromList(author: String?, playlist: ArrayList<Article>?): Boolean {
        try {
            val p = mediaPlayer
            if (p != null) {
                p.stop("")
                p.currentIndex = -1
                p.playlist = playlist
                if (playlist != null) {
                    for (i in playlist.indices) {
                        val a = playlist[i]
                        if (a.author == author) {
                            p.setPlaylistAndPlay(i, playlist)
                            return true
                        }
                    }
                }
            }
            return false
        } catch (er: Exception) {
            er.printStackTrace()
        }
        return false
    }

    /**
     * Stops playback and plays the channel's cached playlist from its first item.
     *
     * @param channel - the name of the channel you want to play content from. Uses the channel's cached list to play from
     */
    fun playChannel(channel: String?) {
        // Starts at index 0 whether or not the channel has a cached list. Unlike playById,
        // exceptions are not caught here.
        val p = mediaPlayer
        if (p != null) {
            p.stop("")
            currentChannel = channel
            p.playlist = playlists[currentChannel]
            p.currentIndex = -1
            p.setPlaylistAndPlay(0, null)
        }
    }

    /**
     * Matches on category rather than author. When nothing matches, playback stays stopped and no
     * result is returned.
     */
    fun selectItemInChannel(channel: String?, categoryName: String?) {
        val p = mediaPlayer
        if (p != null) {
            p.stop("")
            currentChannel = channel
            val playlist = playlists[currentChannel]
            p.playlist = playlist
            p.currentIndex = -1
            if (playlist != null) {
                for (i in playlist.indices) {
                    val a = playlist[i]
                    if (a.category == categoryName) {
                        p.setPlaylistAndPlay(i, null)
                        return
                    }
                }
            }
        }
    }

    /**
     * Calls play, but does nothing while the player is downloading.
     */
    fun advancePlayer() {
        val p = mediaPlayer
        if (p != null && !p.isDownloading) {
            p.play()
        }
    }

    /**
     * Forwards the flag to setPaused on the player.
     */
    fun setLooping(paused: Boolean) {
        val p = mediaPlayer
        if (p != null) {
            p.isPaused = paused
        }
    }

    private var syncManager: CollectionSyncManager? = null

    /**
     * The manager that brings the collections kept on the device to the member's account,
     * created on first use.
     */
    @Synchronized
    fun getSyncManager(): CollectionSyncManager {
        val manager = syncManager ?: CollectionSyncManager(this)
        syncManager = manager
        return manager
    }

    /**
     * Lists are cached only once a player exists; before that they are dropped. A new list
     * replaces the channel's earlier entry.
     */
    fun putPlaylist(channel: String, pl: ArrayList<Article>?) {
        if (mediaPlayer != null) {
            playlists[channel] = pl
        }
    }

    /**
     * Showing takes effect at once. Hiding fades alpha to 0 over 750 ms and leaves the rest to the
     * listener.
     */
    fun setOverlayVisible(doShow: Boolean) {
        val srcHolder = mainHolder
        if (srcHolder != null) {
            val fragAct = srcHolder.activity
            if (doShow) {
                fragAct.fullScreenBackground.visibility = View.VISIBLE
            } else {
                fragAct.fullScreenBackground.animate().alpha(0f).setDuration(750)
                    .setListener(VisibilityAnimatorListener(srcHolder, 3))
            }
        }
    }

    /**
     * Registered in onCreate, but every callback is empty.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Initialize the singleton for the media player.
     */
    override fun onCreate() {
        super.onCreate()
        // Set first, so instance is non-null before any setup below runs.
        instance = this
        registerActivityLifecycleCallbacks(this)
        AppEventsLogger.activateApp(this)
        FirebaseApp.initializeApp(this)
        dataManager = HamiMemberManager(getBaseContext(), 1)
        TtsPlayerHolder.isActive = true
        HamiMemberManager.webAccount = "udnnews"
        // dataManager must be created before this call, because the player comes from it.
        val player = dataManager!!.initHintSound()
        mediaPlayer = player
        player.smallIconRes = R.mipmap.ic_launcher_w
        val icon = BitmapFactory.decodeResource(getResources(), R.mipmap.cover_focus)
        player.largeIcon = icon
        player.newsApplication = this
        player.appInstance = this

        playlists = HashMap()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LiveStatusObserver)
    }

    companion object {
        /**
         * The getter is synchronized. The value is null until onCreate runs.
         */
        @JvmStatic
        @get:Synchronized
        var instance: UdnNewsApplication? = null
            private set
        private var settings: PageEndPushHelper? = null
    }
}
