/*
 * Shows a list of domain strings, one text row each. setItems replaces the whole list and rebinds
 * every row. Stable IDs come from each string's hash code, so a row's ID follows its text rather
 * than its position.
 */
package com.selratec.collaborators.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selratec.collaborators.databinding.ElevatedStringListItemBinding

class TrustedDomainsAdapter: RecyclerView.Adapter<TrustedDomainViewHolder>() {
    /**
     * Empty until setItems is called, so the list starts with no rows.
     */
    private var items: List<String> = emptyList()

    init {
        setHasStableIds(true)
    }

    fun setItems(newItems: List<String>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long { return items[position].hashCode().toLong() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrustedDomainViewHolder {
        val elevatedStringListItemBinding =
            ElevatedStringListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return TrustedDomainViewHolder(elevatedStringListItemBinding)
    }

    override fun onBindViewHolder(holder: TrustedDomainViewHolder, position: Int) {
        // The position is bounded by getItemCount, so it always indexes the list last passed to
        // setItems.
        val item = items[position]
        holder.elevatedStringListItemBinding.stringListItem.text = item
    }

    override fun getItemCount(): Int { return items.size }
}
