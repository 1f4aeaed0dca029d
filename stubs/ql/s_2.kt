// Okio's FileSystem under a renamed name (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package ql

typealias s_2 = okio.FileSystem
