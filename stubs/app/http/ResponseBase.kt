// Stand-ins for renamed internals of AWS smithy-kotlin: the body read from a source (HttpBody.SourceContent) and its
// source type, as app.http.ResponseEntry names them. The source is the served SdkSource.
package app.http

typealias ByteSource = aws.smithy.kotlin.runtime.io.SdkSource

/** A body whose bytes are read from the source that [getSource] gives. */
abstract class ResponseBase : CacheEntry() {
    abstract fun getSource(): ByteSource
}
