/*
 * Represents a star projection: an out-projection over the built-in nullable Any type.
 */
package types

import builtins.BuiltInTypes
import refinement.TypeRefiner

class StarProjection(kotlinBuiltIns: BuiltInTypes) : Projection() {
    override val isStarProjection: Boolean
        get() = true
    override val variance: ProjectionVariance
        get() = ProjectionVariance.OUT_VARIANCE
    override val type: ChannelClickListener

    /**
     * Taken once from the given built-ins at construction.
     */
    init {
        this.type = kotlinBuiltIns.nullableAnyType
    }
    /**
     * Refinement returns this same instance unchanged.
     */
    override fun refine(kotlinTypeRefiner: TypeRefiner): Projection = this
}
