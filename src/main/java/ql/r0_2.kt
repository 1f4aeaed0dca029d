// Okio's Timeout under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias r0_2 = okio.Timeout
