// Stand-in for a renamed internal of WorkManager (a WorkRequest, built from an id, a spec and tags) (used by kinds of
// ads.nativeads.NativeAdBridge that the program does not construct).
package k3

import androidx.work.impl.model.WorkSpec
import java.util.UUID

class WorkRequest(@JvmField val id: UUID, @JvmField val workSpec: WorkSpec, @JvmField val tags: Set<String>)
