/*
 * DiffUtil callback that compares the adapter's current items, the old list, with a given new
 * list. The old list is read through ListMainAdapter.getItems on every call. Both checks return
 * false for out-of-range positions or empty ids, and otherwise both use LcProjectInfo.isEqual, so
 * items judged the same always also count as having the same contents.
 */
package com.obvirio.liquidcinemasdk

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

/**
 * 项目列表差异比较回调
 *
 * 用于 DiffUtil 计算列表变化
 */
class ProjectDiffCallback internal constructor(
    private val adapter: ListMainAdapter,
    private val itemList: ArrayList<LcProjectInfo>?
) : DiffUtil.Callback() {

    /**
     * The adapter's list must be non-null and must not change until DiffUtil finishes, because
     * every method reads it again.
     */
    override fun getOldListSize(): Int = ListMainAdapter.getItems(adapter)!!.size

    /**
     * The new list must be non-null, or this throws.
     */
    override fun getNewListSize(): Int = itemList!!.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Example: with an old size of 3, position 3 fails the range 0 until 3 and yields false.
        if (oldItemPosition !in 0 until ListMainAdapter.getItems(adapter)!!.size) return false
        if (newItemPosition !in 0 until itemList!!.size) return false

        val oldId = ListMainAdapter.getItems(adapter)!![oldItemPosition].id
        // An item with an empty id never matches, so DiffUtil treats it as removed and inserted.
        if (TextUtils.isEmpty(oldId)) return false

        val newId = itemList[newItemPosition].id
        if (TextUtils.isEmpty(newId)) return false

        // Identity relies on the full isEqual comparison, not on the ids alone.
        return ListMainAdapter.getItems(adapter)!![oldItemPosition].isEqual(itemList[newItemPosition])
    }

    /**
     * Same range checks as above, in explicit bound form.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition < 0 || oldItemPosition >= ListMainAdapter.getItems(adapter)!!.size) return false
        if (newItemPosition < 0 || newItemPosition >= itemList!!.size) return false

        val newItem = itemList[newItemPosition]
        val oldItem = ListMainAdapter.getItems(adapter)!![oldItemPosition]

        val newId = newItem.id
        if (TextUtils.isEmpty(newId)) return false

        val oldId = oldItem.id
        if (TextUtils.isEmpty(oldId)) return false

        // Same comparison as areItemsTheSame with the operands swapped; the result is the same
        // only if isEqual is symmetric.
        return newItem.isEqual(oldItem)
    }
}
