/*
 * Forwards a click to the navigation drawer fragment as a selection of item 2.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class DrawerItem2ClickListener(private val fragment: NavigationDrawerFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.selectItem(2)
  }
}
