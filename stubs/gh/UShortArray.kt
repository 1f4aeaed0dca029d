// Stand-in for a renamed internal of the Kotlin standard library (a UShortArray, an unsigned short array: storage its storage) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package gh

class UShortArray(@JvmField val storage: ShortArray)
