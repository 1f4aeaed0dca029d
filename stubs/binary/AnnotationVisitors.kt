// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the visitors that read a compiled
// class's annotations, as the program names their members.
package binary

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import names.ClassId
import names.Name
import pj.ClassLiteralValue

interface AnnotationVisitor {
    fun visitAnnotation(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor?
}

interface AnnotationArgumentVisitor {
    fun visit(name: Name?, value: Any?)
    fun visitClassLiteral(name: Name?, value: ClassLiteralValue)
    fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name)
    fun visitAnnotationArgument(classId: ClassId, name: Name?): AnnotationArgumentVisitor?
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
