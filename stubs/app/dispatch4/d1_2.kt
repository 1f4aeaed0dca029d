// Stand-in for a renamed internal of AndroidX paging (an insert page event; a its load type) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

import androidx.paging.LoadType

class d1_2(@JvmField val a: LoadType) : g1()
