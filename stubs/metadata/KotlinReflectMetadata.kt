// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes; the string and
// qualified-name tables of class metadata are small own value classes with the members the program reads.
package metadata

typealias ProtoModality = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Modality
typealias ProtoVisibility = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility

class StringTable(val strings: List<String>)

class QualifiedNameTable(val qualifiedNames: List<QualifiedName>)

/** One entry: its short name (an index into the strings), its parent entry (-1: none) and its kind. */
class QualifiedName(val parentQualifiedName: Int, val shortName: Int, val kind: Kind?) {
    enum class Kind { CLASS, PACKAGE, LOCAL }
}
