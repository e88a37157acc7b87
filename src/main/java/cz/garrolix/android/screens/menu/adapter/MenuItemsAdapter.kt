/*
 * Renders menu rows in a RecyclerView. Each row's layout resource is its view type, so
 * onCreateViewHolder can inflate it directly and pick the holder from it. Items carry their own
 * click action, and a tap runs the action of the item bound at that position when the tap happens.
 */
package cz.garrolix.android.screens.menu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import javax.inject.Inject

class MenuItemsAdapter @Inject constructor() :
    ListAdapter<MenuItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<MenuItem>() {
            override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean = oldItem.id == newItem.id
            /**
             * All dividers share View.NO_ID, so they match one another. Contents compare by data
             * class equality, which includes the action lambda, so an item rebuilt with a new
             * lambda instance counts as changed.
             */
            override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean = oldItem == newItem
        }
    ) {

    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.menuItemIcon)
        private val title: TextView = view.findViewById(R.id.menuItemTitle)
        private val subtitle: TextView = view.findViewById(R.id.menuItemSubtitle)

        init {
            // The position is read at click time, not bind time, so the action follows the list as
            // it stands after updates.
            view.setOnClickListener {
                (getItem(bindingAdapterPosition) as MenuItem.Item).action()
            }
        }

        fun bind(item: MenuItem.Item) {
            itemView.tag = item.tag.tag
            icon.setImageResource(item.iconResId)
            title.text = item.title
            subtitle.text = item.subtitle
            // GONE rather than INVISIBLE, so a row without a subtitle leaves no space for one.
            subtitle.visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is MenuItem.Item -> R.layout.row_menu_item
        MenuItem.Divider -> R.layout.row_menu_divider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than the item layout gets a plain holder, so only row_menu_item rows
        // have content to bind.
        return if (viewType == R.layout.row_menu_item) ItemViewHolder(view) else DividerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bind(getItem(position) as MenuItem.Item)
    }
}
