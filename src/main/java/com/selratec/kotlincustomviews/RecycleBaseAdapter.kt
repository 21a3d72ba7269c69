/*
 * Recycles ListView rows by keeping each row's ViewBinding in its root view's tag. getView
 * inflates through createViewHolder only when no recycled view is passed in, then always calls
 * bindViewHolder.
 */
package com.selratec.kotlincustomviews

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.viewbinding.ViewBinding

abstract class RecycleBaseAdapter<A>: BaseAdapter() where A: ViewBinding {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val viewHolder: A
        if (convertView == null) {
            viewHolder = createViewHolder(parent)
            viewHolder.root.tag = viewHolder
        }
        else {
            // Expects every convertView to come from this adapter, with its tag set as above.
            viewHolder  = convertView.tag as A
        }

        bindViewHolder(viewHolder, position)

        return viewHolder.root
    }

    abstract fun createViewHolder(parent: ViewGroup): A

    abstract fun bindViewHolder(vh: A, position: Int)
}
