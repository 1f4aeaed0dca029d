// Stand-in for a renamed internal of the LINE SDK (a stored access token) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package jb

class c_2(@JvmField val expiresIn: Long, @JvmField val issuedClientTime: Long, @JvmField val accessToken: String?, @JvmField val refreshToken: String)
