/*
 * Keeps the rows of a RecyclerView in a private mutable list and keeps the view in step with it.
 * update() replaces the whole list and dispatches a DiffUtil diff, while clear() and addAll() send
 * range notifications directly. Each row's binding is inflated from the subclass's layout and
 * filled by onItemBind, and clicks go to one optional listener.
 */
package cz.garrolix.android.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over an in-memory list, each row a data binding of [getItemLayoutRes]. Rows are
 * matched by equals when the list is updated.
 */
abstract class ArrayRecyclerAdapter<T, B : ViewDataBinding> : RecyclerView.Adapter<ArrayRecyclerAdapter.BindingViewHolder<B>>() {

    /**
     * Backs getItemCount and every bind, and changes only through update, clear and addAll, each
     * of which notifies the adapter.
     */
    private val data = mutableListOf<T>()
    private var onItemClickListener: ((item: T, view: View, binding: B, position: Int) -> Unit)? = null

    @LayoutRes
    protected abstract fun getItemLayoutRes(): Int

    abstract fun onItemBind(item: T, position: Int, binding: B)

    /**
     * Called only for rows already matched by equals, so this default always reports no change;
     * override it to make equal items rebind.
     */
    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * The adapter's own list, not a copy.
     */
    fun getData(): List<T> = data

    fun setOnItemClickListener(listener: (item: T, view: View, binding: B, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    fun update(items: List<T>) {
        // Because rows are matched by equals, going from [a, b] to [b, c] dispatches a removal of
        // a and an insertion of c, while b stays and is not rebound.
        val old = data.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == items[newItemPosition]
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                this@ArrayRecyclerAdapter.areContentsTheSame(old[oldItemPosition], items[newItemPosition])
        })
        data.clear()
        data.addAll(items)
        // Notifications go out only after data holds the new rows, so the binds they trigger read
        // the new list.
        diff.dispatchUpdatesTo(this)
    }

    fun clear() {
        val count = data.size
        data.clear()
        // The count is taken before clearing; with zero rows the removal range is empty.
        notifyItemRangeRemoved(0, count)
    }

    fun addAll(items: List<T>) {
        val start = data.size
        data.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), getItemLayoutRes(), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // The item is looked up when clicked, so a row that the diff left unbound acts on the current item.
        holder.binding.root.setOnClickListener { view ->
            val clickedPosition = holder.bindingAdapterPosition
            data.getOrNull(clickedPosition)?.let { onItemClickListener?.invoke(it, view, holder.binding, clickedPosition) }
        }
        onItemBind(data[position], position, holder.binding)
    }

    class BindingViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
