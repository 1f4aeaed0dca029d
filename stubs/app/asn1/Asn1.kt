// Stand-in for a renamed internal of Bouncy Castle's ASN.1 encoding (used by kinds of app.core.UiDelegate that the program does not construct): encodable objects and a DER stream.
package app.asn1

import java.io.ByteArrayOutputStream

/** An object that has an ASN.1 primitive form. */
interface Encodable {
    fun toPrimitive(): Primitive
}

/** An ASN.1 primitive, which encodes itself to an ASN.1 output stream. */
interface Primitive {
    fun encode(out: Any)
}

/** A DER output stream over [stream]. */
class DerWriter(val stream: ByteArrayOutputStream, val kind: Int)
