// Stand-in for a renamed internal of AndroidX paging (an insert page event; loadType its load type) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

import androidx.paging.LoadType

class InsertPageEvent(@JvmField val loadType: LoadType) : PageEvent()
