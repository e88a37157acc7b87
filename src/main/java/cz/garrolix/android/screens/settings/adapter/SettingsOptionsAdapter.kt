/*
 * Renders a flat settings list that mixes section titles, on/off options and options that open a
 * further choice, with a row layout for each item type. getItemViewType returns the layout
 * resource id for each item's kind. onCreateViewHolder inflates by that id and wires click
 * listeners once per holder, and onBindViewHolder fills the holder that matches the item type.
 * Taps flow out through two public callbacks that the owner sets: onItemChanged for on/off rows
 * and showMoreOptions for rows with more choices. While a callback is null, its taps only change
 * local state.
 */
package cz.garrolix.android.screens.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.databinding.RowSettingsMultiOptionBinding
import cz.garrolix.android.databinding.RowSettingsSingleOptionBinding
import cz.garrolix.android.databinding.RowSettingsTitleBinding
import cz.garrolix.android.screens.settings.data.SettingsWrapper
import javax.inject.Inject

class SettingsOptionsAdapter @Inject constructor() :
    ListAdapter<SettingsWrapper, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<SettingsWrapper>() {
            override fun areItemsTheSame(oldItem: SettingsWrapper, newItem: SettingsWrapper): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: SettingsWrapper, newItem: SettingsWrapper): Boolean =
                (oldItem as? SettingsWrapper.SingleOption) == (newItem as? SettingsWrapper.SingleOption)
                        || (oldItem as? SettingsWrapper.MultiOption) == (newItem as? SettingsWrapper.MultiOption)
                        || oldItem == newItem
        }
    ) {
    // Receives the option id, the state the user asked for, and whether that change must be
    // confirmed first. When confirmation is needed, the shown state is not yet the requested one.
    var onItemChanged: ((id: String, isChecked: Boolean, confirmationNeeded: Boolean) -> Unit)? = null
    // Gets the tapped multi-choice item, so the owner can present its choices.
    var showMoreOptions: ((option: SettingsWrapper.MultiOption) -> Unit)? = null

    private inner class SettingsTitleViewHolder(private val binding: RowSettingsTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SettingsWrapper.Title) {
            binding.title.text = data.title
        }
    }

    private inner class SettingsSingleOptionViewHolder(private val binding: RowSettingsSingleOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SettingsWrapper.SingleOption) {
            binding.title.text = data.title
            binding.option.isChecked = data.isChecked
            binding.description.text = data.description
            // An empty description is hidden with GONE, so the row takes no space for it.
            binding.description.visibility = if (data.description.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private inner class SettingsMultiOptionViewHolder(private val binding: RowSettingsMultiOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SettingsWrapper.MultiOption) {
            binding.title.text = data.title
            binding.description.text = data.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.row_settings_title -> {
                val binding = RowSettingsTitleBinding.inflate(inflater, parent, false)
                SettingsTitleViewHolder(binding)
            }
            R.layout.row_settings_single_option -> {
                val binding = RowSettingsSingleOptionBinding.inflate(inflater, parent, false)
                SettingsSingleOptionViewHolder(binding).also { viewHolder ->
                    binding.option.setOnClickListener {
                        // A CompoundButton toggles itself before calling its click listener, so
                        // this value is already the new state the user asked for.
                        val isChecked = binding.option.isChecked
                        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        val item = getItem(viewHolder.bindingAdapterPosition) as SettingsWrapper.SingleOption
                        // Example: an unchecked option that needs confirmation is tapped. The
                        // button has flipped to checked, so it and the item are set back to
                        // unchecked, and the callback still gets true so the owner can ask and
                        // apply the change later.
                        if (item.confirmationNeeded) {
                            // Keep the previous state until the change is confirmed
                            binding.option.isChecked = !isChecked
                            item.isChecked = !isChecked
                        } else {
                            // Without confirmation the item follows the button, so a rebind keeps
                            // the tap.
                            item.isChecked = isChecked
                        }
                        // Reports the requested state, not the possibly reverted one shown in the
                        // row.
                        onItemChanged?.invoke(item.id, isChecked, item.confirmationNeeded)
                    }
                }
            }
            R.layout.row_settings_multi_option -> {
                val binding = RowSettingsMultiOptionBinding.inflate(inflater, parent, false)
                SettingsMultiOptionViewHolder(binding).also { viewHolder ->
                    binding.root.setOnClickListener {
                        // The position is read at click time, since a holder can be rebound to
                        // another row; a row being updated has none.
                        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        val item = getItem(viewHolder.bindingAdapterPosition) as SettingsWrapper.MultiOption
                        showMoreOptions?.invoke(item)
                    }
                }
            }
            else -> throw UnsupportedOperationException("Unknown item view type.")
        }
    }

    // Layout ids double as view types, so onCreateViewHolder can inflate directly from them. Any
    // other item kind throws here, before a holder is made.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SettingsWrapper.Title -> R.layout.row_settings_title
            is SettingsWrapper.SingleOption -> R.layout.row_settings_single_option
            is SettingsWrapper.MultiOption -> R.layout.row_settings_multi_option
            else -> throw UnsupportedOperationException("Unknown item view type.")
        }
    }

    // The casts hold because each holder was created for the view type of the item at this
    // position. A holder of any other type is left untouched.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SettingsTitleViewHolder -> {
                holder.bind(getItem(position) as SettingsWrapper.Title)
            }
            is SettingsSingleOptionViewHolder -> {
                holder.bind(getItem(position) as SettingsWrapper.SingleOption)
            }
            is SettingsMultiOptionViewHolder -> {
                holder.bind(getItem(position) as SettingsWrapper.MultiOption)
            }
        }
    }
}
