/*
 * Shows a paging adapter as one row of an outer RecyclerView, made of a title and a horizontal
 * inner list backed by that adapter. The outer item count is 1 or 0 depending on the visibility
 * flag, so empty data can remove the whole row. The title and the visibility flag are kept in
 * fields and read when a holder binds. Both setters call notifyDataSetChanged so the row is
 * rebound, and bind adds spacing and the inner adapter only once per holder.
 */
package cz.garrolix.android.screens.detail_content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setSpaceBetweenItems
import cz.garrolix.android.databinding.RowHorizontalListBinding

class HorizontalPagingAdapterWrapper(
    private val pagingAdapter: PagingDataAdapter<*, *>,
    private val spaceBetweenItemsPx: Int? = null,
) : RecyclerView.Adapter<HorizontalPagingAdapterWrapper.HorizontalPagingViewHolder>() {

    private var isVisible: Boolean = true
    private var title: String = ""

    fun changeVisibility(dataEmpty: Boolean) {
        // Empty data hides the row; non-empty data shows it again.
        isVisible = !dataEmpty
        notifyDataSetChanged()
    }

    fun setTitle(title: String?) {
        // Null becomes empty, and bind then hides the title view.
        this.title = title ?: ""
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalPagingViewHolder {
        val binding = RowHorizontalListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HorizontalPagingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HorizontalPagingViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * This counts outer rows, never the paged items; for example, changeVisibility(true) turns 1
     * into 0.
     */
    override fun getItemCount() = if (isVisible) 1 else 0

    /**
     * Counts the items in the inner paging adapter, unlike getItemCount.
     */
    fun getItemInnerCount() = pagingAdapter.itemCount

    override fun getItemViewType(position: Int): Int {
        // The layout id serves as the view type, so every row here shares one type.
        return R.layout.row_horizontal_list
    }

    inner class HorizontalPagingViewHolder(private val binding: RowHorizontalListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Any existing decoration is taken as spacing already applied, so rebinding a recycled
            // holder doesn't add spacing again.
            val isSpaceOn = binding.list.itemDecorationCount != 0

            if (spaceBetweenItemsPx != null && !isSpaceOn) {
                binding.list.setSpaceBetweenItems(spaceBetweenItemsPx)
            }

            binding.title.isVisible = title.isNotEmpty()
            binding.title.text = title
            // Set once per holder, so a rebind keeps the inner list's scroll position.
            if (binding.list.adapter == null) {
                binding.list.adapter = pagingAdapter
                binding.list.layoutManager = createLayoutManager(binding.list.context)
            }
        }
    }

    private fun createLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }
}
