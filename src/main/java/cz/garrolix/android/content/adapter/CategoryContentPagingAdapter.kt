/*
 * Base paging adapter for Content rows, where subclasses supply the layout through
 * getItemLayoutRes and the binding through onItemBind. Rows are diffed by id for identity and by
 * equality for content. Click, focus and key listeners set on the adapter are copied into each
 * holder on bind. The holder then wires them to its views before running the subclass binding.
 */
package cz.garrolix.android.content.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cz.garrolix.android.entities.content.Content

abstract class CategoryContentPagingAdapter<B : ViewDataBinding>: PagingDataAdapter<Content, CategoryContentPagingAdapter.BindingViewHolder<B>> (
    object : DiffUtil.ItemCallback<Content>() {
        /**
         * A matching id marks the same item, so an edited item is updated in place rather than
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean =
            oldItem == newItem
    }
) {

    var onItemClickListener: ((item: Content?, view: View, binding: B, position: Int) -> Unit)? = null
    var onItemFocusChangeListener: ((item: Content?, view: View, binding: B, position: Int, hasFocus: Boolean) -> Unit)? = null
    var onItemKeyListener: ((item: Content?, view: View, binding: B, position: Int, event: KeyEvent) -> Boolean)? = null

    abstract fun onItemBind(item: Content?, position: Int, binding: B)

    /** Target of setOnClickListener for binding */
    open fun setupOnItemClickListenerTarget(binding: B): View {
        return binding.root
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        // The layout is inflated through data binding, so B must be the generated binding type of
        // that layout.
        val binding: B = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getItemLayoutRes(), parent, false)
        return BindingViewHolder(binding, setupOnItemClickListenerTarget(binding))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // getItem returns null for placeholders, so the listeners and onItemBind take a nullable
        // item.
        val item = getItem(position)
        // The listeners are copied on each bind, so one assigned later reaches a row only when
        // that row is bound again.
        holder.onItemClickListener = onItemClickListener
        holder.onItemFocusChangeListener = onItemFocusChangeListener
        holder.onItemKeyListener = onItemKeyListener
        holder.bind(item) {
            onItemBind(item, position, holder.binding)
        }
    }

    @LayoutRes
    protected abstract fun getItemLayoutRes(): Int

    // Every position reports the same layout id, so all rows share one view type.
    override fun getItemViewType(position: Int): Int = getItemLayoutRes()

    class BindingViewHolder<B : ViewDataBinding>(val binding: B, private val onItemClickListenerTarget: View?) : RecyclerView.ViewHolder(
        binding.root
    ) {

        var onItemClickListener: ((item: Content?, view: View, binding: B, position: Int) -> Unit)? = null
        var onItemFocusChangeListener: ((item: Content?, view: View, binding: B, position: Int, hasFocus: Boolean) -> Unit)? = null
        var onItemKeyListener: ((item: Content?, view: View, binding: B, position: Int, event: KeyEvent) -> Boolean)? = null

        fun bind(
            item: Content?,
            callback: (Content?) -> Unit,
        ) {
            // Each bind replaces the listeners left by the row's previous item; a null target gets
            // no click listener.
            onItemClickListenerTarget?.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the position stays current
                // after inserts or moves.
                onItemClickListener?.invoke(item, it, binding, bindingAdapterPosition)
            }
            itemView.setOnFocusChangeListener { view, hasFocus -> onItemFocusChangeListener?.invoke(item, itemView, binding, bindingAdapterPosition, itemView.isFocused) }
            // Returns false when no key listener is set, leaving the event to normal handling.
            itemView.setOnKeyListener { view, keyCode, event -> onItemKeyListener?.invoke(item, itemView, binding, bindingAdapterPosition, event) ?: false }
            callback(item)
        }
    }

}
