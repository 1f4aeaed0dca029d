// Stand-in for a renamed internal of protobuf-lite's enum lookup by number (used by kinds of ads.util.MixedAdsListener that the program does not construct).
package lookup

interface NumberLookup {
    fun resolveEnum(index: Int): Any
}
