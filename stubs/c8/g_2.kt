// Stand-in for a renamed internal of coil (the result of a decode: the drawable and whether it was sampled down) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

import android.graphics.drawable.Drawable

class g_2(@JvmField val drawable: Drawable, @JvmField val isSampled: Boolean)
