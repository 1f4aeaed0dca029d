// Stand-in for a renamed internal of AWS smithy-kotlin (a run of zero segments: a its start, b its length) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package g7

class i_2 {
    @JvmField var a = 0
    @JvmField var b = 0
}
