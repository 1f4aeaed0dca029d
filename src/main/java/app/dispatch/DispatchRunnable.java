/*
 * Packs many small, unrelated actions into one Runnable that can be posted to executors, handlers
 * or views. The kind chosen at construction picks the branch of run(), and target and argument
 * carry that branch's inputs, cast back to the types the branch expects. The branches cover loader
 * results, event queueing, billing timeout fallbacks, listener fan-out, work scheduling, thread
 * setup, activity recreation, WebView scripting, reactive signals and a bounded dispatcher's task
 * loop. Nothing checks that kind matches the field types, so a mismatch shows up as a
 * ClassCastException inside run().
 */
package app.dispatch;

import threading.ThreadChecks;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import app.ads.DispatchCallback;
import app.ads.StringUtils;

import billing.ActionRunner;
import billing.BillingLifecycleObserver;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;

import app.dispatch4.StateObservable;
import app.dispatch4.StateSnapshot;
import app.dispatch4.TaskDispatcher;

import activity.ActivityCallback;
import activity.ActivityHandler;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.work.impl.constraints.WorkConstraintsTrackerKt;

import dispatching.BoundedDispatcher;
import dispatching.DispatchHelpers;

import drawing.FirstDrawListener;

import events.EventWriter;

import executors.StrictThreadFactory;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import functions.StateCallback;

import records.EventRecord;

import recreate.RecreationCallbacks;
import recreate.RecreationHelper;

import serial.SerialExecutor;

import signals.Signal;

import startup.StartupTracker;

import tabs.TabsCallbackProxy;

import app.content.ui.ArticleFragment;
import app.content.ui.ArticleVideoBridge;
import app.content.ui.ScriptResultCallback;
import app.content.ui.WebViewTask;

import kotlinx.coroutines.Job;
import coroutines.CompletionState;
import coroutines.ContinuationHandle;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import results.ResultEvent;

import reactive.ScheduledObserver;
import reactive.SignalEnvelope;
import reactive.SignalQueue;
import reactive.SubscribeAction;
import reactive.SubscribeObserver;

import scheduling.ConstraintScheduler;

import tasks.PendingTask;
import tasks.TaskRegistry;

import web.WebViewLoader;

import androidx.work.Logger;

import workprocess.WorkProcessor;
import workprocess.WorkWrapper;

import workschedule.DelayedScheduler;

public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    /**
     * Not final because drainQueue writes each next task into it, so re-dispatching this instance
     * resumes with that task.
     */
    public Object argument;

    /**
     * Stores the three values as given; kind 24, for example, expects a BoundedDispatcher target
     * and a Runnable argument.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Runs queued tasks in turn; after 16 in a row it hands itself back to the dispatcher if one is needed.
    private final void drainQueue() {
        // Any throwable that escapes the loop, including one from nextTask or dispatch, decrements
        // RUNNING_WORKERS under the dispatcher's lock before it is rethrown, so this worker's slot
        // is given back.
        try {
            int i = 0;
            while (true) {
                try {
                    ((Runnable) this.argument).run();
                } catch (Throwable th) {
                    // A failing task goes to the coroutine exception handler with an empty
                    // context, and the loop goes on, so one bad task does not stop the tasks
                    // queued behind it.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                }
                Runnable next = ((BoundedDispatcher) this.target).nextTask();
                // An empty queue ends the loop normally; only the exception path touches
                // RUNNING_WORKERS here.
                if (next == null) {
                    return;
                }
                this.argument = next;
                i++;
                // i is never reset, so the yield check runs after the 16th follow-on task and
                // after every task after that. If the dispatcher needs a dispatch, this runnable,
                // now holding the next task, is re-queued and the thread is released; otherwise
                // the loop carries on.
                if (i >= 16) {
                    BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.target;
                    if (DispatchHelpers.isDispatchNeeded(boundedDispatcher.dispatcher, boundedDispatcher)) {
                        BoundedDispatcher boundedDispatcher2 = (BoundedDispatcher) this.target;
                        DispatchHelpers.dispatch(boundedDispatcher2.dispatcher, boundedDispatcher2, this);
                        return;
                    }
                }
            }
        } catch (Throwable th2) {
            BoundedDispatcher boundedDispatcher3 = (BoundedDispatcher) this.target;
            synchronized (boundedDispatcher3.lock) {
                BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(boundedDispatcher3);
            }
            throw th2;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkSpec workSpec = null;
        // Kinds 0 to 28 have explicit cases; any other value falls to default, including 29, which
        // the WebViewLoader constructor sets.
        switch (this.kind) {
            case 0:
                LoadTask loadTask = (LoadTask) this.target;
                Object result = this.argument;
                // The cancelled flag picks which loader callback gets the result, and status
                // becomes 3 afterwards in both cases.
                if (loadTask.cancelled.get()) {
                    loadTask.loader.dispatchOnCancelled(loadTask, result);
                } else {
                    loadTask.loader.dispatchOnLoadComplete(loadTask, result);
                }
                loadTask.status = 3;
                return;
            case 1:
                try {
                    ((EventWriter) this.target).queue.put((EventRecord) this.argument);
                } catch (InterruptedException unused) {
                    // If put is interrupted while it blocks, the record is dropped and the
                    // interrupt flag is set again for later code on this thread.
                    Thread.currentThread().interrupt();
                }
                return;
            case 2:
                c_2 billingClient = (c_2) this.argument;
                AcknowledgePurchaseResponseListener actionRunner = (AcknowledgePurchaseResponseListener) this.target;
                // Kinds 2, 5 and 6 share one shape: the client gets a code (3, 7 or 9
                // respectively) together with g0_2.k and EXECUTE_ASYNC_TIMEOUT, then the listener
                // is answered with that same result, plus zzbw.zzk() where the callback takes a
                // second value.
                zzjd timeoutReason = zzjd.EXECUTE_ASYNC_TIMEOUT;
                BillingResult timeoutResult = g0_2.k;
                billingClient.z(3, timeoutResult, timeoutReason);
                actionRunner.onAcknowledgePurchaseResponse(timeoutResult);
                return;
            case 3:
                c_2 billingClient2 = (c_2) this.argument;
                BillingResult billingResult = (BillingResult) this.target;
                // When billingClient2.f.c is null, the result is only logged and is not delivered
                // anywhere.
                if (billingClient2.f.c != null) {
                    ((BillingLifecycleObserver) billingClient2.f.c).onPurchasesUpdated(billingResult, null);
                    return;
                } else {
                    zzc.zzo("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 4:
                Future future = (Future) this.argument;
                // A future that has already finished or been cancelled is left alone. Otherwise it
                // is cancelled with interruption, the timeout is logged, and the optional target
                // runnable runs as the fallback.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) this.target;
                future.cancel(true);
                zzc.zzo("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 5:
                c_2 billingClient3 = (c_2) this.argument;
                BillingLifecycleObserver billingLifecycleObserver = (BillingLifecycleObserver) this.target;
                zzjd timeoutReason2 = zzjd.EXECUTE_ASYNC_TIMEOUT;
                BillingResult timeoutResult2 = g0_2.k;
                billingClient3.z(7, timeoutResult2, timeoutReason2);
                billingLifecycleObserver.onProductDetailsResponse(timeoutResult2, zzbw.zzk());
                return;
            case 6:
                c_2 billingClient4 = (c_2) this.argument;
                PurchasesResponseListener dispatchCallback = (PurchasesResponseListener) this.target;
                zzjd timeoutReason3 = zzjd.EXECUTE_ASYNC_TIMEOUT;
                BillingResult timeoutResult3 = g0_2.k;
                billingClient4.z(9, timeoutResult3, timeoutReason3);
                dispatchCallback.onQueryPurchasesResponse(timeoutResult3, zzbw.zzk());
                return;
            case 7:
                // Reads the latest snapshot stored in the reference that the StateObservable
                // constructor created; null means none has been stored yet, and no listener is
                // called. Each listener gets the same snapshot, in iteration order.
                StateSnapshot snapshot = (StateSnapshot) ((AtomicReference) this.argument).get();
                if (snapshot != null) {
                    Iterator it = ((StateObservable) this.target).listeners.iterator();
                    while (it.hasNext()) {
                        ((StateCallback) it.next()).invoke(snapshot);
                    }
                    return;
                }
                return;
            case 8:
                Logger logger = Logger.get();
                Object pendingSpec = this.argument;
                int level = DelayedScheduler.logLevel;
                // The one spec is wrapped in a one-element array because schedule takes an array.
                WorkSpec[] workSpecArr = {(WorkSpec) pendingSpec};
                logger.getClass();
                ((DelayedScheduler) this.target).scheduler.schedule(workSpecArr);
                return;
            case 9:
                StrictThreadFactory threadFactory = (StrictThreadFactory) this.target;
                // The policy is per thread, so it has to be set here on the worker thread before
                // the task runs; with it set, any network access on this thread kills the process.
                if (threadFactory.strictMode) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.argument).run();
                    return;
                } catch (Throwable th) {
                    ((GlideExecutor.UncaughtThrowableStrategy) threadFactory.errorHandler).handle(th);
                    return;
                }
            case 10:
                ((RecreationCallbacks) this.target).token = this.argument;
                return;
            case 11:
                ((Application) this.argument).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            case 12:
                Object token = this.target;
                Object activityThread = this.argument;
                try {
                    // Prefers the reflected stop method that takes a reason string and falls back
                    // to the variant without one; both receive the token and FALSE.
                    Method method = RecreationHelper.stopWithReason;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        RecreationHelper.stopWithoutReason.invoke(activityThread, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses, other messages and every other throwable from the
                    // reflective call are swallowed, so the caller keeps running.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 13:
                ((TabsCallbackProxy) this.target).callback.onMessageChannelReady((Bundle) this.argument);
                return;
            case 14:
                ArticleFragment articleFragment = (ArticleFragment) this.target;
                WebView webView = (WebView) this.argument;
                // The script task is posted only while the fragment is visible and the view
                // exists; posting defers it to the view's message queue.
                if (articleFragment.visible && webView != null) {
                    webView.post(new WebViewTask(webView, 0));
                    return;
                }
                return;
            case 15:
                String str = (String) this.argument;
                // The name is placed inside single-quoted JavaScript strings.
                String escaped = str == null ? null : str.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // When bodyWebView is null, nothing runs. Otherwise the script takes the first
                // element with that name, falls back to the element with that id, and returns its
                // document offset, or -1 if neither exists. For example, a top of 200 at scrollY
                // 500 gives 700. The result goes to a ScriptResultCallback built with this
                // runnable and 2.
                WebView webView2 = ((ArticleVideoBridge) this.target).fragment.bodyWebView;
                if (webView2 != null) {
                    webView2.evaluateJavascript(StringUtils.concat("(function() {  var el = document.getElementsByName('", escaped, "')[0];  if (!el) {    el = document.getElementById('", escaped, "');  }  return el ? (el.getBoundingClientRect().top + window.scrollY) : -1;})()"), new ScriptResultCallback(this, 2));
                    return;
                }
                return;
            case 16:
                ((ContinuationHandle) this.target).complete((CompletionState) this.argument);
                return;
            case 17:
                // The spec is read under the processor's lock, and that lock is released before
                // the scheduler's lock is taken, so this branch never holds both at once.
                WorkProcessor processor = ((ConstraintScheduler) this.target).workRunner.processor;
                String workId = (String) this.argument;
                synchronized (processor.lock) {
                    WorkWrapper wrapper = processor.findWork(workId);
                    if (wrapper != null) {
                        workSpec = wrapper.workSpec;
                    }
                }
                // Work that the processor no longer knows, or that has no constraints, is not
                // tracked.
                if (workSpec == null || !workSpec.hasConstraints()) {
                    return;
                }
                synchronized (((ConstraintScheduler) this.target).lock) {
                    ((ConstraintScheduler) this.target).trackedSpecs.put(WorkSpecKt.generationalId(workSpec), workSpec);
                    ConstraintScheduler scheduler = (ConstraintScheduler) this.target;
                    Job job = WorkConstraintsTrackerKt.listen(scheduler.tracker, workSpec, (CoroutineDispatcher) ((androidx.viewpager2.widget.k_2) scheduler.executorHolder).c, scheduler);
                    ((ConstraintScheduler) this.target).trackedJobs.put(WorkSpecKt.generationalId(workSpec), job);
                }
                return;
            case 18:
                ActivityHandler activityHandler = (ActivityHandler) this.target;
                ResultEvent resultEvent = (ResultEvent) this.argument;
                ((ActivityCallback) activityHandler).deliver(resultEvent);
                return;
            case 19:
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    synchronized (((SerialExecutor) this.argument).lock) {
                        ((SerialExecutor) this.argument).scheduleNext();
                    }
                }
            case 20:
                ScheduledObserver scheduledObserver = (ScheduledObserver) this.target;
                try {
                    scheduledObserver.downstream.onError((Throwable) this.argument);
                    return;
                } finally {
                    scheduledObserver.worker.dispose();
                }
            case 21:
                ((ScheduledObserver) this.target).downstream.onNext(this.argument);
                return;
            case 22:
                ((SubscribeAction) this.target).source.subscribe((SubscribeObserver) this.argument);
                return;
            case 23:
                SignalQueue signalQueue = (SignalQueue) this.target;
                Signal signal = (Signal) this.argument;
                // The signal is queued first; drain() runs only when enterDrain() returns true,
                // and otherwise the queued signal waits for a later drain.
                signalQueue.queue.offer(new SignalEnvelope(signal, false));
                if (signalQueue.enterDrain()) {
                    signalQueue.drain();
                    return;
                }
                return;
            case 24:
                drainQueue();
                return;
            case 25:
                StartupTracker startupTracker = StartupTracker.getInstance();
                Objects.requireNonNull(startupTracker);
                // Fails on any thread but the main one, before any flag or view state is changed.
                ThreadChecks.assertMainThread();
                startupTracker.firstDrawDone.set(true);
                ((FirstDrawListener) this.target).state.finished = true;
                ((FirstDrawListener) this.target).view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) this.argument);
                ((FirstDrawListener) this.target).state.callbacks.clear();
                return;
            case 26:
                ((PendingTask) this.argument).cancelled = true;
                ((TaskRegistry) this.target).pending.remove((PendingTask) this.argument);
                return;
            case 27:
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.argument;
                Typeface typeface = (Typeface) this.target;
                FontCallback fontCallback = (FontCallback) taskDispatcher.target;
                // With a null target on the dispatcher, the typeface is dropped without any
                // callback.
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                    return;
                }
                return;
            case 28:
                ((a0_2) this.target).accept(this.argument);
                return;
            default:
                // Here target holds the string and argument holds the WebView, as the
                // WebViewLoader constructor stores them.
                WebViewLoader.load((WebView) this.argument, (String) this.target);
                return;
        }
    }

    // The flag only selects this overload; it is not stored.
    public DispatchRunnable(Object argument, int kind, Object target, boolean z) {
        // Same fields as the three-argument constructor, but the argument comes first in the
        // parameter list.
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    public DispatchRunnable(WebViewLoader loader, WebView webView, String str) {
        // 29 has no case of its own, so run() takes the default branch; the loader parameter is
        // not stored.
        kind = 29;
        this.argument = webView;
        this.target = str;
    }

    public DispatchRunnable(StateObservable observable) {
        this.kind = 7;
        this.target = observable;
        // Starts empty, so run() does nothing until a snapshot is set into this reference.
        this.argument = new AtomicReference(null);
    }
}
