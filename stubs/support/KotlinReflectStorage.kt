// Stand-in for the type-system internals the program uses under renamed packages (kotlin-reflect's descriptor
// model, served by kotlin-reflect): the names here join the served kotlin-reflect classes
// (this package's other names are not type-system ones).
package support

typealias StorageManager = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
typealias MemoizedFunction = kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull<Any?, Any?>
