/*
 * Provides one shared click listener that ignores every click.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
  override fun onClick(view: View) {}
}
