/*
 * A click reloads the collection activity's data, passing true as the reload flag.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class RefreshClickListener(private val activity: CollectionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        CollectionActivity.reloadData(activity, true)
    }
}
