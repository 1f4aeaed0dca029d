/*
 * Runs one-shot countdown actions across several screens: each constructor fixes the duration,
 * tick interval and an integer kind, and stores the object the action works on as target. On every
 * tick and at the end, the kind selects a branch that casts target back to the type that branch
 * expects and changes that object's views or state. Most kinds act only in onFinish; kinds 5 and 8
 * also act during ticks. Kind 2 chains a second timer of kind 1 that wraps the first, so the
 * splash activity is closed 2.5 seconds after MainActivity has been started.
 */
package app.news.list

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dispatch4.TaskDispatcher
import app.iab.IabFragment
import app.news.util.StatusDialogFragment
import app.scroll.BindingClickListener
import app.search.ui.SearchPagerFragment
import app.splash.SplashAnimationListener
import app.tts.player.TtsPlaybackController
import app.video.VideoCompletionListener
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.content_video.ButtonClickListener
import com.galmebex.news.splash.SplashActivity
import com.galmebex.udnvideo.UdnMediaController
import com.galmebex.udnvideo.UdnVideoView
import newspaper.dateselect.DateSelectDialogFragment
import lc.OfflineFragment
import paper.PaperFragment

class ActionTimer : CountDownTimer {
    /**
     * Branch selector for onTick and onFinish; each branch casts target to its own type, so a kind
     * paired with a target of another type throws ClassCastException when the timer fires.
     */
    val kind: Int
    val target: Any

    /**
     * One-second timer whose interval equals its duration; the caller supplies the kind that
     * decides what onFinish does.
     */
    constructor(fragment: Fragment, kind: Int) : super(1000L, 1000L) {
        this.kind = kind;
        target = fragment;
    }

    /**
     * Half-second timer with 50 ms ticks, fixed to kind 2; onTick ignores kind 2, so only onFinish
     * acts.
     */
    constructor(listener: SplashAnimationListener) : super(500L, 50L) {
        kind = 2;
        target = listener;
    }

    /**
     * Two-second timer for any target; the caller-given kind must match the target's type.
     */
    constructor(obj: Any, kind: Int) : super(2000L, 1000L) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixed to kind 6, whose onFinish expects the listener's target to be an OfflineFragment.
     */
    constructor(listener: BindingClickListener, view: View) : super(1000L, 1000L) {
        kind = 6;
        target = listener;
    }

    /**
     * Built by kind 2's onFinish with the finished timer as target; kind 1 reaches the splash
     * activity through that timer's own target.
     */
    constructor(timer: ActionTimer) : super(2500L, 1000L) {
        kind = 1;
        target = timer;
    }

    /**
     * Kind 7 only resets zoom in onFinish, 300 ms after start.
     */
    constructor(fragment: PaperFragment) : super(300L, 1000L) {
        kind = 7;
        target = fragment;
    }

    /**
     * Kind 5 runs for the given time; onTick may play a sound near the end, and onFinish moves the
     * controller to its next item.
     */
    constructor(player: TtsPlaybackController, timeMillis: Long) : super(timeMillis, 1000L) {
        kind = 5;
        target = player;
    }

    /**
     * Kind 8 with a caller-chosen duration and interval; every tick advances the controller's lead
     * seek bar.
     */
    constructor(controller: UdnMediaController, millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {
        this.kind = 8;
        this.target = controller;
    }


    override fun onTick(millisUntilFinished: Long) {
        when (this.kind) {
            5 -> {
                // Plays the sound only during the last tick before finishing
                if (millisUntilFinished > 1000L && millisUntilFinished < 2000L) {
                    var instance: TtsPlaybackController = this.target as TtsPlaybackController
                    val temp = instance.soundPool;
                    if (temp!= null) {
                        // SoundPool.play takes sound id, left and right volume, priority, loop
                        // count and rate, so maxRetries is used as the sound id, played once at
                        // full volume and normal speed.
                        temp.play(instance.maxRetries,1f,1f,
                            0,
                            0,
                            1f)
                    }
                }
            }
            8 -> {
                val instance = this.target as UdnMediaController
                // Progress counts elapsed time in leadDelayStep units: with leadDelayMs 5000,
                // leadDelayStep 50 and 2000 ms left, progress becomes (5000 - 2000) / 50 = 60.
                instance.leadCircularSeekBar.progress = ((instance.leadDelayMs - millisUntilFinished) / instance.leadDelayStep).toInt().toInt()
                return
            }
        }
    }
    override fun onFinish() {
        when (kind) {
            // Retry finished for the list: the news list is refreshed only while the fragment is
            // attached, but the reload button's animation is always stopped.
            0 -> {
                val listener = this.target as BindingClickListener
                if ((listener.target as ChannelListFragment).isAdded) {
                    ((listener.target as ChannelListFragment).activity as MainActivity).refreshNewsList()
                }
                (listener.target as ChannelListFragment).reloadButton.clearAnimation()
                return
            }

            1 -> {
                // Closes the splash activity together with the activities below it in the same
                // task; if that throws, the fallback closes only the splash activity.
                try {
                    (((this.target as ActionTimer).target as SplashAnimationListener).activity as SplashActivity).finishAffinity()
                } catch (  e: Exception) {
                    e.printStackTrace()
                    (((this.target as ActionTimer).target as SplashAnimationListener).activity as SplashActivity).finish()
                }
                return
            }

            2 -> {
                // Launches MainActivity, passing on the splash activity's enterType. The catch
                // branch repeats the same launch.
                var c = (this.target as SplashAnimationListener).activity as SplashActivity
                try {
                    var intent: Intent = Intent(c, MainActivity::class.java)
                    intent.addFlags(67108864)
                    intent.putExtra("enterType", c.enterType)
                    c.startActivity(intent)
                    c.overridePendingTransition(17432576, 17432577)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    var intent: Intent = Intent(c, MainActivity::class.java)
                    intent.addFlags(67108864)
                    intent.putExtra("enterType", c.enterType)
                    c.startActivity(intent)
                    c.overridePendingTransition(17432576, 17432577)
                }
                // Starts the kind 1 timer so the splash closes 2.5 seconds after this launch.
                ActionTimer(this).start()
            }

            3 -> {
                val listener = this.target as ButtonClickListener
                // Any exception from reloading or from clearing the animation is printed and
                // dropped, so a fragment that is no longer usable does not crash the timer.
                try {
                    listener.fragment.loadContent()
                    listener.fragment.resetButton.clearAnimation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            4 -> {
                var o = this.target as IabFragment
                o.dataBinding.retryButton.clearAnimation()
                // Asks for the server data again with true, but only when the binding has a view
                // model.
                if (o.dataBinding.viewModel != null) o.dataBinding.viewModel!!.getServerIabDataResult(true)
            }

            5 -> {
                var instance: TtsPlaybackController = this.target as TtsPlaybackController
                instance.next()
                return
            }

            6 -> {
                // Offline screen retry: the menu is fetched again when the main layout holds a
                // ChannelMainFragment.
                val instance = (this.target as BindingClickListener).target as OfflineFragment
                val activityHost = instance.retryListener

                activityHost?.let { holder ->
                    val activity = holder.activity

                    if (activity.supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
                        (activity.supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).fetchMenu()
                    }
                }

                // The pending action is replaced on every finish, even when no retry listener is
                // set.
                instance.pendingAction = androidx.appcompat.app.MainThreadHandler(this, 2)

                // Check network status only if the fragment is added
                if (instance.isAdded) {
                    // Without a connected or connecting network nothing will end the spin, so the
                    // refresh icon's animation is stopped here.
                    val connectivityManager = instance.activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                        // Clear animation if there is no network connection
                        instance.refreshIcon.clearAnimation()
                    }
                }
            }

            7 -> {
                (this.target as PaperFragment).photoViewAttacher.scale = 1.0f
            }

            8 -> {
                var instance: UdnMediaController = target as UdnMediaController
                // Order matters: the seek bar is filled, the lead is reset and its play button is
                // clicked before the video view's completion listener is told that playback ended.
                instance.leadCircularSeekBar.progress = 100
                UdnMediaController.resetLead(instance)
                instance.leadPlayBtn.callOnClick()
                instance.isLeadShowing = false
                val videoView = ((instance.leadCountdownListener as TaskDispatcher).target as VideoCompletionListener).videoView as UdnVideoView
                videoView.mediaPlayerListener.onCompletion(videoView.mediaPlayer)
                return
            }

            9 -> {
                // Same flow as kind 0, but for the other channel list class, which refreshes the
                // VIP list instead.
                val listener = this.target as BindingClickListener
                if ((listener.target as app.feed2.ChannelListFragment).isAdded) {
                    ((listener.target as app.feed2.ChannelListFragment).activity as MainActivity).refreshVipList()
                }
                (listener.target as app.feed2.ChannelListFragment).offlineHintReload.clearAnimation()
                return
            }

            10 -> {
                var instance: DateSelectDialogFragment = this.target as DateSelectDialogFragment
                // Unless the date was picked automatically, a network error dialog tagged "Dialog"
                // is shown on the host activity; the date dialog is dismissed in both cases.
                if (!instance.isAutoSelect) {
                    StatusDialogFragment.newInstance(R.mipmap.icon_alert,
                        instance.getString(R.string.subscription_networkError)).show(
                        (instance.context as AppCompatActivity).supportFragmentManager,
                        "Dialog")
                }
                instance.dismiss()
                return
            }

            else -> {
                val instance: SearchPagerFragment = this.target as SearchPagerFragment
                // The setup block runs only when shouldFocusKeyword is exactly true; a null
                // becomes a plain object, which never equals true, so the block is skipped.
                if((instance.shouldFocusKeyword ?: Any()) == true) with(SearchPagerFragment) {
                    instance.binding.searchContent.visibility = View.VISIBLE
                    instance.setLoadingVisible(false)
                    instance.initFromArguments()
                    instance.setupListeners()
                    instance.showKeyboardIfNeeded()
                    instance.binding.noInternetPageResetBtn.clearAnimation()
                }
                // Runs whether or not the block ran, so the reset button's animation always stops.
                instance.binding.noInternetPageResetBtn.clearAnimation()
                return
            }
        }
    }
}
