package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import b.a.a_2
import com.obvirio.databinding.R
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView
import java.util.ArrayList

/**
 * The unchecked cast throws ClassCastException for a non-list value. An empty list is ignored, so
 * the old items stay.
 */
internal class CollectionItemsObserver<T>(private val activity: CollectionActivity) : Observer<Any> {

    override fun onChanged(`object`: Any?) {
        val items = `object` as ArrayList<ProjectInfo>
        if (items.size == 0) {
        } else {
            // Updates are dropped when activity.position is outside Constants.mItems.
            if (Constants.mItems.size > activity.position) {
                activity.adapter.setItems(items, activity.findViewById<CustomGridRecyclerView>(R.id.collection_list))
                activity.setCollectionList(items)
                Constants.mItems[activity.position].collectionVideoInfo = items
                // The linear list is rebuilt from all collections after storing these items.
                ConstantLc.setLinearItems(flattenProjects(Constants.mItems))
                a_2.a("testmvvm collection items  " + Constants.mItems.size + "   " + ConstantLc.mLinearItems.size)
            }
        }
    }
}
