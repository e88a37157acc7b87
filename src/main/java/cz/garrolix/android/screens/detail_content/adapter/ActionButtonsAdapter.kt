/*
 * Renders ActionButtonWrapper items as tappable rows, each with a title, an optional start icon
 * and the wrapper's action as its click handler. ListAdapter diffs each submitted list against the
 * previous one using the callback below.
 */
package cz.garrolix.android.screens.detail_content.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.common.util.startDrawable
import cz.garrolix.android.databinding.RowActionButtonBinding
import javax.inject.Inject

class ActionButtonsAdapter @Inject constructor() : ListAdapter<ActionButtonWrapper, ActionButtonsAdapter.ActionButtonViewHolder>(
    object : DiffUtil.ItemCallback<ActionButtonWrapper>() {
        /**
         * Rows are matched by title, so two wrappers with the same title count as the same row.
         */
        override fun areItemsTheSame(oldItem: ActionButtonWrapper, newItem: ActionButtonWrapper) =
            oldItem.title == newItem.title

        /**
         * Data class equality also compares the action lambda, so a new lambda instance with the
         * same title and icon still rebinds the row.
         */
        override fun areContentsTheSame(oldItem: ActionButtonWrapper, newItem: ActionButtonWrapper) =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionButtonViewHolder {
        val binding = RowActionButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionButtonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionButtonViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ActionButtonViewHolder(
        private val binding: RowActionButtonBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ActionButtonWrapper) {
            binding.title.text = item.title
            binding.title.startDrawable(item.icon, R.dimen.detail_bottom_sheet_action_icon_size)
            // The listener is replaced on every bind, so a recycled row runs its current item's
            // action.
            binding.root.setOnClickListener { item.action() }
        }
    }
}
