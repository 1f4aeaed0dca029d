/*
 * Runs one of 30 jobs on the object b, with a choosing the job. Every branch first casts b to the
 * type its job needs, so a mismatched pair throws ClassCastException. Job 0 moves each listed
 * spring animation one frame forward and posts another frame callback while any remain. Job 1
 * sends pause and stop lifecycle events, and jobs 2, 3 and 7 register callbacks or add a filler
 * view. Job 4 either calls its target's a() at once or schedules job 6 for later, and the
 * remaining jobs hand b to a single call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.dynamicanimation.animation

import ads_mobile_sdk.e32
import ads_mobile_sdk.ew1
import ads_mobile_sdk.mk2
import ads_mobile_sdk.wl3
import ads_mobile_sdk.xn3
import ads_mobile_sdk.yn3

import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.m0_2
import androidx.lifecycle.Lifecycle
import androidx.transition.w_2

import core.ChildItemClickListener
import core.ScheduledAction

import com.airbnb.lottie.b0_2
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.base.Preconditions
import com.google.firebase.inappmessaging.internal.ForegroundNotifier

import app.network2.NetworkCallbackHandler

import streams.StreamHelper

import java.io.ByteArrayInputStream
import java.io.File
import java.net.HttpURLConnection

// Shared Runnable; the task run on b is selected by a.
class AppRunnable(@JvmField val b:Any, @JvmField val a:Int) : Runnable{
    /**
     * Returns nothing; each job acts on b and the objects reachable from it.
     */
    override fun run() {
        when(a){
            0->{
                val c = (b as d_2).c.primary as d_2
                // j is the frame time given to every animation in this pass. max is read right
                // after and serves as the cut-off for delayed entries in c.a.
                val j = SystemClock.uptimeMillis()
                val arrayList = c.b
                val max = SystemClock.uptimeMillis()
                var i = 0
                // the size is read again on each pass, as listeners may add animations
                while (i < arrayList.size) {
                    // Slots set to null when an animation ends (below) are skipped.
                    val spring = arrayList.get(i++) as k_2?
                    if (spring == null) {
                        continue
                    }
                    val hashMap = c.a
                    // An entry in c.a whose stored time is at or after max is skipped for this
                    // frame. Once that time has passed, the entry is removed and the animation
                    // runs from this frame on.
                    val l = hashMap.get(spring) as Long?
                    if (l != null) {
                        if (l >= max) {
                            continue
                        }
                        hashMap.remove(spring)
                    }
                    val l2 = spring.i
                    // An i of 0, which the end of an animation also sets, means there is no
                    // earlier frame time. In that case i takes j and c is called with the current
                    // b, with no step.
                    if (l2 == 0L) {
                        spring.i = j
                        spring.c(spring.b)
                    } else {
                        spring.i = j
                        val springAnimationUtils = k_2.b()
                        val f = springAnimationUtils.g
                        val j2 = f
                        // The elapsed time is divided by g from k_2.b(). For example, 32 ms since
                        // the last frame with g = 2.0 gives a step of 16, and a g of 0 gives a
                        // step of 2147483647.
                        val j3 = if (j2 == 0.0f) 2147483647L else ((j - l2) / j2).toLong()
                        var z = false
                        // When o is set, the animation ends at once: a pending n is first moved
                        // into m.i, then b jumps to m.i with a of 0.
                        if (spring.o) {
                            val f2 = spring.n
                            // An n of Float.MAX_VALUE means nothing is pending.
                            if (f2 != Float.MAX_VALUE) {
                                val dynamicAnimation2 = spring.m
                                dynamicAnimation2.i = f2.toDouble()
                                spring.n = Float.MAX_VALUE
                            }
                            spring.b = spring.m.i.toFloat()
                            spring.a = 0.0f
                            spring.o = false
                            z = true
                        } else {
                            if (spring.n != Float.MAX_VALUE) {
                                val springForce4 = spring.m
                                val f5 = spring.b
                                val f6 = spring.a
                                // With a pending n, the step is split in two. The first half runs
                                // toward the old m.i, then m.i takes n and the second half starts
                                // from the midpoint state. The halving is on a Long, so a step of
                                // 17 runs as two steps of 8.
                                val dynamicAnimation3 = j3 / 2
                                val c2 = springForce4.c(f5, f6, dynamicAnimation3)
                                val springForce5 = spring.m
                                springForce5.i = spring.n.toDouble()
                                spring.n = Float.MAX_VALUE
                                val c3 = springForce5.c(c2.a, c2.b, dynamicAnimation3)
                                spring.b = c3.a
                                spring.a = c3.b
                            } else {
                                val c4 = spring.m.c(spring.b, spring.a, j3)
                                spring.b = c4.a
                                spring.a = c4.b
                            }
                            // b is held inside the range from h to g. For example, with h = 0 and
                            // g = 100, a value of 120 becomes 100.
                            spring.b = Math.min(Math.max(spring.b, spring.h), spring.g)
                            val f7 = spring.b
                            val f8 = spring.a
                            val springForce6 = spring.m
                            // The animation ends only when |a| is under m.e and the distance to
                            // m.i is under m.d. Then b snaps to m.i and a becomes 0.
                            if (Math.abs(f8) < springForce6.e) {
                                val abs2 = Math.abs(f7 - springForce6.i.toFloat())
                                if (abs2 < springForce6.d) {
                                    spring.b = spring.m.i.toFloat()
                                    spring.a = 0.0f
                                    z = true
                                }
                            }
                        }
                        // This second clamp covers the o branch, which skipped the clamp above.
                        spring.b = Math.max(Math.min(spring.b, spring.g), spring.h)
                        // c receives the clamped b on every frame, including the last one.
                        spring.c(spring.b)
                        if (z) {
                            val arrayList2 = spring.k
                            spring.f = false
                            val instance: d_2 = k_2.b()
                            instance.a.remove(spring)
                            val arrayList3 = instance.b
                            val indexOf = arrayList3.indexOf(spring)
                            if (indexOf >= 0) {
                                // Setting the slot to null instead of removing it keeps later
                                // indices in instance.b unchanged during iteration, and f asks for
                                // a compaction after the loop.
                                arrayList3.set(indexOf, null)
                                instance.f = true
                            }
                            // Clearing i and c means the next run of this animation takes the i ==
                            // 0 path above.
                            spring.i = 0L
                            spring.c = false
                            var i2 = 0
                            // Each non-null entry of k is cast to w_2 and given the final b.
                            // Entries set to null are skipped here.
                            while (true) {
                                if (i2 >= arrayList2.size) {
                                    break
                                }
                                if (arrayList2.get(i2) != null) {
                                    val onAnimationEndListener = arrayList2.get(i2) as h
                                    val f9 = spring.b
                                    (onAnimationEndListener as w_2).a(f9)
                                }
                                i2++
                            }
                            // Removing from the end backwards means each removal shifts only
                            // entries that have already been checked.
                            for (i4 in arrayList2.size - 1 downTo 0) {
                                if (arrayList2.get(i4) == null) {
                                    arrayList2.removeAt(i4)
                                }
                            }
                        }
                    }
                }
                // Compaction runs once per pass, after iteration, and walks backwards for the same
                // reason.
                if (c.f) {
                    for (i5 in arrayList.size - 1 downTo 0) {
                        if (arrayList.get(i5) == null) {
                            arrayList.removeAt(i5)
                        }
                    }
                    // When no animations remain on API 33 or higher, the duration-scale listener
                    // is unregistered and its holder is cleared.
                    if (arrayList.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val durationScaleProvider = c.h
                        ValueAnimator.unregisterDurationScaleChangeListener(durationScaleProvider.primary as b_2)
                        durationScaleProvider.primary = null
                    }
                    c.f = false
                }
                // Another frame callback is posted only while animations remain, so the cycle
                // stops by itself once the list is empty.
                if (arrayList.size > 0) {
                    val choreographer = c.e
                    val frameCallback = c.d
                    (choreographer.primary as Choreographer).postFrameCallback(c_2(frameCallback))
                }
            }
            1->{
                val b1 = b as m0_2
                val f = b1.f
                // ON_PAUSE is sent before ON_STOP. Because c is set first, a run in which both b
                // and a are 0 sends both events in that order.
                if (b1.b == 0) {
                    val b2 = b1
                    b2.c = true
                    f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (b1.a == 0 && b1.c) {
                    f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    b1.d = true
                }
            }
            2->{
                val b = this.b as e32
                val ev = NetworkCallbackHandler(b, 1)
                // checkNotNull throws if the connectivity service is null. That failure, and any
                // failure of registration, is caught and dropped, and no callback is registered.
                try {
                    (Preconditions.checkNotNull(b.a.getSystemService("connectivity")) as ConnectivityManager).registerDefaultNetworkCallback(ev)
                } catch (e2: Throwable) {
                }
            }
            3->{
                val b = this.b as ew1
                // Holding b's lock makes the check of d and the view add one step for any other
                // code that locks b.
                synchronized(b) {
                    // Nothing is done once d is set.
                    if (!b.d.get()) {
                        val b2: View? = b.b_3
                        if (b2 != null) {
                            val context: Context? = b2.context
                            if (context != null) {
                                // The filler view is created once and then reused. The values -1
                                // and 0 request full width and zero height.
                                if (b.e == null) {
                                    val view = android.view.View(context)
                                    view.layoutParams = FrameLayout.LayoutParams(-1, 0)
                                    b.e = view
                                }
                                val rootContainer: BaseAdAssetViewContainer? = b.b_3
                                val filler: View? = b.e
                                // The parent check keeps the filler from being added again to the
                                // container that already holds it.
                                if (rootContainer != filler?.parent) {
                                    val spaceReservingContainer: ViewGroup? = b.b_3
                                    spaceReservingContainer?.addView(b.e)
                                }
                            }
                        }
                    }
                }
            }
            4->{
                val b = this.b as mk2
                val b2 = b.a.get() as wl3?
                val delayMillis = b.e
                // A positive delay runs job 6 on b2 later through its e, and a zero or negative
                // delay calls b2.a() now, so both paths end in a(). b2!! throws
                // NullPointerException when a.get() yields null.
                if (delayMillis > 0) {
                    val handler = b2!!.e
                    handler.a(AppRunnable(b2,6), delayMillis)
                } else {
                    b2!!.a()
                }
            }
            5->{
                (b as HttpURLConnection).disconnect()
            }
            6->{
                val b = this.b as wl3
                // This is the same call as the immediate branch of job 4.
                b.a()
            }
            7->{
                val b = this.b as yn3
                val xn = xn3(b)
                // A null service or any failure to start watching is caught and dropped.
                try {
                    (Preconditions.checkNotNull(b.b.getSystemService("appops")) as AppOpsManager).startWatchingActive(yn3.h, b.c, xn)
                } catch (e3: Throwable) {
                }
            }
            8->{
                val b = this.b as ChildItemClickListener
                val runnable = b.runnable
                // The runnable runs once and is then cleared, so later runs do nothing. If it
                // throws, it is not cleared.
                if (runnable != null) {
                    runnable.run()
                    b.runnable = null
                }
            }
            // Jobs 9 to 27 each pass b to one static call on the class it was cast to.
            9->{
                val b = this.b as ScheduledAction
                ScheduledAction.perform(b)
            }
            10->{
                val b = this.b as ByteArrayInputStream
                StreamHelper.process(b)
            }
            11->{
                val b = this.b as b0_2
                b.c()
            }
            12->{
                val b = this.b as FlushReason
                AppEventQueue.b(b)
            }
            13->{
                val b = this.b  as Bundle
                UserDataStore.a(b)
            }
            14->{
                val b = this.b  as GraphRequest
                AppEventsConversionsAPITransformerWebRequests.a(b)
            }
            15->{
                val b = this.b as CodelessMatcher
                CodelessMatcher.a(b)
            }
            16->{
                val b = this.b as CancellationTokenSource
                CancellationTokenSource.b(b)
            }
            17->{
                val b = this.b as TaskCompletionSource<*>
                Task.f(b)
            }
            18->{
                val b = this.b  as FacebookWebFallbackDialog
                FacebookWebFallbackDialog.d(b)
            }
            19->{
                val b = this.b as FetchedAppGateKeepersManager.Callback
                FetchedAppGateKeepersManager.b(b)
            }
            20->{
                val b = this.b as FetchedAppSettingsManager.FetchedAppSettingsCallback
                FetchedAppSettingsManager.b(b)
            }
            21->{
                val b = this.b as Array<File>
                FileLruCache.a(b)
            }
            22->{
                val b = this.b as FileLruCache
                FileLruCache.b(b)
            }
            23->{
                val b = this.b as DeviceAuthDialog
                DeviceAuthDialog.k(b)
            }
            24->{
                val b = this.b as ToolTipPopup
                ToolTipPopup.a(b)
            }
            25->{
                val b = this.b as WorkInitializer
                WorkInitializer.b(b)
            }
            26->{
                val b = this.b as MaterialButton
                MaterialButton.a(b)
            }
            27->{
                val b = this.b as CarouselLayoutManager
                CarouselLayoutManager.d(b)
            }
            28->{
                val b = this.b as MaterialBackOrchestrator
                b.startListeningForBackCallbacksWithPriorityOverlay()
            }
            else->{
                // Any a not listed above, including negative values, lands here and expects a
                // ForegroundNotifier.
                val b = this.b as ForegroundNotifier
                ForegroundNotifier.a(b)
            }
        }
    }
}
