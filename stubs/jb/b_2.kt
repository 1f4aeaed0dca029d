// Stand-in for a renamed internal of the LINE SDK (a: the cipher the access-token store uses) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package jb

object b_2 {
    @JvmField
    val a = n1.o_2()
}
