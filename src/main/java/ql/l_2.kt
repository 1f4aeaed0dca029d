// Okio's BufferedSource under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias l_2 = okio.BufferedSource
