/*
 * Recycler adapter that binds DetailButton items into the secondary-button row layout. Static
 * names are translated, and Dynamic names are shown as given. Two items count as having the same
 * contents when their computed content identifiers are equal. A frozen flag can be set on one item
 * and later cleared on all items.
 */
package cz.garrolix.android.screens.detail.buttons

import cz.garrolix.android.R
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.DetailSecondaryButtonBinding

class DetailSecondaryButtonsAdapter(
    private val stringProvider: StringProvider
) : ArrayRecyclerAdapter<DetailButton, DetailSecondaryButtonBinding>() {

    override fun getItemLayoutRes(): Int {
        return R.layout.detail_secondary_button
    }

    override fun onItemBind(
        item: DetailButton,
        position: Int,
        itemBinding: DetailSecondaryButtonBinding
    ) {
        itemBinding.root.setTag(item.testingTag?.tag)

        itemBinding.text.text = when (item) {
            is DetailButton.Static -> stringProvider.translate(item.name)
            is DetailButton.Dynamic -> item.name
            else -> null
        }

        // The drawable is cleared when there is no icon, so a recycled row does not keep the icon
        // from an earlier item.
        item.icon?.let {
            itemBinding.icon.setImageResource(it)
        } ?: run {
            itemBinding.icon.setImageDrawable(null)
        }
    }

    override fun areContentsTheSame(oldItem: DetailButton, newItem: DetailButton): Boolean {
        return oldItem.computeContentUniqueIdentifier() == newItem.computeContentUniqueIdentifier()
    }

    /**
     * Matches by runtime class: only the first item that is an instance of the argument's class is
     * frozen, and nothing changes when no item matches.
     */
    fun freezeButton(detailButton: DetailButton?) {
        if (detailButton == null) return
        // Freezes the first item of the same button type
        getData().firstOrNull { button -> detailButton::class.java.isInstance(button) }?.frozen = true
    }

    fun unfreezeButtons() {
        getData().filter { it.frozen }.forEach { it.frozen = false }
    }
}
