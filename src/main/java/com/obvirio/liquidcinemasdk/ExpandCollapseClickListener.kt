/*
 * Toggles a row between its expanded and collapsed views and swaps the arrow icon to match.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.ImageView
import com.obvirio.arte360.R

internal class ExpandCollapseClickListener(private val expandedView: View?, private val collapsedView: View?, private val arrowView: ImageView?) : View.OnClickListener {
  override fun onClick(view: View) {
    if (null != expandedView && View.VISIBLE == expandedView.visibility) {
      expandedView.visibility = View.GONE
      collapsedView?.visibility = View.VISIBLE
      arrowView?.setImageResource(R.drawable.ic_menu_up_white_18dp)
    }
    else {
      // A null or hidden expanded view counts as collapsed, so the click expands, and the
      // null-safe calls skip any missing view.
      expandedView?.visibility = View.VISIBLE
      collapsedView?.visibility = View.GONE
      arrowView?.setImageResource(R.drawable.ic_menu_down_white_18dp)
    }
  }
}
