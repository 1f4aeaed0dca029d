// Okio's Sink under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias n0_2 = okio.Sink
