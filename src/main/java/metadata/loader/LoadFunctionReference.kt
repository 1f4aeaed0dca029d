/*
 * Function reference object, usable as a two-argument function, that forwards to
 * ChannelListener.loadFunction and reports a fixed name, owner class and signature for reflection.
 */
package metadata.loader

import deserialization.ChannelListener
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import proto.ArticleTimerOwner

class LoadFunctionReference(arity: Int) : FunctionReference(arity),
    (Any?, Any?) -> Any? {

    companion object {
        @JvmField
        val INSTANCE = LoadFunctionReference(2)
    }

    override fun getName(): String = "loadFunction"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ChannelListener::class.java)
    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    override fun invoke(p0: Any?, p1: Any?): Any? {
        // The first argument is the receiver and the second the proto; an argument of the wrong
        // type throws ClassCastException.
        return (p0 as ChannelListener).loadFunction(p1 as ArticleTimerOwner)
    }
}
