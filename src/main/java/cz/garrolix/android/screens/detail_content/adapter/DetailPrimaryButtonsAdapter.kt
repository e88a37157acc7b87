/*
 * Binds DetailButton items to primary button rows through ArrayRecyclerAdapter. Each row shows its
 * big button, which forwards taps to the item, and a progress bar that appears only for a content
 * primary button whose type is Progress.
 */
package cz.garrolix.android.screens.detail_content.adapter

import android.view.View
import cz.garrolix.android.R
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.DetailPrimaryButtonBinding
import cz.garrolix.android.screens.detail.buttons.ContentPrimaryButtonType
import cz.garrolix.android.screens.detail.buttons.DetailButton

class DetailPrimaryButtonsAdapter : ArrayRecyclerAdapter<DetailButton, DetailPrimaryButtonBinding>() {
    override fun areContentsTheSame(oldItem: DetailButton, newItem: DetailButton): Boolean {
        // Contents count as unchanged when both buttons report the same
        // computeContentUniqueIdentifier value.
        return oldItem.computeContentUniqueIdentifier() == newItem.computeContentUniqueIdentifier()
    }

    override fun getItemLayoutRes(): Int = R.layout.detail_primary_button

    override fun onItemBind(item: DetailButton, position: Int, binding: DetailPrimaryButtonBinding) {
        bindDetailBigButton(item, binding)
    }

    private fun bindDetailBigButton(detailButton: DetailButton, itemBinding: DetailPrimaryButtonBinding) {
        val bigButton = itemBinding.bigButton
        bigButton.bind(detailButton)
        bigButton.setOnClickListener {
            detailButton.click()
        }
        val contentPrimaryButton = detailButton as? DetailButton.ContentPrimaryButton
        // Progress is null unless the item is a ContentPrimaryButton and its type is Progress.
        val progress = (contentPrimaryButton?.contentPrimaryButtonType as? ContentPrimaryButtonType.Progress)?.progress
        // Falling back to 0 clears a value left by a recycled row. For example, a Progress item
        // with 40 shows a visible bar at 40, while any other button sets 0 and hides the bar.
        itemBinding.eventProgress.progress = progress ?: 0
        itemBinding.eventProgress.visibility = if (progress == null) View.GONE else View.VISIBLE
    }
}
