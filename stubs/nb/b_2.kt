// Stand-in for a renamed internal of the LINE SDK (a stored value that cannot be decoded) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package nb

class b_2(message: String?, cause: Throwable?) : RuntimeException(message, cause)
