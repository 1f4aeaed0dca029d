/*
 * Runs one of nine unrelated jobs as a Callable, with kind choosing the job and with target and
 * argument cast to the types that job needs. Kind 0 serializes collected signals from a g43 engine
 * into a string, kind 1 hands a k43 factory a state map to turn into a result, kind 2 writes a
 * value to a file through a temporary copy, and kind 3 looks up a Method by reflection. Kind 4
 * loads a Lottie composition, and kinds 5 to 7 call Firebase Remote Config. Any other kind applies
 * a work item's status and reports whether it was rescheduled.
 */
package app.ads

import ads_mobile_sdk.dj0
import ads_mobile_sdk.f63
import ads_mobile_sdk.fl0
import ads_mobile_sdk.g43
import ads_mobile_sdk.k43
import ads_mobile_sdk.mm0
import ads_mobile_sdk.n83
import ads_mobile_sdk.rp1

import android.content.Context

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.google.common.io.Files
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer

import signals.SignalEngine

import androidx.work.ListenableWorker.Result.Failure
import androidx.work.WorkInfo.State
import androidx.work.ListenableWorker.Result.Success

import workimpl.Cancel
import workimpl.Interrupted
import workimpl.Retry
import workimpl.WorkRunner
import workimpl.WorkStatus

import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Callable<Any?> {

    @Throws(TaskException::class, TaskFailedException::class, IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val source = target as g43
                val context = argument as Context
                val engine = source.a.a()
                var signals: String?
                if (engine == null) {
                    // A missing engine is reported with EVENT_ID_DG_ENGINE_NULL_HANDLE and yields
                    // an empty string rather than an exception.
                    source.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_HANDLE)
                    signals = ""
                } else {
                    // Holding the engine's lock makes the contributor pass, serialization and
                    // optional clear run as one step across concurrent calls on the same engine.
                    synchronized(engine) {
                        val collector = engine.collector as dj0
                        val registry = collector.b
                        val map = HashMap<Any?, Any?>()
                        // Contributors from registry.a fill the map before collector.a sees it.
                        // The keys f, ctx and aid are written afterwards, so they replace any
                        // contributor value under those keys; for example, a contributor's f
                        // becomes q.
                        for (contributor in registry.a as Set<SignalContributor>) {
                            contributor.contribute(map)
                        }
                        collector.a(map)
                        map["f"] = "q"
                        map["ctx"] = context
                        map["aid"] = null
                        val bytes = engine.serialize(map)
                        if (engine.clearsSignals) {
                            map.clear()
                        }
                        signals = SignalEngine.encode(bytes)
                    }
                    // A null encoding is also reported and replaced by an empty string, so kind 0
                    // never returns null.
                    if (signals == null) {
                        source.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS)
                        signals = ""
                    }
                }
                return signals
            }
            1 -> {
                val factory = target as k43
                val context = argument as Context
                val map = HashMap<Any?, Any?>()
                factory.g.a(
                    fl0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE,
                    androidx.fragment.app.ComposeStateStep(factory, 2, map, context)
                )
                // a_4 reads the same map only after factory.g.a returns, and the map is cleared
                // once a_4 has produced its result.
                val result = factory.a_4(map)
                map.clear()
                return result
            }
            2 -> {
                val cache = target as mm0
                val value = argument
                synchronized(cache) {
                    Files.createParentDirs(cache.a)
                    // The temp file sits beside the target with .temp appended, for example
                    // data.bin.temp for data.bin. A failed write therefore never reaches the
                    // target, because the rename is skipped.
                    val temp = File(cache.a.parent, "${cache.a.name}.temp")
                    try {
                        temp.outputStream().use {
                            cache.c.a(value, it)
                        }
                        // A false from renameTo is raised as an IOException, so the catch below
                        // deletes the temp file and rethrows.
                        if (!temp.renameTo(cache.a)) {
                            throw IOException("Failed to rename file.")
                        }
                    } catch (e: IOException) {
                        temp.delete()
                        throw e
                    }
                }
                return null
            }
            3 -> {
                val loader = target as rp1
                val spec = argument as f63
                val classLoader = loader.l
                val key = loader.k
                val className = spec.a
                val methodName = spec.b
                val parameterTypes = spec.c
                try {
                    // Both names go through n83.a with loader.k and become strings in the n83.a
                    // charset. The class is then loaded with loader.l, and the method is found
                    // using the parameter types in spec.c.
                    val classBytes = n83.a(className, key)
                    val charset = n83.a
                    val type = classLoader.loadClass(String(classBytes, charset))
                    val methodBytes = n83.a(methodName, key)
                    return type.getMethod(String(methodBytes, charset), *parameterTypes)
                } catch (e: DecodeException) {
                    throw IllegalStateException(e)
                } catch (e: ClassNotFoundException) {
                    throw IllegalStateException(e)
                } catch (e: NoSuchMethodException) {
                    throw IllegalStateException(e)
                } catch (e: NullPointerException) {
                    throw IllegalStateException(e)
                }
            }
            4 -> {
                val view = target as LottieAnimationView
                val assetName = argument as String
                // When view.j is set, the composition uses the cache key asset_ plus the name, for
                // example asset_intro.json for intro.json; otherwise the key is null.
                return if (view.j) {
                    LottieCompositionFactory.fromAsset(view.context, assetName, "asset_$assetName")
                } else {
                    LottieCompositionFactory.fromAsset(view.context, assetName, null)
                }
            }
            // Kinds 5 to 7 return the Task from each Firebase call without waiting for it.
            5 -> return (target as FirebaseRemoteConfig).setCustomSignals(argument as CustomSignals)
            6 -> return (target as FirebaseRemoteConfig).setConfigSettingsAsync(argument as FirebaseRemoteConfigSettings)
            7 -> return (target as ConfigCacheClient).put(argument as ConfigContainer)
            else -> {
                // target holds the work status and argument holds the runner. needsReschedule
                // starts true and is cleared wherever the work is settled, and only Retry and
                // Interrupted copy it into rescheduled, so Cancel always returns false.
                val status = target as WorkStatus
                val runner = argument as WorkRunner
                val id = runner.workSpecId
                val dao = runner.workSpecDao
                val workSpec = runner.workSpec
                var needsReschedule = true
                var rescheduled = false
                when (status) {
                    is Retry -> {
                        val result = status.result
                        val state = dao.getState(id)
                        // Progress for id is deleted before the state is checked, whatever that
                        // state turns out to be.
                        runner.database.workProgressDao().delete(id)
                        if (state != null) {
                            // Only a RUNNING item applies the worker's result. An unfinished state
                            // other than RUNNING, such as ENQUEUED, is rescheduled and returns
                            // true; a finished or null state returns false.
                            if (state == State.RUNNING) {
                                if (result is Success) {
                                    // Periodic work goes through resetPeriodic instead of being
                                    // marked SUCCEEDED with output data.
                                    if (workSpec.isPeriodic) {
                                        runner.resetPeriodic()
                                    } else {
                                        dao.setState(State.SUCCEEDED, id)
                                        dao.setOutput(id, result.outputData)
                                        val currentTimeMillis = System.currentTimeMillis()
                                        val dependencyDao = runner.dependencyDao
                                        // Enqueue dependents whose prerequisites are now all complete.
                                        for (dependent in dependencyDao.getDependentWorkIds(id)) {
                                            // A dependent is enqueued only if it is still BLOCKED
                                            // and all its prerequisites are complete, and every
                                            // enqueued one gets the single time read before the
                                            // loop.
                                            if (dao.getState(dependent) == State.BLOCKED &&
                                                dependencyDao.hasCompletedAllPrerequisites(dependent)
                                            ) {
                                                dao.setState(State.ENQUEUED, dependent)
                                                dao.setLastEnqueueTime(dependent, currentTimeMillis)
                                            }
                                        }
                                    }
                                    needsReschedule = false
                                } else if (result is androidx.work.ListenableWorker.Result.Retry) {
                                    // A Retry result leaves needsReschedule true, so the call
                                    // returns true.
                                    runner.reschedule(-256)
                                } else {
                                    // Any result other than Success or Retry counts as failure:
                                    // periodic work is reset and one-time work goes to setFailed.
                                    if (workSpec.isPeriodic) {
                                        runner.resetPeriodic()
                                    } else {
                                        runner.setFailed(result)
                                    }
                                    needsReschedule = false
                                }
                            } else if (!state.isFinished) {
                                runner.reschedule(-512)
                            } else {
                                needsReschedule = false
                            }
                        } else {
                            needsReschedule = false
                        }
                        rescheduled = needsReschedule
                    }
                    is Cancel -> {
                        val result = status.result
                        if (workSpec.isPeriodic) {
                            runner.resetPeriodic()
                        } else {
                            runner.setFailed(result)
                        }
                    }
                    is Interrupted -> {
                        val reason = status.reason
                        // Only an explicit true backs off with the interruption reason and returns
                        // true. Anything else re-enqueues an unfinished item with the reason
                        // recorded, also returning true, while a finished or null state returns
                        // false.
                        if (workSpec.backOffOnSystemInterruptions == true) {
                            runner.reschedule(reason)
                        } else {
                            val state = dao.getState(id)
                            if (state != null && !state.isFinished) {
                                dao.setState(State.ENQUEUED, id)
                                dao.setStopReason(id, reason)
                                dao.markWorkSpecScheduled(id, -1L)
                            } else {
                                needsReschedule = false
                            }
                        }
                        rescheduled = needsReschedule
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return rescheduled
            }
        }
    }
}
