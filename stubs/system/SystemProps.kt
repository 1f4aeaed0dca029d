// Stand-in for a renamed internal of a served library (another version's name, used only by kind 2 of
// ads.nativeads.ValueSupplier, which the program does not construct): reads a JVM system property.
package system

object SystemProps {
    fun property(key: String): String? = System.getProperty(key)
}
