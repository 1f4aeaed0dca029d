// Stand-ins for renamed internals of AWS smithy-kotlin's XML error handling, as the STS error parsers of app.util3 call
// them: an element reader over the served XmlTagReader, and the unwrapping of an <ErrorResponse><Error> document.
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.http2

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.data

/** Reads one XML element. */
class XmlElementReader(val reader: XmlTagReader) {
    /** The element's local name. */
    val name: String get() = reader.tagName

    /** The next child element, or null after the last one. */
    fun nextTag(): XmlElementReader? = reader.nextTag()?.let { XmlElementReader(it) }

    /** Skips what is left of the element. */
    fun skip() = reader.drop()

    /** The element's text. */
    fun text(): String = reader.data()
}

object HttpUtils {
    /** The <Error> element inside the root <ErrorResponse>; any other shape is a DeserializationException. */
    fun extractErrorNode(root: XmlElementReader): XmlElementReader {
        if (root.name != "ErrorResponse") {
            throw DeserializationException("invalid root, expected <ErrorResponse>; found `${root.reader.tag}`")
        }
        val error = root.nextTag()
        if (error == null || error.name != "Error") {
            throw DeserializationException("invalid error, expected <Error>; found `${error?.reader?.tag}`")
        }
        return error
    }
}

/** Reads a service's error response into the exception [T]. */
interface ErrorParser<T>
