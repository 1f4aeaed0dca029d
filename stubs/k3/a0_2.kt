// Stand-in for a renamed internal of WorkManager (a work request built from an id, a spec and tags) (used by kinds of
// ads.nativeads.NativeAdBridge that the program does not construct).
package k3

import androidx.work.impl.model.WorkSpec
import java.util.UUID

class a0_2(@JvmField val id: UUID, @JvmField val workSpec: WorkSpec, @JvmField val tags: Set<String>)
