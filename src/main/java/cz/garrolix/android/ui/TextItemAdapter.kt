/*
 * Keeps one item list, replaced whole by setItems. Each row is bound by calling texts for its
 * title and subtitle pair. Holder looks up the subtitle view as optional, so layouts without
 * R.id.subtitle still work. The click lambda captures the bound item rather than its position.
 */
package cz.garrolix.android.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R

/**
 * Rows of [layout] showing a title and, where the layout has one, a subtitle (hidden when null). A
 * tap gives the row's item.
 */
class TextItemAdapter<T>(
        @LayoutRes private val layout: Int,
        private val texts: (T) -> Pair<String, String?>,
        private val onClick: (T) -> Unit
) : RecyclerView.Adapter<TextItemAdapter.Holder>() {

    private var items: List<T> = emptyList()

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // texts runs on every bind, including rebinds while scrolling.
        val (title, subtitle) = texts(item)
        holder.title.text = title
        // Runs only when the layout has a subtitle view. A null subtitle clears the text and sets
        // the view to GONE.
        holder.subtitle?.apply {
            text = subtitle
            isVisible = subtitle != null
        }
        // Captures this bind's item; setItems rebinds every row, so an item from an older list is
        // not kept.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        /**
         * Null when the layout has no view with that id.
         */
        val subtitle: TextView? = view.findViewById(R.id.subtitle)
    }
}
