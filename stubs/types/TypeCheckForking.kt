// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's type checker,
// served by kotlin-reflect; used by types.ForkingPointAction, which the program does not construct): the checker's
// state, and the forking point's context that keeps whether one of its forks has passed.
package types

typealias TypeCheckState = kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

class ForkingPointContext {
    var result: Boolean = false
}
