// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the visitors of an annotation's
// arguments as the program declares them (kotlin-reflect's have the nested-annotation parameters the other way round).
package dj

import kj.ClassId
import kj.Name
import pj.ClassLiteralValue

interface AnnotationArgumentVisitor {
    fun visit(name: Name?, value: Any?)
    fun visitClassLiteral(name: Name?, value: ClassLiteralValue)
    fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name)
    fun visitAnnotation(classId: ClassId, name: Name?): AnnotationArgumentVisitor?
    fun visitArray(name: Name?): AnnotationArrayArgumentVisitor?
    fun visitEnd()
}

interface AnnotationArrayArgumentVisitor {
    fun visit(value: Any?)
    fun visitEnum(enumClassId: ClassId, enumEntryName: Name)
    fun visitClassLiteral(value: ClassLiteralValue)
    fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor?
    fun visitEnd()
}
