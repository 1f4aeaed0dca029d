// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the visitors of a compiled
// class's annotation arguments, as the program declares them.
package app.reflect

import app.constants.ClassLiteralValue
import app.names.ClassId
import app.names.Name

interface ArgumentVisitor {
    fun visit(name: Name, value: Any?)
    fun visitClassLiteral(name: Name?, value: ClassLiteralValue?)
    fun visitEnum(name: Name?, classId: ClassId?, entryName: Name?)
    fun visitAnnotation(classId: ClassId?, name: Name?): ArgumentVisitor?
    fun visitArray(name: Name): ArrayVisitor?
    fun visitEnd()
}

interface ArrayVisitor {
    fun visit(value: Any?)
    fun visitEnum(classId: ClassId, entryName: Name)
    fun visitClassLiteral(value: ClassLiteralValue)
    fun visitAnnotation(classId: ClassId): ArgumentVisitor?
    fun visitEnd()
}
