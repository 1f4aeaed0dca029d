// Stand-in for a renamed internal of kotlin-reflect's class header reader (used by kinds of app.core.UiDelegate that the program does not construct): the header's fields and the visitor that collects a string array.
package app.header

import app.constants.ClassLiteralValue
import app.core.UiDelegate
import app.names.ClassId
import app.names.Name
import app.reflect.ArgumentVisitor
import app.reflect.ArrayVisitor

class HeaderReader {
    var version: IntArray? = null
    var multifileClassName: String? = null
    var data: Array<String>? = null
    var strings: Array<String>? = null
}

/** Collects the strings of an array argument; at the end kind 0 sets the reader's data, 1 its strings. */
class ArrayCollector(private val owner: UiDelegate, private val kind: Int) : ArrayVisitor {
    private val values = ArrayList<String>()

    override fun visit(value: Any?) {
        if (value is String) values.add(value)
    }

    override fun visitEnum(classId: ClassId, entryName: Name) {}

    override fun visitClassLiteral(value: ClassLiteralValue) {}

    override fun visitAnnotation(classId: ClassId): ArgumentVisitor? = null

    override fun visitEnd() {
        val reader = owner.target as HeaderReader
        if (kind == 0) reader.data = values.toTypedArray() else reader.strings = values.toTypedArray()
    }
}
