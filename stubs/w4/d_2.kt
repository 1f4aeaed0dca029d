// Stand-in for a renamed internal of a served library (the value a w4.o_2 builds) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package w4

class d_2(builder: o_2) {
    @JvmField val c: Any? = builder.c
    @JvmField val e: Any? = builder.e
}
