// Stand-in for a renamed internal of AWS smithy-kotlin's request signer (a canonical request: b_3 its text) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c6

class l_2(@JvmField val b_3: String)
