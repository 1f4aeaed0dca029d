// Stand-in for a renamed internal of kotlin-reflect's storage (used by types.ClassifierDescriptorBase): a lazy value
// whose recursive read gives onRecursiveCall's value, handed on to the served LockBasedStorageManager.
package storage

fun <T> GuardedLazyValue(storageManager: StorageManagerImpl, computable: () -> T, onRecursiveCall: (Boolean) -> T): LazyValue<T> =
    storageManager.createLazyValueWithPostCompute(computable, onRecursiveCall) {}
