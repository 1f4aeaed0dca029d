/*
 * Writes the members of a form-url-encoded collection as key=value pairs into the parent encoder's
 * output, numbering each item. Plain values are URL-encoded inline. Nested values get a
 * PrefixedFormEncoder whose prefix is the item's path, so their fields extend it.
 */
package app.form

import app.encoding.UrlCodec
import app.io.writeUtf8
import app.naming.SerialNames
import app.serialization.Encoder
import app.serialization.MemberSpec
import app.serialization.NestedBlock

class FormEncoder(
    encoder: PrefixedFormEncoder,
    private val scope: MemberSpec,
) : Encoder {
    private val out = encoder.out
    private var count = 0
    private val initialLength = encoder.out.buffer().size

    private fun currentPath(): String {
        val collectionName = scope.names.firstOrNull { it.javaClass == FormUrlCollectionName::class.java } as? FormUrlCollectionName
            ?: FormUrlCollectionName.instance
        val base = SerialNames.nameOf(scope)
        return "$base.${collectionName.name}.$count"
    }

    override fun writeValue(value: String) {
        // count rises before the path is built, so numbering starts at 1: the first item goes
        // under base.<collection name>.1.
        count++
        if (out.buffer().size > 0L) out.writeUtf8("&")
        out.writeUtf8(currentPath())
        out.writeUtf8("=")
        out.writeUtf8(UrlCodec.encode(value))
    }

    override fun writeNested(j: NestedBlock) {
        count++
        val currentPath = currentPath() + "."
        val encoder = PrefixedFormEncoder(out, currentPath)
        (j.block)(encoder, j.value)
    }
}
