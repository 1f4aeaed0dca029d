// Okio's Path under a renamed name (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package ql

typealias f0_2 = okio.Path
