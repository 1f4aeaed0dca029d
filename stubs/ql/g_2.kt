// Okio's sink that drops every write, under a renamed name (the journal writer of app.cache.CleanupTask after a failed rebuild).
package ql

import okio.Sink
import okio.blackholeSink

class g_2 : Sink by blackholeSink()
