/*
 * Wraps one of two deferred actions as a zero-argument function: each constructor stores its
 * arguments in shared slots and sets kind, and invoke casts the slots back according to kind. Kind
 * 0 builds a FocusListAdapter from an owner, a storage context and a source.
 */
package app.descriptor

import definitions.Definition
import definitions.NamedNode
import definitions.Node
import definitions.Scope
import descriptors.SourceElement
import kotlin.jvm.internal.Ref
import storage.StorageContext

internal class DescriptorFactory : () -> Any? {
    // 0 builds a FocusListAdapter, 1 reports a name defined more than once
    private val kind: Int
    private val receiver: Any?
    private val firstArg: Any?
    private val secondArg: Any?

    constructor(definition: Definition, node: Node, scopeRef: Ref.ObjectRef<Scope>) {
        kind = 1
        firstArg = definition
        secondArg = node
        receiver = scopeRef
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return FocusListAdapter(receiver as DescriptorOwner, firstArg as StorageContext, secondArg as SourceElement)
            else -> {
                // The scope is read from the Ref box when invoke runs, not when this is built, so
                // a scope assigned to the captured variable later is the one named in the message.
                val scopeRef = receiver as Ref.ObjectRef<*>
                // Example: a node named foo in a scope named Bar gives "'foo' defined multiple
                // times in", then d_2.b of the scope, then " 'Bar'"; g_2.e is called with the
                // definition's location and this text, and its result is returned.
                val message = "'" + (secondArg as NamedNode).name + "' defined multiple times in " +
                        com.bumptech.glide.d_2.b(scopeRef.element as Scope) + " '" + (scopeRef.element as Scope).name + "'"
                return com.bumptech.glide.g_2.e((firstArg as Definition).location, message)
            }
        }
    }

    constructor(owner: DescriptorOwner, storage: StorageContext, source: SourceElement) {
        kind = 0
        receiver = owner
        firstArg = storage
        secondArg = source
    }
}
