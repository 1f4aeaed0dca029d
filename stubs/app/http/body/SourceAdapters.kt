// Stand-ins for renamed internals of AWS smithy-kotlin's okio adapters, as app.http.ResponseEntry names them: an okio
// source over an SdkSource and an SdkSource over an okio source. They hand on to the served conversions.
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.http.body

import aws.smithy.kotlin.runtime.io.SdkSource
import aws.smithy.kotlin.runtime.io.internal.toOkio
import aws.smithy.kotlin.runtime.io.internal.toSdk

/** Reads [delegate] as an okio source. */
open class BufferedSourceAdapter(val delegate: SdkSource) : okio.Source by delegate.toOkio()

/** Reads [delegate] as an SdkSource. */
class ForwardingSourceAdapter(val delegate: okio.Source) : SdkSource by delegate.toSdk()
