// Stand-in for a renamed internal of the image loader coil, as app.memory.LruMemoryCache names it: the served
// androidx.collection.LruCache that coil's memory cache extends.
package cache

typealias BaseLruCache<K, V> = androidx.collection.LruCache<K, V>
