// Okio's BufferedSource under a renamed name, with its renamed readers: e reads a little-endian int, A a little-endian
// short, s a little-endian long, H skips that many bytes (used by kinds of ads.nativeads.SwitchTask that the program does
// not construct).
package ql

import okio.BufferedSource

typealias j0_2 = BufferedSource

fun BufferedSource.e(): Int = readIntLe()

fun BufferedSource.A(): Short = readShortLe()

fun BufferedSource.s(): Long = readLongLe()

fun BufferedSource.H(byteCount: Long) = skip(byteCount)
