package holder

/**
 * Binds a callback to the object it reports to: BillingLifecycleObserver reads its repository
 * through target (kind 5).
 */
class BoundCallback(@JvmField val target: Any?, @JvmField val kind: Int)
