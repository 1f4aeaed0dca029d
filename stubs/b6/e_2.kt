// Stand-in for a renamed internal of AWS smithy-kotlin (credentials) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package b6

open class e_2
