// Stand-in for a renamed internal of AWS smithy-kotlin's XML element reader (used by kinds of app.util3.Helpers that the program does not construct).
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package xmlread

import aws.smithy.kotlin.runtime.serde.xml.XmlToken
import readers.StateHolder

/** Reads the content of the element that [start] opened. */
class ElementReader(val start: XmlToken.BeginElement, val reader: StateHolder) {
    fun nextToken(): XmlToken? = reader.nextToken()
}
