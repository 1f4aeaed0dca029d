// Stand-in for a renamed internal of AndroidX paging (a page event) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package app.dispatch4

open class PageEvent
