// Stand-in for WorkManager's WorkSpec.traceTag, a field newer than the served work-runtime 2.9.1 (used by kinds of
// ads.nativeads.NativeAdBridge that the program does not construct).
package androidx.work.impl.model

import java.util.Collections
import java.util.WeakHashMap

private val traceTags: MutableMap<WorkSpec, String?> = Collections.synchronizedMap(WeakHashMap())

var WorkSpec.traceTag: String?
    get() = traceTags[this]
    set(value) { traceTags[this] = value }
