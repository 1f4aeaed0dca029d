// Stand-in for a renamed internal of kotlin-reflect (maps a class descriptor to the class it stands for, or null) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package reflect

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

fun interface ClassResolver {
    fun resolve(descriptor: ClassDescriptor): Any?
}
