// Stand-in for another version's names of kotlin-reflect's delegating simple type (used only by
// types.AttributedType, which the program does not construct): a type that hands on to its delegate, carries
// its attributes, and is rebuilt around a new delegate by refineDelegate.
package types

typealias ArticleClickHolder = kotlin.reflect.jvm.internal.impl.types.SimpleType
typealias DelegatingType = SimpleDelegatingType
typealias TypeAttributes = kotlin.reflect.jvm.internal.impl.types.TypeAttributes

abstract class SimpleDelegatingType(val delegate: ArticleClickHolder) {
    abstract val attributes: TypeAttributes

    abstract fun refineDelegate(newDelegate: ArticleClickHolder): DelegatingType
}
