// Stand-in for a renamed internal of a served library (another version's name, used by kinds 4 to 6 of
// app.ads.ReceiverInvoker, which the program does not construct): c holds a switch that w() sets.
package f2

class n1_2(@JvmField val c: Switch) {
    class Switch {
        var isOn = false
            private set

        fun w(on: Boolean) {
            isOn = on
        }
    }
}
