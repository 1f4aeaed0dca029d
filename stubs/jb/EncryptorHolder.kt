// Stand-in for a renamed internal of the LINE SDK (EncryptorHolder, encryptor: the cipher the access-token store uses) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package jb

object EncryptorHolder {
    @JvmField
    val encryptor = n1.o_2()
}
