// Stand-in for a renamed internal of AWS smithy-kotlin (a region provider) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package l6

open class a_2
