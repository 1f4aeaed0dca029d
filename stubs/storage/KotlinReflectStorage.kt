// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names of this package join the served kotlin-reflect classes.
package storage

typealias LazyValue<T> = kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue<T>
typealias StorageManager = kotlin.reflect.jvm.internal.impl.storage.StorageManager
typealias StorageManagerImpl = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
