/*
 * Bundles many unrelated zero-argument computations into one Function0. invoke casts target to the
 * type that kind selects and returns a flag decision, a log message, a created client or wrapper,
 * or a reflection helper. Kind 0 is the one that ClassifierDescriptorBase uses to build its
 * Supertypes. A target of the wrong type makes the cast throw ClassCastException. Any kind outside
 * 0 to 28, negatives included, falls to the last branch.
 */
package types

import ads_mobile_sdk.FlagValueKind
import ads_mobile_sdk.au2
import ads_mobile_sdk.av0
import ads_mobile_sdk.bn0
import ads_mobile_sdk.c21
import ads_mobile_sdk.dt2
import ads_mobile_sdk.ep3
import ads_mobile_sdk.eq2
import ads_mobile_sdk.AdCloseReason
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.ih1
import ads_mobile_sdk.kh3
import ads_mobile_sdk.AppSetIdLookup
import ads_mobile_sdk.ks0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.n53
import ads_mobile_sdk.nm2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.p30
import ads_mobile_sdk.qr0
import ads_mobile_sdk.s01
import ads_mobile_sdk.s8_2
import ads_mobile_sdk.tu0
import ads_mobile_sdk.u11
import ads_mobile_sdk.uq
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.xh3
import ads_mobile_sdk.yq3

import android.content.Context

import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.gms.appset.AppSet
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import com.google.gson.JsonObject

import kotlinx.coroutines.TimeoutCancellationException as CoroutineTimeoutException

import descriptors.ParameterDescriptor

import errortypes.ErrorTypeKind
import errortypes.ErrorTypes

import java.util.concurrent.CancellationException

import ads.nativeads.NativeAdBridge

import parsing.ConstantRule
import parsing.DigitsRule

import reflection.ReflectedCallable
import reflection.ReflectedProperty0
import reflection.ReflectedProperty0Getter
import reflection.ReflectedProperty1
import reflection.ReflectedProperty1Getter
import reflection.ReflectedProperty2
import reflection.ReflectedProperty2Getter
import reflection.ReflectedType
import reflection.ReflectedTypeParameter
import reflection.Reflections

import refinement.SupertypesProvider

import app.garvavan.GarvaVanFragment

import tracing.PropagatedException

import app.dispatch3.GenericWorker

/** Runs one of several small computations on [target]; [kind] selects which one. */
class DispatchLambda(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val descriptor = target as ClassifierDescriptorBase
                // Wraps the subclass's full supertype collection; the supertypes list of the new
                // Supertypes starts as its default.
                Supertypes(descriptor.getAllSupertypes())
            }

            1 -> {
                val adapterCreatorImpl = target as c21
                val config = adapterCreatorImpl.d.a()
                // Because && binds tighter than ||, the result is true either when config exists
                // and its extras hold force_use_cronet as true, or when the cronet flag call
                // returns true. That call is made only when the first part is false.
                config != null &&
                        config.extras?.getBoolean("force_use_cronet") == true ||
                        adapterCreatorImpl.a.a("gads:use_cronet_for_http_client:enabled", false, FlagValueKind.BOOLEAN) as Boolean
            }

            2 -> {
                val clientWrapper = target as ep3
                clientWrapper.e.a("gads:startup_webview_during_initialization:enabled", false, FlagValueKind.BOOLEAN) as Boolean
            }

            3 -> {
                val adapterCreatorImpl = target as p30
                val googlePlayServicesDeviceInfo = adapterCreatorImpl.g
                val malwareSignalsProvider = adapterCreatorImpl.b_3
                // With no device info, the answer comes from the fallback flag alone, and a
                // missing b_3 counts as true.
                if (googlePlayServicesDeviceInfo == null) {
                    malwareSignalsProvider == null || malwareSignalsProvider.a(
                        "gads:use_cronet_fallback_provider_for_offline_client:enabled",
                        true,
                        FlagValueKind.BOOLEAN
                    ) as Boolean
                } else {
                    // b() runs before b.get() is read, whenever b_3 is missing or the tier-manager
                    // flag is true.
                    if (malwareSignalsProvider == null || malwareSignalsProvider.a(
                            "gads:initialize_device_tier_manager_in_cronet_provider:enabled",
                            true,
                            FlagValueKind.BOOLEAN
                        ) as Boolean
                    ) {
                        googlePlayServicesDeviceInfo.b()
                    }
                    // Without b_3 the threshold is qr0.B. Otherwise the flag value is used, read
                    // as a Number and truncated by toInt.
                    val memoryThreshold = if (malwareSignalsProvider != null)
                        (malwareSignalsProvider.a("gads:cronet_fallback_device_memory_threshold", qr0.B, FlagValueKind.NUMBER) as Number).toInt()
                    else
                        qr0.B
                    // True when the stored number is at or below the threshold, so a threshold of
                    // 2 gives true for 2 and false for 3. The !! throws if get() returns null.
                    googlePlayServicesDeviceInfo.b.get()!!.getNumber() <= memoryThreshold
                }
            }

            4 -> {
                val utils = target as AppSetIdLookup
                AppSet.getClient(utils.context)
            }

            5 -> {
                val appMeasurementOnDevice = target as ks0
                appMeasurementOnDevice.G.a
            }

            6 -> {
                val clientSignals = target as uq
                "CSRB buildSdkCoreAdUrlResult: ${clientSignals}"
            }

            7 -> {
                // Keys other than params and csrb_errors are ignored. A missing params leaves the
                // empty string, and a missing csrb_errors leaves null.
                val infoObject = target as JsonObject
                var params2 = ""
                var errors2: List<String>? = null

                infoObject.entrySet().iterator()
                    .forEachRemaining {
                        when (it.key) {
                            "params" -> {
                                // asString throws when the value is a JSON object or array.
                                params2 = it.value.asString
                            }

                            "csrb_errors" -> {
                                // "a,b" becomes [a, b]. An empty string becomes a one-element list
                                // holding an empty string, not an empty list.
                                errors2 = it.value.asString.split(",")
                            }
                        }
                    }
                n53(params2, errors2)
            }

            8 -> {
                val requestSignals = target as nm2
                requestSignals.viewSignals
            }

            9 -> {
                val factory = target as s01
                HsdpDeepLinkServiceFactory.create(factory.a)
            }

            10 -> {
                val currentCountly = target as mt0
                // This branch is run only for its side effect; invoke returns Unit directly.
                currentCountly.a(AdCloseReason.CLOSE_BUTTON)

                return Unit
            }

            11 -> {
                val holderDelegate = target as NativeAdBridge
                "variations header: ${holderDelegate.holder}, ${holderDelegate.delegate}"
            }

            12 -> {
                val ex = target as Exception
                "Call to initialize WorkManager failed: ${ex}"
            }

            13 -> {
                val offset = target as Int
                "Creating Thread with priority offset ${offset}"
            }

            14 -> {
                val builder = target as u11

                val threadPoolHolder = builder.a
                // The boolean from e picks c over b, and whichever holder is chosen must return
                // non-null from get().
                val pool = if (threadPoolHolder.e.getValue() as Boolean)
                    threadPoolHolder.c.get()!!
                else
                    threadPoolHolder.b.get()!!

                val ioDispatcher = builder.c

                // Each dispatcher that is set is passed to pool.a, ioDispatcher first. Null ones
                // are skipped, and the same pool is returned either way.
                if (ioDispatcher != null) {
                    pool.a(ioDispatcher)
                }

                val blockingIoDispatcher = builder.b

                if (blockingIoDispatcher != null) {
                    pool.a(blockingIoDispatcher)
                }

                pool
            }

            15 -> {
                val builder = target as au2
                "Ad Request Signals: ${builder.t}"
            }

            16 -> {
                val flags = target as yq3
                flags.c.a("gads:use_gma_profile:enabled", false, FlagValueKind.BOOLEAN) as Boolean
            }

            17 -> {
                val adapterCreatorImpl = target as bn0
                val traceName = fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS
                val traceAttributes = kh3(
                    eq2(),
                    ih1(),
                    dt2(),
                    s8_2()
                )
                // Picks one of two trace constructions depending on whether hh3.b().a is null;
                // both use the same trace name.
                val trace = if (hh3.b().a == null) {
                    ux2.a(adapterCreatorImpl.c, traceName, emptyMap(), traceAttributes)
                } else {
                    hh3.a(traceName, emptyMap(), true)
                }
                var firebaseAnalytics: Any? = null
                // use closes the trace when the block ends, including when it throws.
                trace.use {
                    try {
                        try {
                            adapterCreatorImpl.d.let {
                                if (it.a("gads:firebase_analytics_integration:enabled", true, FlagValueKind.BOOLEAN) as Boolean) {
                                    // invoke with a null receiver calls the static
                                    // getInstance(Context) of the class whose name it.N() returns.
                                    firebaseAnalytics = Class.forName(it.N()).getMethod(
                                        "getInstance",
                                        Context::class.java
                                    ).invoke(null, adapterCreatorImpl.a)
                                }
                            }
                        } catch (e: Exception) {
                            // Any Exception from the flag check or the reflective call is logged
                            // and swallowed, leaving firebaseAnalytics null. The outer catch
                            // therefore sees only Errors from here, or throws from the two xh3.a
                            // calls.
                            xh3.a(
                                "Exception while getting Firebase Analytics SDK instance",
                                e
                            )
                        }
                        val instance = firebaseAnalytics
                        // The instance is passed on only when it is an av0, but it is returned as
                        // found in either case.
                        if (instance is av0) {
                            xh3.a(instance, false)
                        }
                    } catch (e: Throwable) {
                        // Failures are recorded on the trace and rethrown as the SDK's own exception types.
                        trace.b(e)
                        // A PropagatedException is rethrown unwrapped, after trace.b but without
                        // trace.a.
                        if (e is PropagatedException) {
                            throw e
                        }
                        trace.a(e)
                        // The timeout case must come before CancellationException because a
                        // coroutine timeout is itself a CancellationException; reversed, timeouts
                        // would be wrapped as ou0.
                        when (e) {
                            is CoroutineTimeoutException -> throw uw0(e)
                            is CancellationException -> throw ou0(e)
                            is mv0 -> throw e
                            else -> throw tu0(e)
                        }
                    }
                }
                // Null when the flag is off or the lookup failed.
                firebaseAnalytics
            }

            18 -> {
                // Both casts throw if the view or its parameter has another type.
                val parameter = (target as CategoryPagerView).parameter as ParameterDescriptor
                EventName.typeFor(parameter)
            }

            19 -> {
                val dispatchWorker = target as GenericWorker
                // The worker's toString is passed as the argument of the error type.
                ErrorTypes.createErrorType(
                    ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND,
                    dispatchWorker.toString()
                )
            }

            20 -> {
                val bridge = target as SupertypesProvider
                // Null when no computeSupertypes function is set. A result that is not a List
                // makes the cast throw.
                bridge.computeSupertypes?.invoke() as List<*>?
            }

            21 -> {
                // Returns target itself; the cast only checks its type.
                target as GarvaVanFragment
            }

            22 -> {
                val adapterCreatorImpl = target as DispatchLambda
                // Delegates to another DispatchLambda, whose result must be a ViewModelStoreOwner.
                adapterCreatorImpl.invoke() as ViewModelStoreOwner
            }

            23 -> {
                val digitsRule = target as DigitsRule
                "Unexpected end of input: yet to parse ${digitsRule.describe()}"
            }

            24 -> {
                val adapterCreatorImpl = target as ConstantRule
                "Unexpected end of input: yet to parse '${adapterCreatorImpl.text}'"
            }

            25 -> {
                val adapterCreatorImpl = target as ReflectedCallable
                // Wraps the callable's own descriptor again through Reflections.wrap.
                Reflections.wrap(adapterCreatorImpl.descriptor())
            }

            26 -> {
                val adapterCreatorImpl = target as ReflectedProperty0
                // Each branch from here to kind 28 builds a new getter on every invoke, bound to
                // the given property.
                ReflectedProperty0Getter(adapterCreatorImpl)
            }

            27 -> {
                val adapterCreatorImpl = target as ReflectedProperty1
                ReflectedProperty1Getter(adapterCreatorImpl)
            }

            28 -> {
                val adapterCreatorImpl = target as ReflectedProperty2
                ReflectedProperty2Getter(adapterCreatorImpl)
            }

            else -> {
                val adapterCreatorImpl = target as ReflectedTypeParameter
                // Each upper bound of the type parameter becomes a ReflectedType, in order, with
                // null as its second argument.
                adapterCreatorImpl.descriptor.upperBounds.map { ReflectedType(it, null) }
            }
        }
    }
}
