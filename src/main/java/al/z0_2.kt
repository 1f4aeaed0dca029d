// A renamed library enum (user: release/reset in app/http2/HttpUtils.kt, library copies nothing in the program calls):
// the mode those helpers name, NONE.
package al

enum class z0_2 { NONE }
