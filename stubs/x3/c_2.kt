// Stand-in for a renamed internal of a served library (the source a builder copies a and c from) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package x3

class c_2(@JvmField val a: Any?, @JvmField val c: Any?)
