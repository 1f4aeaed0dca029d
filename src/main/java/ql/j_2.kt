// Okio's Buffer under a renamed name (the smithy OkHttp engine's byte-counting body copies in app.transfer use it).
package ql

typealias j_2 = okio.Buffer
