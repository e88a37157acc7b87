/*
 * Lists seasons for picking one. Each row is titled by the season's short show title, or else its
 * title, and the row whose id equals the selected id is bold.
 */
package cz.garrolix.android.content.adapter

import android.graphics.Typeface
import cz.garrolix.android.R
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.DetailSelectSeasonBinding
import cz.garrolix.android.entities.content.Content

/**
 * The seasons of the season picker; the selected one is in bold.
 */
class SelectSeasonContentAdapter : ArrayRecyclerAdapter<Content, DetailSelectSeasonBinding>() {

    private var selectedSeasonId: String? = null

    override fun getItemLayoutRes(): Int = R.layout.detail_select_season

    fun setSelectedSeasonId(id: String) {
        selectedSeasonId = id
        // The selection is not part of a season's equality, so update would not rebind a row for
        // it; every row is redrawn instead.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onItemBind(item: Content, position: Int, binding: DetailSelectSeasonBinding) {
        val selected = item.id == selectedSeasonId
        binding.seasonTitle.text = item.showMeta?.shortTitle ?: item.title
        binding.seasonTitle.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
