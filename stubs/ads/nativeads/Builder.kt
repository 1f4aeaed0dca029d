// Stand-in for a renamed internal of AWS smithy-kotlin's builder interface (used by kinds of app.datetime.SharedUtils that the program does not construct).
package ads.nativeads

interface Builder {
    fun build(): Any
}
