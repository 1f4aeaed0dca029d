// Stand-in for a renamed internal of AWS smithy-kotlin (a Span, a run of zero segments: start its start, length its length) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package g7

class Span {
    @JvmField var start = 0
    @JvmField var length = 0
}
