/*
 * Holds a Scala Seq as adapter data; setItems diffs the old and new lists with DiffUtil and
 * dispatches the changes so RecyclerView animates them.
 */
package com.selratec.android.scalaandroidmodel

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import scala.collection.JavaConverters
import scala.collection.Seq

/**
 * A RecyclerView adapter over a Scala Seq; replacing the items animates the inserted, removed and
 * moved ones.
 */
abstract class AnimatedArrayAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Starts empty, so the first setItems reports every item as inserted.
     */
    private var items: Seq<T> = JavaConverters.asScalaBuffer(ArrayList<T>())

    fun internalItems(): Seq<T> = items

    fun setItems(newItems: Seq<T>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size()
            override fun getNewListSize() = newItems.size()
            // Items match by equals, so an edited item that is no longer equal shows as a removal
            // plus an insertion, not a change.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems.apply(oldPosition) == newItems.apply(newPosition)
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                areItemsTheSame(oldPosition, newPosition)
        }).dispatchUpdatesTo(this)
    }
}
