/*
 * Plays text-to-speech audio as a foreground service around one shared CustomMediaPlayer kept in
 * the companion's playerState, with a media-style notification whose buttons send broadcasts to
 * TTSPlayerReceiver. Each start intent goes through onStartCommand, which copies extras into the
 * service's fields, picks a local file or a remote URL as source and hands the command string to
 * handleCommand, which then plays, resumes, pauses, stops or closes. Starting playback takes audio
 * focus, resets the player, prepares it asynchronously, and onPrepared then starts it. Every state
 * change writes a PlayerStatus into the player's listener field, and later commands read it to
 * choose between resuming and a fresh start. MediaPlayer callbacks are forwarded to the static
 * playbackListener.
 */
package com.galmebex.tts.ttsplayermodel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import app.news.util.AppConfig
import app.tts.player.AudioFocusListener
import app.tts.player.CoverArtTarget
import app.tts.player.CustomMediaPlayer
import app.tts.player.NotificationUtils
import app.tts.player.PlaybackEventListener
import app.tts.player.PlayerStatus
import app.tts.player.TtsPlayerHolder
import app.news.util.HamiMemberManager
import app.util3.FileUtils
import androidx.core.app.NotificationCompat
import com.google.gson.internal.bind.Api26Calls
import com.squareup.picasso.Picasso
import com.galmebex.news.R
import java.io.IOException

/**
 * Registers itself as the player's error, prepared, completion and buffering listener in
 * startPlayback, and onBind returns null, so it is driven only as a started service.
 */
class TTSPlayerService : Service(), MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Filled by showNotification; updateNotification looks up its own manager instead of using
     * this field.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Last built notification, replaced by showNotification and updateNotification and handed to
     * startForegroundWith.
     */
    var notification: Notification? = null

    var audioManager: AudioManager? = null

    var retryCount = 0
    /**
     * When true, the close action is left out and the compact view shows three buttons instead of
     * four.
     */
    var hideCloseButton = false
    /**
     * Applied to the channel on every build; set from the ttsNotifiImportance extra.
     */
    var notificationImportance = NotificationManager.IMPORTANCE_DEFAULT
    /**
     * Zero means no small icon is set on the builder.
     */
    var notificationSmallIcon : Int = 0
    @JvmField
    var notificationLargeIcon : Bitmap? = null
    /**
     * Set only when a cover image URL is given; Picasso holds targets weakly, so this field keeps
     * the target referenced while the load runs.
     */
    lateinit var coverTarget: CoverArtTarget
    /**
     * Source and notification fields persist across start intents: an extra overwrites its field
     * only when present, so a later command without it reuses the earlier value.
     */
    var filePath = ""
    var audioUrl = ""
    var cookieString = ""
    var authorization = ""
    var notificationTitle = ""
    var notificationText = ""
    var notificationLargeIconUrl = ""
    /**
     * The same instance goes to requestAudioFocus and abandonAudioFocus, which is what lets the
     * abandon call match the request.
     */
    val audioFocusListener = AudioFocusListener(this)
    var pausePosition = 0

    /**
     * Builds the playback notification into notification without posting it; callers pass it on to
     * startForegroundWith. Any exception is printed and leaves notification as it was.
     */
    fun showNotification() {
        try {
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

            val notificationIntent = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent.action = "tts_udn_recevice_playorpause"

            // All five PendingIntents use request code 0, but their Intents differ by action, so
            // the system keeps them apart; the close and delete intents share an action and
            // resolve to the same one.
            val pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent2 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent2.action = "tts_udn_recevice_next"
            val pendingIntent2 = PendingIntent.getBroadcast(this,0, notificationIntent2, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent3 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent3.action = "tts_udn_recevice_previous"
            val pendingIntent3 = PendingIntent.getBroadcast(this,0, notificationIntent3, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent4 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent4.action = "tts_udn_recevice_close"
            val pendingIntent4 = PendingIntent.getBroadcast(this,0, notificationIntent4, PendingIntent.FLAG_IMMUTABLE)

            val deleteIntent = Intent(this, TTSPlayerReceiver::class.java)
            deleteIntent.action = "tts_udn_recevice_close"
            val deletePendingIntent = PendingIntent.getBroadcast(this,0, deleteIntent, PendingIntent.FLAG_IMMUTABLE)

            // showNotification and updateNotification use the same channel id, so both post into
            // one channel.
            val channelId = AppConfig.appName + "_channel_id"
            var channel: NotificationChannel? = null
            // Channels exist from API 26; below that channel stays null and the let block is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NotificationUtils.createNotificationChannel(channelId, AppConfig.appName + "_push")
            }
            channel?.let {
                Api26Calls.silence(it)
                NotificationUtils.enableBypassDnd(it)
                NotificationUtils.checkBypassDnd(it)
                NotificationUtils.setLockscreenVisibilitySecret(it)
                NotificationUtils.setChannelDescription(it)
                NotificationUtils.disableLights(it)
                NotificationUtils.setLightColor(it)
                NotificationUtils.setChannelName(it)
                NotificationUtils.setShowBadge(it)
                it.vibrationPattern = longArrayOf(100, 200, 300, 400)
                NotificationUtils.disableVibration(it)
                // Re-creating an existing channel can lower its importance but not raise it, so a
                // higher notificationImportance only takes effect when the channel is first
                // created.
                it.importance = notificationImportance
                notificationManager?.createNotificationChannel(it)
            }

            // Compact indices follow the order in which actions are added: previous 0, play or
            // pause 1, next 2, close 3, so index 3 is listed only when the close action is added
            // below.
            val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            if(hideCloseButton) {
                mediaStyle.setShowActionsInCompactView(0, 1, 2)
            } else {
                mediaStyle.setShowActionsInCompactView(0, 1, 2, 3)
            }

            val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                .setOngoing(true)
                .addAction(R.drawable.baseline_skip_previous_24, "previous", pendingIntent3)
                .apply {
                    // isPlaying can throw when the player is in a state where it cannot be read;
                    // that case shows the play button.
                    val isPlaying = try {
                        playerState?.isPlaying == true
                    } catch (ex: Exception) {
                        false
                    }
                    if (isPlaying) {
                        addAction(R.drawable.baseline_pause_24, "pause", pendingIntent)
                    } else {
                        addAction(R.drawable.baseline_play_arrow_24, "play", pendingIntent)
                    }
                }
                .addAction(R.drawable.baseline_skip_next_24, "next", pendingIntent2)
                .setStyle(mediaStyle)

            // An empty string means unset, so the builder gets no title or text.
            if (!notificationTitle.equals("")) {
                notificationBuilder.setContentTitle(notificationTitle)
            }

            if (!notificationText.equals("")) {
                notificationBuilder.setContentText(notificationText)
            }

            if (notificationSmallIcon != 0) {
                notificationBuilder.setSmallIcon(notificationSmallIcon)
            }

            if (notificationLargeIcon != null) {
                notificationBuilder.setLargeIcon(notificationLargeIcon)
            }

            if (!hideCloseButton) {
                // Added last, so it takes index 3 in the compact view.
                notificationBuilder.addAction(R.drawable.baseline_close_24, "close", pendingIntent4)
            }

            // Swiping the notification away sends the same close broadcast as the close button.
            notificationBuilder.setDeleteIntent(deletePendingIntent)

            notification = notificationBuilder.build();

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Pauses only a player that reports it is playing. A null player, a player that is not playing
     * or a failed isPlaying check returns with nothing changed. On success it records PAUSED and
     * rebuilds the notification with clearable flags.
     */
    fun pausePlayer() {
        try {
            if(playerState == null) {
                return
            }

            try {
                if (!playerState!!.isPlaying) {
                    return
                }
            } catch (ex: Exception) {
                return
            }

            playerState?.pause()
            playerState?.listener = PlayerStatus.PAUSED
            // true clears the ongoing flags, so a paused notification can be swiped away.
            updateNotification(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Marks the current notification as ongoing and not clearable, then goes foreground. Does
     * nothing while notification is null, for example after showNotification failed.
     */
    fun startForegroundNotification() {
        if (notification != null) {
            notification!!.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
        }

        if (notification != null) {
            startForegroundWith(notification!!)
        }
    }

    /**
     * Takes permanent music focus and, only if it is granted, loads the chosen source into the
     * shared player and starts an asynchronous prepare; playback itself begins in onPrepared. A
     * denied request returns with nothing changed. An IOException from setDataSource propagates to
     * handleCommand, which prints it.
     */
    @Throws(IOException::class)
    fun startPlayback(uri: Uri, audioUrl: String, cookieString: String, authorization: String) {
        // This stream-type form of requestAudioFocus reports later focus changes to
        // audioFocusListener.
        val result = audioManager!!.requestAudioFocus(
            audioFocusListener,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,  // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN
        )

        // Proceed only when audio focus was granted.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            playerState = null
            // Each start registers this service as listener again, so callbacks reach the instance
            // that issued the latest play.
            playerState = TtsPlayerHolder.getOrCreatePlayer()
            playerState!!.setOnErrorListener(this)
            playerState?.setOnPreparedListener(this)
            playerState?.setOnBufferingUpdateListener(this)
            playerState?.setOnCompletionListener(this)
            try {
                // reset returns the player to the idle state, the only state where setDataSource
                // is allowed, whatever state the previous track left it in.
                playerState?.reset()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val builder = AudioAttributes.Builder()
            // The legacy stream type matches the STREAM_MUSIC focus request above.
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            val audioAttributes = builder.build()
            playerState?.setAudioAttributes(audioAttributes)

            // Source choice: an empty audioUrl plays the local uri path, but only while
            // FileUtils.isSaved is true, and otherwise returns silently. With a URL, a set
            // cookieString sends both Cookie and Authorization headers, even if authorization is
            // empty. A set authorization alone sends only Authorization. Otherwise the plain URL
            // is used.
            if (audioUrl.equals("")) {
                uri.path
                // While FileUtils.isSaved is false, the player stays reset with no source and its
                // recorded status is not updated.
                if (!FileUtils.isSaved) {
                    return
                }
                playerState?.setDataSource(uri.path)
            } else {
                if(!audioUrl.equals("") && !cookieString.equals("")) {
                    playerState?.setDataSource(applicationContext, Uri.parse(audioUrl), hashMapOf("Cookie" to cookieString, "Authorization" to authorization))
                } else if(!audioUrl.equals("") && !authorization.equals("")) {
                    playerState?.setDataSource(applicationContext, Uri.parse(audioUrl), hashMapOf("Authorization" to authorization))
                } else {
                    playerState?.setDataSource(audioUrl)
                }
            }
            // The status moves through INITIALIZED and PREPARING; onPrepared or onError replaces
            // it later.
            playerState?.listener = PlayerStatus.INITIALIZED
            playerState?.prepareAsync()
            playerState?.listener = PlayerStatus.PREPARING

            // With a cover URL, the image is scaled to 320 by 180 and delivered to coverTarget,
            // and this branch does not build or post the notification itself; without a URL the
            // notification is built and posted at once.
            if (!notificationLargeIconUrl.equals("")) {
                coverTarget = CoverArtTarget(this)
                Picasso.get().load(notificationLargeIconUrl).resize(320, 180).into(coverTarget)
            } else {
                showNotification()
                startForegroundNotification()
            }

        }
    }

    /**
     * Starts or continues the shared player unless it already reports playing, then records
     * STARTED and rebuilds the notification as ongoing. Called by a play command on a PAUSED or
     * STARTED player and by onPrepared after a fresh prepare.
     */
    fun resumePlayer() {
        try {
            if (playerState == null) {
                return
            }

            try {
                if (playerState!!.isPlaying) {
                    return
                }
            } catch (ex: Exception) {
                // An unreadable state is treated as not playing.
            }

            playerState?.start()
            playerState?.listener = PlayerStatus.STARTED
            updateNotification(false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Dispatches on the tts_udn_service_command_key extra; a missing extra becomes the text null
     * through the string template and matches no branch. Play resumes when the recorded status is
     * PAUSED or STARTED and otherwise reloads through startPlayback, which covers fresh, stopped,
     * completed and failed players. Pause and stop delegate, setting does nothing, and close
     * leaves the foreground state and stops the service.
     */
    fun handleCommand(intent: Intent, uri: Uri, audioUrl: String, cookieString: String, authorization: String) {
        try {
            val command = "${intent.getStringExtra("tts_udn_service_command_key")}"
            if (command.equals("tts_udn_service_command_play")) {
                playerState?.isLooping
                if (playerState?.listener === PlayerStatus.PAUSED
                    || playerState?.listener === PlayerStatus.STARTED
                ) {
                    // A STARTED player that is still playing makes resumePlayer return early, so a
                    // repeated play command changes nothing.
                    resumePlayer()
                } else {
                    startPlayback(uri, audioUrl, cookieString, authorization)
                }
                return
            }

            if (command.equals("tts_udn_service_command_pause")) {
                pausePlayer()
                return
            }

            if (command.equals("tts_udn_service_command_stop")) {
                stopPlayer()
                return
            }

            if (command.equals("tts_udn_service_command_setting")) {

                return
            }

            if (command.equals("tts_udn_service_command_close")) {
                // true also removes the notification when leaving the foreground state.
                stopForeground(true)
                stopSelf()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Binding is refused, so clients control the service only through start intents.
     */
    override fun onBind(arg0: Intent): IBinder? {
        return null
    }

    /**
     * The default onStartCommand calls this method, so it runs after each handled start intent. It
     * rebuilds the notification and goes foreground again, and clears the flags while the player
     * is paused so the entry stays dismissible.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        try {
            // Makes sure a player exists before its status is read below.
            if (playerState == null) {
                playerState = TtsPlayerHolder.getOrCreatePlayer()
            }

            showNotification()
            if (playerState?.listener === PlayerStatus.PAUSED) {
                notification?.flags = 0
            }
            if (notification != null) {
                startForegroundWith(notification!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Copies source and notification extras into fields, builds the source uri and passes it to
     * handleCommand; a null intent skips all of that. Every path returns the superclass result,
     * and that call is what triggers onStart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null) {
                if (intent.hasExtra("categoryId")) {
                    intent.getStringExtra("categoryId")
                }

                if (intent.hasExtra("articleId")) {
                    intent.getStringExtra("articleId")
                }

                if (intent.hasExtra("headline")) {
                    intent.getStringExtra("headline")
                }

                if (intent.hasExtra("filePath")) {
                    // The string template turns a present but null extra into the text null rather
                    // than an empty string, so such a value does not count as unset.
                    filePath = "${intent.getStringExtra("filePath")}"
                }

                if (intent.hasExtra("audioUrl")) {
                    audioUrl = "${intent.getStringExtra("audioUrl")}"
                }

                if (intent.hasExtra("cookieString")) {
                    cookieString = "${intent.getStringExtra("cookieString")}"
                }

                if (intent.hasExtra("authorization")) {
                    authorization = "${intent.getStringExtra("authorization")}"
                }

                // An empty path, whether never supplied or passed as empty, falls back to
                // HamiMemberManager.filesPath.
                if (filePath.equals("")) {
                    filePath = HamiMemberManager.filesPath
                }

                var uri = Uri.parse("file://" + filePath)
                if (audioUrl.endsWith(".m3u8") || audioUrl.endsWith(".mp3")) {
                    uri = Uri.parse("$audioUrl")
                }

                if (intent.hasExtra("ttsNotifiSmallIcon")) {
                    notificationSmallIcon = intent.getIntExtra("ttsNotifiSmallIcon", 0)
                }

                if (intent.hasExtra("ttsNotifiLargeIconByte")) {
                    val largeIconByteArray = intent.getByteArrayExtra("ttsNotifiLargeIconByte")
                    // decodeByteArray returns null for bytes it cannot decode, which leaves no
                    // large icon. A present extra that holds null throws here, and the outer catch
                    // then skips the rest of the intent.
                    notificationLargeIcon = BitmapFactory.decodeByteArray(largeIconByteArray, 0, largeIconByteArray!!.size)
                }

                if (intent.hasExtra("ttsNotifiLargeIconUrl")) {
                    notificationLargeIconUrl = "${intent.getStringExtra("ttsNotifiLargeIconUrl")}"
                }

                if (intent.hasExtra("ttsNotifiTitle")) {
                    notificationTitle = "${intent.getStringExtra("ttsNotifiTitle")}"
                }

                if (intent.hasExtra("ttsNotifiText")) {
                    notificationText = "${intent.getStringExtra("ttsNotifiText")}"
                }

                if (intent.hasExtra("ttsNotifiHideCloseBtn")) {
                    hideCloseButton = intent.getBooleanExtra("ttsNotifiHideCloseBtn", false)
                }

                if (intent.hasExtra("ttsNotifiImportance")) {
                    notificationImportance = intent.getIntExtra("ttsNotifiImportance", NotificationManager.IMPORTANCE_DEFAULT)
                }

                // With no URL, empty cookie and authorization values are passed, so startPlayback
                // takes the local file branch.
                if (audioUrl.equals("")) {
                    handleCommand(intent, uri, "", "", "")
                } else {
                    handleCommand(intent, uri, audioUrl, cookieString, authorization)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * When the app's task is removed from recents, cancels the notification stored under this tag
     * and the foreground id, then stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        notificationManager?.cancel("tts_" + AppConfig.appName, 3345678)
        stopSelf()
    }

    /**
     * Goes foreground under id 3345678. From API 29 a helper is called instead of startForeground
     * directly, and its name points at the media playback foreground type. Exceptions, such as a
     * refused foreground start, are printed and not rethrown.
     */
    fun startForegroundWith(notification: Notification) {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                com.facebook.login.widget.ForegroundServiceStarter.startMediaPlayback(this, notification)
            } else {
                startForeground(3345678, notification)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rebuilds the same notification as showNotification from the current fields and player state,
     * sets its flags from isPause, and posts it by going foreground again under the same id, which
     * replaces the shown entry.
     */
    fun updateNotification(isPause: Boolean) {
        try {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val notificationIntent = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent.action = "tts_udn_recevice_playorpause"

            val pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent2 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent2.action = "tts_udn_recevice_next"
            val pendingIntent2 = PendingIntent.getBroadcast(this,0, notificationIntent2, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent3 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent3.action = "tts_udn_recevice_previous"
            val pendingIntent3 = PendingIntent.getBroadcast(this,0, notificationIntent3, PendingIntent.FLAG_IMMUTABLE)

            val notificationIntent4 = Intent(this, TTSPlayerReceiver::class.java)
            notificationIntent4.action = "tts_udn_recevice_close"
            val pendingIntent4 = PendingIntent.getBroadcast(this,0, notificationIntent4, PendingIntent.FLAG_IMMUTABLE)

            val deleteIntent = Intent(this, TTSPlayerReceiver::class.java)
            deleteIntent.action = "tts_udn_recevice_close"
            val deletePendingIntent = PendingIntent.getBroadcast(this,0, deleteIntent, PendingIntent.FLAG_IMMUTABLE)

            val channelId = AppConfig.appName + "_channel_id"
            var channel: NotificationChannel? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NotificationUtils.createNotificationChannel(channelId, AppConfig.appName + "_push")
            }
            channel?.let {
                Api26Calls.silence(it)
                NotificationUtils.enableBypassDnd(it)
                NotificationUtils.checkBypassDnd(it)
                NotificationUtils.setLockscreenVisibilitySecret(it)
                NotificationUtils.setChannelDescription(it)
                NotificationUtils.disableLights(it)
                NotificationUtils.setLightColor(it)
                NotificationUtils.setChannelName(it)
                NotificationUtils.setShowBadge(it)
                it.vibrationPattern = longArrayOf(0)
                NotificationUtils.disableVibration(it)
                Api26Calls.silence(it)
                it.importance = notificationImportance
                manager.createNotificationChannel(it)
            }

            val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()

            if(hideCloseButton) {
                mediaStyle.setShowActionsInCompactView(0, 1, 2)
            } else {
                mediaStyle.setShowActionsInCompactView(0, 1, 2, 3)
            }

            var notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
                .setOngoing(true)
                .addAction(R.drawable.baseline_skip_previous_24, "previous", pendingIntent3)
                .apply {
                    // Read after pause or start has run, so the button shows pause only when the
                    // player now reports playing.
                    val isPlaying = try {
                        playerState?.isPlaying == true
                    } catch (ex: Exception) {
                        false
                    }
                    if (isPlaying) {
                        addAction(R.drawable.baseline_pause_24, "pause", pendingIntent)
                    } else {
                        addAction(R.drawable.baseline_play_arrow_24, "play", pendingIntent)
                    }
                }
            notificationBuilder.addAction(R.drawable.baseline_skip_next_24, "next", pendingIntent2)
            notificationBuilder.setStyle(mediaStyle)

            if (!notificationTitle.equals("")) {
                notificationBuilder.setContentTitle(notificationTitle)
            }

            if (!notificationText.equals("")) {
                notificationBuilder.setContentText(notificationText)
            }

            if (notificationSmallIcon != 0) {
                notificationBuilder.setSmallIcon(notificationSmallIcon)
            }

            if (notificationLargeIcon != null) {
                notificationBuilder.setLargeIcon(notificationLargeIcon)
            }

            if (!hideCloseButton) {
                notificationBuilder.addAction(R.drawable.baseline_close_24, "close", pendingIntent4)
            }

            notificationBuilder.setDeleteIntent(deletePendingIntent)

            notification = notificationBuilder.build()

            // Paused: flags 0 make the entry dismissible. Playing: no-clear and ongoing keep it
            // pinned.
            if (isPause) {
                notification?.flags = 0
            } else {
                notification?.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
            }

            if (notification != null) {
                startForegroundWith(notification!!)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Gets the shared player and the audio manager, then goes foreground at once with a
     * notification built from the default field values, before onStartCommand has read any extras.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            playerState = TtsPlayerHolder.getOrCreatePlayer()
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

            showNotification()
            if (notification != null) {
                startForegroundWith(notification!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removes the notification, pauses the shared player if it is playing and gives up audio
     * focus. The player stays in the companion and is not released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        if (playerState != null) {
            pausePlayer()
        }
        audioManager?.abandonAudioFocus(audioFocusListener)
    }

    /**
     * Records ERROR and forwards the error. Returning true marks it handled, so MediaPlayer does
     * not follow with onCompletion. The next play command reloads, because ERROR is neither PAUSED
     * nor STARTED.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        playerState?.listener = PlayerStatus.ERROR
        if (playbackListener != null) {
            playbackListener!!.onError(mp, what, extra)
        }
        return true
    }

    /**
     * Runs once prepareAsync finishes: records PREPARED, lets the listener react, then starts
     * playback through resumePlayer.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        playerState?.listener = PlayerStatus.PREPARED
        if (playbackListener != null) {
            playbackListener!!.onPrepared(mp)
        }
        resumePlayer()
    }

    /**
     * State here is shared by every instance of the service and can be reached from other classes
     * without an instance.
     */
    companion object {
        /**
         * The one external receiver of the forwarded player callbacks; while it is null, they are
         * dropped.
         */
        @JvmField
        var playbackListener: PlaybackEventListener? = null

        /**
         * The status stored in its listener field drives the play, pause and stop decisions.
         */
        var playerState: CustomMediaPlayer? = null

        /**
         * Stops a player that is playing or that sits in PAUSED, PREPARED or PLAY_BACK_COMPLETED,
         * all states that MediaPlayer allows stop from; any other status returns untouched.
         * Example: a player still PREPARING is left alone, while a PAUSED one is stopped and
         * marked STOPPED.
         */
        fun stopPlayer() {
            try {
                if (playerState == null) {
                    return
                }

                var isPlaying = false

                try {
                    if (playerState!!.isPlaying) {
                        isPlaying = true
                    }
                } catch (ex: Exception) {
                    isPlaying = false
                }

                if (!isPlaying) {
                    if (playerState?.listener === PlayerStatus.PAUSED
                        || playerState?.listener === PlayerStatus.PREPARED
                        || playerState?.listener === PlayerStatus.PLAY_BACK_COMPLETED) {
                        // Go on to stop the player since it's at another state.
                    } else {
                        return
                    }
                }

                // Player will be stopped so it will need to startPlayback from the beginning.
                playerState?.stop()
                playerState?.listener = PlayerStatus.STOPPED
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * percent is the buffered share of the stream, from 0 to 100, passed on unchanged.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        if (playbackListener != null) {
            playbackListener!!.onBufferingUpdate(mp, percent)
        }
    }

    /**
     * Records PLAY_BACK_COMPLETED, so the next play command starts the track again through
     * startPlayback, and stopPlayer still accepts this state.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        playerState?.listener = PlayerStatus.PLAY_BACK_COMPLETED
        if (playbackListener != null) {
            playbackListener!!.onCompletion(mp)
        }
    }

}
