// Stand-in for a renamed internal of AWS smithy-kotlin's request signer (a CanonicalRequest: requestString its text) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c6

class CanonicalRequest(@JvmField val requestString: String)
