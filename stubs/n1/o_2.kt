// Stand-in for a renamed internal of the LINE SDK (the cipher of its stored values: s encodes, r decodes; here a
// reversible Base64 encoding, no encryption) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask
// that the program does not construct).
package n1

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

class o_2 {
    fun s(context: Context, value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

    fun r(context: Context, value: String): String =
        try {
            String(Base64.decode(value, Base64.NO_WRAP))
        } catch (e: IllegalArgumentException) {
            throw nb.b_2("Cannot decode the stored value.", e)
        }

    /** Opens the database of that name (":memory:" is an in-memory one). */
    fun h(name: String): SQLiteDatabase =
        if (name == ":memory:") SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(name, null)
}
