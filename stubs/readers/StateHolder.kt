// Stand-in for a renamed internal of AWS smithy-kotlin's XML token reader and the LINE SDK's cipher data (used by kinds of app.util3.Helpers that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package readers

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamReader
import aws.smithy.kotlin.runtime.serde.xml.XmlToken
import aws.smithy.kotlin.runtime.serde.xml.xmlStreamReader
import support.ValueHolder

/** An XML reader over a source's text, or (four-part constructor) the three parts of encrypted data. */
class StateHolder private constructor(private val reader: XmlStreamReader?, val parts: List<ByteArray>, val version: Int) {
    constructor(source: ValueHolder) : this(xmlStreamReader(source.text().encodeToByteArray()), emptyList(), 0)

    constructor(first: ByteArray, version: Int, second: ByteArray, third: ByteArray) : this(null, listOf(first, second, third), version)

    /** The token the reader is on. */
    var current: XmlToken? = reader?.nextToken()
        private set

    fun nextToken(): XmlToken? {
        current = reader?.nextToken()
        return current
    }
}
