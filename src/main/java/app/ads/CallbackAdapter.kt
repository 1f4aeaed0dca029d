/*
 * Implements many unrelated callback interfaces and forwards each callback to target, cast to the
 * type that handler expects. For callbacks with several handlers (accept, execute, handle,
 * GraphResponse onCompleted, run and Task then), kind picks the branch, and the last branch takes
 * every kind not listed. The other callbacks ignore kind. The input-content method a builds a
 * ContentInfo from the committed content and passes it on with the target view. Casting target or
 * the argument to the wrong type throws ClassCastException, so each instance works only for the
 * callback its kind was created for.
 */
package app.ads

import ads_mobile_sdk.f01
import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.JsonObject
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import java.util.concurrent.CountDownLatch

/** Forwards callbacks of several libraries to [target]; [kind] selects the handler that is called. */
class CallbackAdapter(val target: Any?, val kind: Int) :
  OnUserEarnedRewardListener,
  aa.j_2<Any?>,
  DaemonRequest.Callback,
  LoginClient.OnCompletedListener,
  e.a_2<Any?>,
  ImageRequest.Callback,
  SynchronizationGuard.CriticalSection<Any?>,
  a1.b0_2,
  MaterialShapeDrawable.OnCornerSizeChangeListener,
  CanvasCompat.CanvasOperation,
  Deferred.DeferredHandler<Any?>,
  Continuation<Any?, Any?>,
  kg.f_2<Any?>,
  kg.o_2<Any?>,
  SuccessContinuation<Any?, Any?> {

  /** Commits the given input content to the target view; returns whether it was accepted. */
  fun a(inputContentInfo: v8.b_2, flags: Int, opts: Bundle?): Boolean {
    // The target must be the receiving view; this cast runs before any permission request.
    val view = target as androidx.appcompat.widget.b0_2
    var extras = opts
    val sdkInt = Build.VERSION.SDK_INT
    // On API 25 and above with bit 1 of flags set, requestPermission() is called first; if it throws, the content
    // is rejected before anything is committed.
    if (sdkInt >= 25 && (flags and 1) != 0) {
      try {
        (inputContentInfo.b_3 as b1.InputContentInfoCompatImpl).requestPermission()
      } catch (exception: Exception) {
        return false
      }
      // After the permission is granted, the platform InputContentInfo is added to a copy of opts,
      // or to a new Bundle when opts is null, so the caller's Bundle is left unchanged.
      val parcelable = (inputContentInfo.b_3 as b1.InputContentInfoCompatImpl).getInputContentInfo() as Parcelable
      extras = if (extras == null) Bundle() else Bundle(extras)
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    }
    val contentInfo = inputContentInfo.b_3 as b1.InputContentInfoCompatImpl
    // The clip holds one item, the content URI, with the content's description as its label.
    val clip = ClipData(contentInfo.getDescription(), ClipData.Item(contentInfo.getContentUri()))
    val builder: androidx.core.view.ContentInfoBuilder
    // API 31 and above use the v8.c_2 builder. Older versions use the compat builder, and its clip
    // and c fields are set directly. Both get the value 2.
    if (sdkInt >= 31) {
      builder = v8.c_2(clip, 2)
    } else {
      val compatBuilder = androidx.core.view.e_2(0)
      builder = compatBuilder
      compatBuilder.b_3 = clip
      compatBuilder.c = 2
    }
    builder.setLinkUri(contentInfo.g())
    builder.setExtras(extras)
    // Returns true only when c1_2.k returns null for the built content.
    return androidx.core.view.c1_2.k(view, builder.build()) == null
  }

  /**
   * Kinds 24 and 25 pick their handlers; any other kind is handled as a TestDeviceHelper campaign
   * fetch.
   */
  override fun accept(o: Any?) {
    when (kind) {
      24 -> FirebaseInAppMessaging.a(target as FirebaseInAppMessaging, o as TriggeredInAppMessage?)
      25 -> (target as AnalyticsEventsManager).updateContextualTriggers(o as FetchEligibleCampaignsResponse?)
      else -> (target as TestDeviceHelper).processCampaignFetch(o as FetchEligibleCampaignsResponse?)
    }
  }

  /**
   * Critical-section body: kinds 10 to 12 pick the event store, metrics store or uploader call.
   * Any other kind runs the WorkInitializer helper, and its result is returned as is.
   */
  override fun execute(): Any? =
    when (kind) {
      10 -> (target as EventStore).cleanUp()
      11 -> (target as ClientHealthMetricsStore).loadClientMetrics()
      12 -> Uploader.c(target as Uploader)
      else -> WorkInitializer.a(target as WorkInitializer)
    }

  /**
   * Ignores kind; target must be a Function1, and the value an ActivityResult or null.
   */
  override fun f(o: Any?) {
    LoginFragment.f(target as Function1<*, *>, o as ActivityResult?)
  }

  /**
   * Ignores kind and returns what com.bumptech.glide.b_2 produces from target.
   */
  override fun get(): Any? {
    val glide = target as com.bumptech.glide.c_2
    return com.bumptech.glide.b_2(glide)
  }

  /**
   * Kind 18 uses the native component proxy, and kind 19 casts target to
   * CrashlyticsRemoteConfigListener; any other kind goes to ProxyAnalyticsConnector.
   */
  override fun handle(provider: Provider<Any?>) {
    when (kind) {
      18 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
      19 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
      else -> ProxyAnalyticsConnector.a(target as ProxyAnalyticsConnector, provider)
    }
  }

  /**
   * Kinds 4 and 5 select the choose and create dialogs; every other kind goes to
   * ContextSwitchDialog.
   */
  override fun onCompleted(response: GraphResponse?) {
    when (kind) {
      4 -> ContextChooseDialog.a(target as ContextChooseDialog, response)
      5 -> ContextCreateDialog.a(target as ContextCreateDialog, response)
      else -> ContextSwitchDialog.a(target as ContextSwitchDialog, response)
    }
  }

  override fun onCornerSizeChange(diff: Float) {
    MaterialButton.b(target as MaterialButton, diff)
  }

  /**
   * Builds a JSON event with category, event name, object id, reward amount and reward type. The
   * object id is read from owner.b, and the finished object is passed to a on owner.c.
   */
  override fun onUserEarnedReward(rewardItem: RewardItem) {
    val owner = target as f01
    val reporter = owner.c
    val objectId = owner.b
    val event = JsonObject()
    event.addProperty("eventCategory", "rewarded")
    event.addProperty("event", "onUserEarnedReward")
    event.addProperty("objectId", objectId)
    event.addProperty("rewardAmount", rewardItem.amount)
    event.addProperty("rewardType", rewardItem.type)
    reporter.a(event)
  }

  /**
   * The arguments are ignored; only the view is passed on, and the helper's Boolean is returned.
   */
  override fun perform(view: View, arguments: a1.t_2?): Boolean {
    return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
  }

  /**
   * Kind 16 draws through MaskableFrameLayout; any other kind draws through NavigationView.
   */
  override fun run(canvas: Canvas) {
    when (kind) {
      16 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
      else -> NavigationView.a(target as NavigationView, canvas)
    }
  }

  /**
   * Here target is a String or null, and it is passed with the content to the stream manager's
   * test.
   */
  override fun test(o: Any?): Boolean {
    return InAppMessageStreamManager.j(target as String?, o as CampaignProto.ThickContent?)
  }

  /**
   * SuccessContinuation overload: target is the fetch response, and result is the config
   * container.
   */
  override fun then(result: Any?): Task<Any?> {
    return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer?)
  }

  override fun onCompleted(response: ImageResponse?) {
    ProfilePictureView.a(target as ProfilePictureView, response)
  }

  /**
   * Continuation overload: kinds 20 to 22 pick their handlers, and any other kind casts target to
   * a SuccessContinuation for CrashlyticsWorker.e.
   */
  override fun then(task: Task<Any?>): Any? =
    when (kind) {
      20 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
      21 -> Utils.a(target as CountDownLatch, task)
      22 -> CrashlyticsWorker.d(target as Runnable, task)
      else -> CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
    }

  /**
   * Login result callback that ignores kind.
   */
  override fun onCompleted(result: LoginClient.Result) {
    LoginFragment.g(target as LoginFragment, result)
  }
}
