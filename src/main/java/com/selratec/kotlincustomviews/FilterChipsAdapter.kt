/*
 * A list adapter over BaseChipData that supports text filtering. setItems replaces both the full
 * array and the shown array. The Filter copies the full array under the adapter's lock on its
 * worker thread. It keeps items whose label or subtitle contains the query, ignoring spaces and
 * case. publishResults, on the UI thread, swaps the result in and notifies the list. Each row is
 * bound by handing the item at its position to a DetailChipView.
 */
package com.selratec.kotlincustomviews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.selratec.android.kotlinandroidmodel.collaborators.BaseChipData
import com.selratec.kotlincustomviews.databinding.ChipsListItemBinding
import java.util.Locale

class FilterChipsAdapter :
    RecycleBaseAdapter<ChipsListItemBinding>(), Filterable {

    @Volatile
    private var unfilteredItems : Array<BaseChipData> = emptyArray()
    /**
     * Written only in setItems and publishResults, and every position refers to this array.
     */
    private var filteredItems : Array<BaseChipData> = emptyArray()
    private val filter = ChipsFilter()

    override fun getFilter(): Filter {
        return filter
    }

    fun setItems(items: Array<BaseChipData>) {
        // A filter already running still publishes its result, computed from the previous array,
        // over the value set here.
        synchronized(this) { unfilteredItems = items }
        filteredItems = items
        notifyDataSetChanged()
    }

    fun getData(index: Int): BaseChipData {
        return filteredItems[index]
    }

    override fun getItem(position: Int): Any {
        return getData(position)
    }

    override fun createViewHolder(root: ViewGroup): ChipsListItemBinding {
        val listItem = root?.context
            .let { LayoutInflater.from(it) }
            .let { ChipsListItemBinding.inflate(it, root, false) }

        return listItem
    }

    override fun bindViewHolder(viewHolder: ChipsListItemBinding, position: Int) {
        viewHolder.chipListDetailChipView.fillInData(getData(position))
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    /**
     * Ids are positions, so they change whenever filtering changes which items are shown.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class ChipsFilter : Filter() {
        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {
            // A missing or wrongly typed result becomes an empty list.
            filteredItems = results?.values as? Array<BaseChipData> ?: emptyArray()
            notifyDataSetChanged()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val values = FilterResults()

            var list = synchronized(this@FilterChipsAdapter) {
                unfilteredItems.copyOf()
            }

            // A null constraint keeps every item, and a query of only spaces reduces to empty
            // text, which every label contains.
            if (constraint != null) {
                list = list
                    .filter {
                            item ->
                        val constraintStr = constraint.toString().replace(" ", "").lowercase(Locale.getDefault())
                        // A null subtitle never matches, so such an item can match only through
                        // its main label.
                        filterMatches(constraintStr, item.mainLabel) || item.subtitle?.let { filterMatches(constraintStr, it) } == true
                    }
                    .toTypedArray()
            }

            values.values = list
            values.count = list.count()

            return values
        }

        private fun filterMatches(constraint: String, value: String): Boolean {
            val lowerCaseNoSpacesValue = value.replace(" ", "").lowercase(Locale.getDefault())

            return lowerCaseNoSpacesValue.contains(constraint)
        }
    }
}
