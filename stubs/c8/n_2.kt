// Stand-in for a renamed internal of coil (the metadata of a drawable-resource image source: c its density) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package c8

class n_2(@JvmField val packageName: String, @JvmField val resId: Int, @JvmField val c: Int)
