/*
 * Closes the fragment's drawer onto its navigation view, and does nothing when the drawer layout
 * is null.
 */
package com.obvirio.liquidcinemasdk

internal class CloseDrawerRunnable(private val listener: TeamSwitchClickListener) : Runnable {
  override fun run() {
    if (listener.fragment.drawerLayout != null) {
      listener.fragment.drawerLayout!!.closeDrawer(listener.fragment.navView!!)
    }
  }
}
