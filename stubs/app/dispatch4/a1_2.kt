// Stand-in for a renamed internal of AndroidX paging (the accessor of a page-event flow; b.a its holder) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

class a1_2(@JvmField val b: Holder) {
    class Holder(@JvmField val a: Any?)
}
