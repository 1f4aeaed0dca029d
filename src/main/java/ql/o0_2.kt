// Okio's Source under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias o0_2 = okio.Source
