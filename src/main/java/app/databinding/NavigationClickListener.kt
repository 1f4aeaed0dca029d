/*
 * Click handler whose value picks the action: 0 forwards a back press through the owner's context,
 * which must be an AppCompatActivity. Owner must be assigned before any click.
 */
package app.databinding

import android.view.View

import app.iab.IabWebNavigator

class NavigationClickListener(val value: Int) : View.OnClickListener {
  lateinit var owner: IabWebNavigator

  override fun onClick(arg0: View) {
    when (value) {
      0 -> {
        val context = owner.context
        (context as androidx.appcompat.app.AppCompatActivity).onBackPressedDispatcher.onBackPressed()
      }
      else -> owner.javaClass
    }
  }
}
