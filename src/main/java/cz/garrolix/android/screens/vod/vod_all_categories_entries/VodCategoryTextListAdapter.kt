/*
 * Feeds a RecyclerView of category names. updateCategories replaces the list, and setSelected and
 * setNoVodCategorySelected move the highlight. Each bind marks the row whose id equals the
 * selected id. The Boolean returned by the listener decides whether a tap moves the selection.
 * Every change redraws all rows.
 */
package cz.garrolix.android.screens.vod.vod_all_categories_entries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.entities.vod.VodCategory
import javax.inject.Inject

/**
 * The VOD categories by name. A tap gives the listener the row's category, and a category whose
 * tap the listener consumes becomes the selected one.
 */
class VodCategoryTextListAdapter @Inject constructor() : RecyclerView.Adapter<VodCategoryTextListAdapter.Holder>() {

    private var categories: List<VodCategory> = emptyList()
    /**
     * The selection is kept by id, so it survives a new list that still holds that id; null
     * highlights no row.
     */
    private var selectedId: String? = null
    /**
     * Until it is set, taps call nothing and select nothing.
     */
    private var listener: ((VodCategory?) -> Boolean)? = null

    fun updateCategories(categories: List<VodCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun setListener(listener: (VodCategory?) -> Boolean) {
        this.listener = listener
    }

    fun setSelected(categoryId: String) {
        selectedId = categoryId
        notifyDataSetChanged()
    }

    fun setNoVodCategorySelected() {
        selectedId = null
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_drawer_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        holder.title.text = category.name
        holder.itemView.isSelected = category.id == selectedId
        holder.itemView.setOnClickListener {
            // Reads the holder's position at tap time, not at bind time, because rows can move
            // after bind. getOrNull gives null when the holder is unbound (position -1), and the
            // listener still receives that null.
            val clicked = categories.getOrNull(holder.bindingAdapterPosition)
            // The row becomes selected only when the listener returns true and a category was
            // found.
            if (listener?.invoke(clicked) == true && clicked != null) setSelected(clicked.id)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }
}
