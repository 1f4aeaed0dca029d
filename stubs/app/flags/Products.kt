// Stand-in for a renamed internal of AWS smithy-kotlin's builder/product pair (used by kinds of app.datetime.SharedUtils that the program does not construct).
package app.flags

/** What a builder builds. */
interface ProductSpec

interface ProductBuilder {
    fun build(): Any
}

interface Product
