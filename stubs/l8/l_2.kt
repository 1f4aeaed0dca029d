// Stand-in for a renamed internal of coil (the error of a request without data) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

class l_2 : RuntimeException("The request's data is null.")
