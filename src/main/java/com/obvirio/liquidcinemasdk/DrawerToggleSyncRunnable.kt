/*
 * When run, syncs the drawer toggle's indicator state with the drawer, and skips a null toggle.
 */
package com.obvirio.liquidcinemasdk

internal class DrawerToggleSyncRunnable(private val fragment: NavigationDrawerFragment) : Runnable {
  override fun run() {
    if (fragment.drawerToggle != null) {
      fragment.drawerToggle!!.syncState()
    }
  }
}
