/*
 * Runs one-argument calls through a single function-reference class and chooses the behaviour by
 * the integer kind: field reads and formatting, setting parsing, region lookup, log-mode parsing,
 * retry classification of SDK errors, map-entry wrapping and table-invalidation fan-out. The
 * receiver given to the constructor is cast to whatever type the chosen branch needs, so each kind
 * must be paired with a matching receiver or invoke fails with ClassCastException. Any kind
 * outside 0 to 28 falls through to the observer-notification branch.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.ads

import config.SettingParser
import aws.smithy.kotlin.runtime.ClientException as ClientFailure
import aws.smithy.kotlin.runtime.ErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException.ErrorType
import aws.smithy.kotlin.runtime.SdkBaseException as SdkFailure
import aws.smithy.kotlin.runtime.ServiceErrorMetadata.Companion as ServiceErrorKeys
import aws.smithy.kotlin.runtime.ServiceException as ServiceFailure
import format.FieldAccessor
import format.FieldPredicate
import format.NamedValueFormat
import imds.ImdsClient
import invalidation.TableObserverRegistry
import logging.CombinedLoggingMode
import logging.LoggingMode
import mapping.EntryMapper
import mapping.MappedEntry
import region.ImdsRegionProvider
import region.ProviderChain
import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType as ErrorCategory
import retry.ErrorClassifier
import aws.smithy.kotlin.runtime.retries.policy.RetryDirective.RetryError as RetryDirective
import values.FieldValue
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound function reference whose [invoke] dispatches on [kind] to one of several referenced
 * functions.
 */
class DelegatingFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
  /**
   * The result type depends on kind, and the argument is cast per branch, so a mismatched argument
   * fails with ClassCastException.
   */
  override fun invoke(invocation: Any?): Any? {
    return when (kind) {
      0 -> LoadResultMapper.toLoadResult(invocation as LoadResult)
      1 -> (receiver as FieldAccessor).read(invocation) as FieldValue
      2 -> {
        val format = receiver as NamedValueFormat
        val field = format.field
        val value = (field.accessor.read(invocation) as Number).toInt()
        // The value is shifted by minValue to index names. For example, minValue 1 and value 3
        // give names[2]. A value below minValue gives a negative index, so getOrNull returns null
        // and the message string is returned in place of a name.
        format.names.getOrNull(value - field.minValue)
          ?: "The value $value of ${field.name} does not have a corresponding string representation"
      }
      3 -> (receiver as FieldAccessor).property.get(invocation)
      4 -> (receiver as FieldPredicate).test(invocation)
      5 -> true
      6 -> throw NullPointerException()
      7 -> (receiver as FieldAccessor).read(invocation) as Int?
      8 -> (receiver as FieldAccessor).read(invocation) as Int?
      9 -> {
        // Kinds 9 and 22 receive a Continuation as their argument, so they act as the compiled
        // form of a suspend call and return whatever the callee returns for it.
        val continuation = invocation as Continuation<Any?>
        ((receiver as ImdsRegionProvider).client.value as ImdsClient)
          .get("/latest/meta-data/placement/region", continuation)
      }
      // Kinds 10 to 20 all delegate to the receiver's SettingParser and differ only in calling
      // parse or convert. The argument must be a String.
      10 -> (receiver as SettingParser).parse(invocation as String)
      11 -> (receiver as SettingParser).parse(invocation as String)
      12 -> (receiver as SettingParser).parse(invocation as String)
      13 -> (receiver as SettingParser).parse(invocation as String)
      14 -> (receiver as SettingParser).convert(invocation as String)
      15 -> (receiver as SettingParser).convert(invocation as String)
      16 -> (receiver as SettingParser).parse(invocation as String)
      17 -> (receiver as SettingParser).convert(invocation as String)
      18 -> (receiver as SettingParser).parse(invocation as String)
      19 -> (receiver as SettingParser).convert(invocation as String)
      20 -> (receiver as SettingParser).convert(invocation as String)
      21 -> {
        val text = invocation as String
        // For example, "request|response" splits into two parts, each matched case-insensitively
        // against a mode's toString, and their masks are ORed. Only the whole text is trimmed, so
        // " request | response" leaves spaces inside the parts, which then match nothing and
        // throw. An empty text yields one empty part and throws too. A single part is returned as
        // that mode itself, with no new CombinedLoggingMode built.
        val responseWithBody = CombinedLoggingMode.LOG_RESPONSE_WITH_BODY
        val response = CombinedLoggingMode.LOG_RESPONSE
        val requestWithBody = CombinedLoggingMode.LOG_REQUEST_WITH_BODY
        val request = CombinedLoggingMode.LOG_REQUEST
        // Each "|"-separated part must name one of the supported modes; their bits are combined.
        text.trim().split("|").map { part ->
          listOf<LoggingMode>(request, requestWithBody, response, responseWithBody)
            .firstOrNull { part.equals(it.toString(), ignoreCase = true) }
            ?: throw ClientFailure(
              "Log mode $part is not supported, should be one or more of: " +
                listOf<LoggingMode>(request, requestWithBody, response, responseWithBody)
                  .joinToString(", ")
            )
        }.reduce { combined, mode -> CombinedLoggingMode(combined.mask or mode.mask, 5) }
      }
      22 -> (receiver as ProviderChain).resolve(invocation as Continuation<Any?>)
      23 -> (receiver as ErrorClassifier).classify(invocation as Throwable)
      24 -> {
        // A service error gets a directive only if it is retryable and its ErrorType attribute is
        // Server or Client. A missing attribute counts as Unknown, so that case returns null.
        val metadata = (invocation as ServiceFailure).sdkErrorMetadata
        val attributes = metadata.attributes
        if (metadata.isRetryable &&
          ((attributes.getOrNull(ServiceErrorKeys.ErrorType) as ErrorType?) ?: ErrorType.Unknown) ==
          ErrorType.Server
        ) {
          // This return leaves invoke directly, so the Client check below is skipped.
          return RetryDirective(ErrorCategory.ServerSide)
        }
        if (metadata.isRetryable &&
          ((attributes.getOrNull(ServiceErrorKeys.ErrorType) as ErrorType?) ?: ErrorType.Unknown) ==
          ErrorType.Client
        ) {
          return RetryDirective(ErrorCategory.ClientSide)
        }
        null
      }
      25 ->
        if ((invocation as ClientFailure).sdkErrorMetadata.isRetryable) {
          RetryDirective(ErrorCategory.ClientSide)
        } else {
          null
        }
      26 -> {
        val metadata = (invocation as SdkFailure).sdkErrorMetadata
        // Throttling is checked before retryability, so an error that is both gets Throttling. A
        // missing flag counts as false.
        val throttling = metadata.attributes.getOrNull(ErrorMetadata.ThrottlingError) as Boolean?
        if (throttling ?: false) {
          RetryDirective(ErrorCategory.Throttling)
        } else if (metadata.isRetryable) {
          RetryDirective(ErrorCategory.Transient)
        } else {
          null
        }
      }
      27 -> {
        // Kinds 27 and 28 both wrap the entry. Kind 28 passes the value transform and swaps the
        // two targets compared with kind 27.
        val mapper = receiver as EntryMapper
        MappedEntry(invocation as Map.Entry<*, *>, mapper.keyTransform, mapper.keyTarget, mapper.valueTarget)
      }
      28 -> {
        val mapper = receiver as EntryMapper
        MappedEntry(
          invocation as Map.Entry<*, *>,
          mapper.valueTransform as (Any?) -> Any?,
          mapper.valueTarget,
          mapper.keyTarget,
        )
      }
      else -> {
        // The argument is the set of invalidated table ids, and the receiver holds the observers.
        val invalidatedTableIds = invocation as Set<Int>
        val registry = receiver as TableObserverRegistry
        val lock = registry.lock
        // Observers are copied under the lock and notified after it is released, so onInvalidated
        // runs without the lock held. Observers added after the copy are not notified in this
        // pass.
        lock.lock()
        val invokers = try {
          registry.observers.values.toList()
        } finally {
          lock.unlock()
        }
        // Notify each observer of the invalidated tables it watches.
        for (invoker in invokers) {
          val tableIds = invoker.tableIds
          // For example, table ids [4, 7] with names ["a", "b"] and invalidated {7} give {"b"}. A
          // single watched table reuses its prepared singleTableSet.
          val tables: Set<String> = when (tableIds.size) {
            0 -> emptySet()
            1 -> if (invalidatedTableIds.contains(tableIds[0])) invoker.singleTableSet else emptySet()
            else -> buildSet {
              tableIds.forEachIndexed { index, tableId ->
                if (invalidatedTableIds.contains(tableId)) {
                  add(invoker.tableNames[index])
                }
              }
            }
          }
          // Observers with no invalidated table are not called.
          if (!tables.isEmpty()) {
            invoker.observer.onInvalidated(tables)
          }
        }
        Unit
      }
    }
  }
}
