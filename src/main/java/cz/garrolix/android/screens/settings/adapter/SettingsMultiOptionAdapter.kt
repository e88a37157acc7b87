/*
 * Shows the choices of one settings category as a list of titled radio rows and reports a tapped
 * choice to a caller-supplied callback. Call setAction to store the category id and the callback;
 * until then a tap only updates the item. Each holder gets its click listener once, when it is
 * created, and looks up its row by adapter position when clicked, so a rebound holder reports the
 * row it now shows.
 */
package cz.garrolix.android.screens.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.databinding.RowBottomSheetMultiOptionBinding
import cz.garrolix.android.screens.settings.data.SettingsWrapper
import javax.inject.Inject

class SettingsMultiOptionAdapter @Inject constructor() :
    ListAdapter<SettingsWrapper.SingleOption, SettingsMultiOptionAdapter.ActionButtonViewHolder>(
        object : DiffUtil.ItemCallback<SettingsWrapper.SingleOption>() {
            override fun areItemsTheSame(
                oldItem: SettingsWrapper.SingleOption,
                newItem: SettingsWrapper.SingleOption
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SettingsWrapper.SingleOption,
                newItem: SettingsWrapper.SingleOption,
            ): Boolean = oldItem == newItem
        }
    ) {
    // Null until setAction runs. It receives the category id, the option id and the option's
    // confirmationNeeded flag.
    private var onItemChanged: ((String, String, Boolean) -> Unit)? = null
    // Passed unchanged as the first callback argument, so the receiver knows which category the
    // option belongs to.
    private var categoryId: String = ""

    fun setAction(categoryId: String, onItemChanged: (String, String, Boolean) -> Unit) {
        this.categoryId = categoryId
        this.onItemChanged = onItemChanged
    }

    inner class ActionButtonViewHolder(private val binding: RowBottomSheetMultiOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingsWrapper.SingleOption) {
            binding.title.text = item.title
            binding.radioButton.isChecked = item.isChecked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionButtonViewHolder {
        val binding = RowBottomSheetMultiOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ActionButtonViewHolder(binding).also { viewHolder ->
            binding.root.setOnClickListener {
                // The radio button's state at the moment of the click is copied into the backing
                // item, so a later rebind shows that state rather than the old one.
                val checked = binding.radioButton.isChecked
                val item = getItem(viewHolder.bindingAdapterPosition)
                item.isChecked = checked
                onItemChanged?.invoke(categoryId, item.id, item.confirmationNeeded)
            }
        }
    }

    override fun onBindViewHolder(holder: ActionButtonViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }
}
