// A renamed library type (user: release/reset in app/http2/HttpUtils.kt, library copies nothing in the program calls):
// what those helpers release (m) and reset (f).
package al

interface w_2 {
    fun m()

    fun f()
}
