// Stand-in for a renamed internal of kotlin-reflect's lazy supertypes (used by kinds of types.DispatchLambda that the program does not construct): the function that computes them, when set.
package refinement

class SupertypesProvider(val computeSupertypes: (() -> Any?)?)
