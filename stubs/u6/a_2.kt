// Stand-in for a renamed internal of a served library (a value handed on as it is) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package u6

open class a_2
