// Stand-in for a renamed internal of the LINE SDK (InternalAccessToken, a stored access token) (used by kinds of ads.nativeads.NativeAdBridge that the program does not construct).
package jb

class InternalAccessToken(@JvmField val expiresIn: Long, @JvmField val issuedClientTime: Long, @JvmField val accessToken: String?, @JvmField val refreshToken: String)
