/*
 * Keeps the full supertype collection alongside a separately assignable supertypes list.
 */
package types

import errortypes.ErrorTypes

class Supertypes(val allSupertypes: Collection<@JvmSuppressWildcards ChannelClickListener>) {
    /**
     * Until reassigned, this holds the one loop-in-supertypes error type.
     */
    var supertypes: List<ChannelClickListener> = listOf(ErrorTypes.INSTANCE.errorTypeForLoopInSupertypes)
}
