// Stand-in for a renamed internal of a served library (another version's name, used by kinds 2 and 3 of
// app.ads.ReceiverInvoker, which the program does not construct): e() records one call.
package c

open class a0_2 {
    var calls = 0
        private set

    fun e() {
        calls++
    }
}
