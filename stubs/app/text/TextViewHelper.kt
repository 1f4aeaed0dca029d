// Stand-in for a renamed internal of a served library's text view helper (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.text

import android.widget.TextView

class TextViewHelper(val view: TextView)
