// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): here the class id of a Java class,
// handed on to kotlin-reflect.
package reflectutil

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.ClassId

object ClassIds {
    @JvmStatic
    fun classIdOf(klass: Class<*>): ClassId = ReflectClassUtilKt.getClassId(klass)
}
