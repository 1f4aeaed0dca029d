// Okio's FileHandle under a renamed name; A opens a source at an offset (used by kinds of ads.nativeads.SwitchTask that
// the program does not construct).
package ql

import okio.FileHandle
import okio.Source

typealias p_2 = FileHandle

fun FileHandle.A(offset: Long): Source = source(offset)
