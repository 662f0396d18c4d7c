/*
 * Counts down a tap counter held on the navigation drawer fragment, lowering it by one on each
 * click and reporting how many taps are left.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.Toast
import com.obvirio.arte360.R

internal class AdminToggleClickListener(private val fragment: NavigationDrawerFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    NavigationDrawerFragment.setCounter(fragment, NavigationDrawerFragment.getCounter(fragment) - 1)
    val counter = NavigationDrawerFragment.getCounter(fragment)
    // A toast shows only while 1 to 3 taps are left. At 0 the admin flag is saved, and below 0
    // clicks do nothing.
    if (1 <= counter && 3 >= counter) {
      val message = String.format(fragment.resources.getString(R.string.enable_admin_msg), counter)
      Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }
    else if (counter == 0) {
      Util.putPrefBoolean(fragment.context, "is_admin_enabled", true)
      Toast.makeText(fragment.context, fragment.getText(R.string.enabled_admin_msg), Toast.LENGTH_SHORT).show()
    }
  }
}
