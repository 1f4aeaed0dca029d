// Stand-in for a renamed internal of AWS smithy-kotlin (a clock skew) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package mk

open class a_2
