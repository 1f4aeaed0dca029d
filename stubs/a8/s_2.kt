// Stand-in for a renamed internal of AndroidX paging (a holder of the page-event source d) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package a8

class s_2(@JvmField val d: Any?)
