/*
 * Implements KeyValueStore over a single Attributes instance, and keys, get, set, contains and
 * isEmpty all delegate to it. It is also a TaskScope whose executionContext is a task handle
 * created once per instance.
 */
package app.preferences

import app.context.ExecutionContext

import app.keyvalue.Attributes
import app.keyvalue.Key
import app.keyvalue.KeyValueStore

import app.tasks.CoroutineLauncher
import app.tasks.TaskHandle
import app.tasks.TaskScope

class PreferenceStore : KeyValueStore, TaskScope {
    val preferences: Attributes = Attributes()
    val dataFlow: TaskHandle = CoroutineLauncher.newHandle()
    /**
     * The same object as preferences, so a write through either name is seen through both.
     */
    val store: Attributes = preferences

    override val executionContext: ExecutionContext
        get() = dataFlow

    override fun keys(): Set<Key<*>> = preferences.map.keys

    override fun <T : Any> get(key: Key<T>): T? = preferences.get(key)

    override fun <T : Any> set(key: Key<T>, value: T) = preferences.set(key, value)

    override fun <T : Any> contains(key: Key<T>): Boolean = preferences.contains(key)
    override fun isEmpty(): Boolean  = preferences.map.isEmpty()



}
