// Stand-in for a renamed internal of Okio (an EocdRecord, a zip's end-of-central-directory record: entryCount, centralDirectoryOffset,
// commentByteCount) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package e2

class EocdRecord(@JvmField val entryCount: Long, @JvmField val centralDirectoryOffset: Long, @JvmField val commentByteCount: Int)
