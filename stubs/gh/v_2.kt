// Stand-in for a renamed internal of the Kotlin standard library (an unsigned short array: a its storage) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package gh

class v_2(@JvmField val a: ShortArray)
