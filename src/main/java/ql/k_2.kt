// Okio's BufferedSink under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias k_2 = okio.BufferedSink
