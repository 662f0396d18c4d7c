/*
 * Forwards a click to the navigation drawer fragment as a selection of item 5.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class DrawerItem5ClickListener(private val fragment: NavigationDrawerFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.selectItem(5)
  }
}
