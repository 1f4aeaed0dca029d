// Stand-in for a renamed internal of a served library's settings holder (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package util

import android.content.Context

/** The marker only picks this constructor. */
class AppSettings(@JvmField val context: Context, marker: Byte)
