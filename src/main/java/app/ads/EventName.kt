// Another version's name for the ads SDK's signal definitions (the SIGNAL_n values of AdSignalUtils.kt): nothing
// reads them, so each keeps only the number it was made with.
package app.ads

class EventName(val kind: Int)
