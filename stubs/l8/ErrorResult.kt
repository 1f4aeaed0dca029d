// Stand-in for a renamed internal of coil (ErrorResult, the result of a failed request: its error drawable, request and cause) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package l8

class ErrorResult(@JvmField val drawable: Any?, @JvmField val request: ImageRequest, @JvmField val throwable: Throwable)
