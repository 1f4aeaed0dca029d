// Another version's name for the ads SDK's indexed actions (the ACTION_n values of AdSignalUtils.kt): nothing
// reads them, so each keeps only the number it was made with.
package app.ads

class IndexedAction(val kind: Int)
