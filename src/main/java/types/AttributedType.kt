/*
 * Wraps a delegate holder together with a fixed set of type attributes.
 */
package types

class AttributedType(holder: ArticleClickHolder, override val attributes: TypeAttributes) : SimpleDelegatingType(holder) {
    override fun refineDelegate(newDelegate: ArticleClickHolder): DelegatingType = AttributedType(newDelegate, attributes)
}
