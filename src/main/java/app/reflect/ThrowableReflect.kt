/*
 * Looks up Throwable's addSuppressed(Throwable) and getSuppressed methods by reflection once, when
 * the object is first used; each field stays null if the running platform's Throwable lacks that
 * method.
 */
package app.reflect

import java.lang.reflect.Method

private object ThrowableReflect {
    @JvmField
    val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java
            }

    @JvmField
    val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
}
