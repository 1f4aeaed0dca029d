// Stand-in for internals of the AWS SDK for Kotlin's runtime (smithy-kotlin: its form-url serializer, attribute
// store and coroutine scope), which the program names under renamed packages and members; the served runtime keeps
// them internal or names them otherwise. Here: a typed attribute store.
package app.keyvalue

/** A typed key of an attribute store. */
class Key<T>(val name: String) {
    override fun toString(): String = "Key($name)"
}

/** A store of values under typed keys. */
interface KeyValueStore {
    fun keys(): Set<Key<*>>
    fun <T : Any> get(key: Key<T>): T?
    fun <T : Any> set(key: Key<T>, value: T)
    fun <T : Any> contains(key: Key<T>): Boolean
    fun isEmpty(): Boolean
}

/** A mutable attribute store backed by a map. */
class Attributes {
    val map: MutableMap<Key<*>, Any> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: Key<T>): T? = map[key] as T?

    fun <T : Any> set(key: Key<T>, value: T) {
        map[key] = value
    }

    fun <T : Any> contains(key: Key<T>): Boolean = map.containsKey(key)
}
