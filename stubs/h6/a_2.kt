// Stand-in for a renamed internal of AWS smithy-kotlin (a business metric; a its identifier) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package h6

fun interface a_2 {
    fun a(): String
}
