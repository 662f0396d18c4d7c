/*
 * Forwards list-diff results to a RecyclerView adapter as item-range notifications, and records
 * the lowest position where items were inserted. setAdapter must be called before any callback
 * fires, because each callback dereferences the adapter with !! and would throw otherwise.
 */
package com.obvirio.liquidcinemasdk

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterUpdateCallback(private val owner: ListMainAdapter) : ListUpdateCallback {
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Starts at -1, meaning nothing has been inserted yet. It is only ever lowered: inserts at 5
     * and then at 2 leave it at 2, and a later insert at 8 leaves it at 2.
     */
    var firstInsertedPosition = -1
        private set

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter!!.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        if (firstInsertedPosition == -1 || firstInsertedPosition > position) {
            firstInsertedPosition = position
        }
        adapter!!.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter!!.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter!!.notifyItemRangeRemoved(position, count)
    }
}
