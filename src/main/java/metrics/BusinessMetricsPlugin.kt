/*
 * Every override except e either returns Unit or returns a field of its context unchanged. e reads
 * a set of metrics from the context, returns context.b untouched when none is stored, filters and
 * joins the rest into one string, appends it to the current User-Agent value and returns what the
 * rebuilt builder produces.
 */
package metrics

import x6.a_2
import x6.b_2
import x6.c_2
import x6.d_2
import x6.e_2
import x6.f_2
import x6.l_2
import x6.m_2

/**
 * Appends the business metrics of a request to its User-Agent header.
 * Metrics whose identifier is longer than two characters are dropped, and the
 * metrics string is cut at the last comma that fits into 1024 bytes.
 */
class BusinessMetricsPlugin : i6.a_2 {
    override fun a(context: e_2) = Unit

    override fun b(context: f_2) = Unit

    override fun c(context: f_2) = Unit

    override fun d(context: c_2): Any? = context.a

    override fun e(context: e_2, scope: m_2): Any {
        val coroutineContext = scope.context
        val sourceComponent = requireNotNull(BusinessMetricsPlugin::class.qualifiedName) {
            "logger<T> cannot be used on an anonymous object"
        }
        val logger = com.bumptech.glide.e_2.C(coroutineContext, sourceComponent)
        val metricSet: Set<aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric> = context.c.b(h6.b_2.a) ?: return context.b
        val validMetrics = metricSet.filter { metric ->
            val valid = metric.identifier.length <= 2
            if (!valid) logger.P(null) { "Excluding business metric ${metric.a()}: identifier longer than two characters" }
            valid
        }
        // With no valid metrics an empty string is appended, so the header keeps its previous
        // text.
        val metrics = if (validMetrics.isEmpty()) {
            ""
        } else {
            // Each metric contributes it.a(), so two metrics give m/ followed by both values
            // joined by one comma.
            val joined = validMetrics.joinToString(
                separator = ",",
                prefix = "m/",
            ) { it.a() }
            val bytes = joined.encodeToByteArray()
            // The limit counts UTF-8 bytes, not characters.
            if (bytes.size > 1024) {
                // cut after the last complete metric that fits into the byte limit
                val lastComma = bytes.sliceArray(0 until 1024).lastIndexOf(','.code.toByte())
                    .takeUnless { index -> index == -1 }
                // If no comma lies in the first 1024 bytes, meaning the first metric alone
                // overflows, this throws IllegalStateException.
                checkNotNull(lastComma) {
                    "Business metrics are incorrectly formatted: $joined"
                }
                // The end index is exclusive, so the comma is dropped; cutting at a one-byte comma
                // never splits a multibyte character.
                bytes.decodeToString(0, lastComma, true)
            } else {
                joined
            }
        }
        val agent = context.b.headers.get("User-Agent")
        val builder = ci.j0_2.N(context.b)
        // No separator is added between the old agent and the metrics, and a null agent would be
        // inserted as the text null.
        builder.c.M0("$agent$metrics", "User-Agent")
        return builder.a()
    }

    override fun f(context: e_2) = Unit

    override fun g(context: c_2) = Unit

    override fun h(context: c_2) = Unit

    override suspend fun i(context: b_2): Any? = context.b

    override suspend fun j(context: a_2): Any? = context.b

    override fun k(context: e_2) = Unit

    override fun l(context: e_2) = Unit

    override fun m(context: e_2) = Unit

    override fun n(context: d_2) = Unit

    override fun o(context: e_2): Any? = context.b

    override fun p(context: a_2) = Unit

    override fun q(context: b_2) = Unit

    override fun r(context: f_2): Any? = context.c

    override fun s(context: e_2, scope: l_2): Any? = context.b
}
