/*
 * Binds paged Content items into vertical rows: the title, a poster loaded with Glide, a shadow
 * overlay when a legacy playable exists, and a progress bar sized from the stream's or item's time
 * span.
 */
package cz.garrolix.android.content.adapter

import android.view.View
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.databinding.RowContentItemVerticalBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.screens.detail.ShadowOverlayUtils
import javax.inject.Inject

class ItemCategoryContentAdapter @Inject constructor(
    private val shadowOverlayUtils: ShadowOverlayUtils
): CategoryContentPagingAdapter<RowContentItemVerticalBinding>() {

    /**
     * Set by the owner of the adapter; while false the progress bar stays hidden even when a
     * stream position exists.
     */
    var isProgressEnabled = false

    override fun getItemLayoutRes(): Int = R.layout.row_content_item_vertical

    override fun onItemBind(item: Content?, position: Int, binding: RowContentItemVerticalBinding) = with(binding) {
        title.text = item?.title

        // Falls back to the channel's poster when the item has none of its own.
        val posterUrl = item?.poster?.url?: item?.channel?.poster?.url
        Glide.with(poster)
                .load(posterUrl)
                .into(poster)

        item?.legacyPlayable?.let {
            shadowOverlayUtils.setupShadowOverlay(
                    playable = it,
                    binding = shadowOverlay
            )
        }

        val stream = item?.stream
        // Stream bounds win over item bounds, so timeFrom 100.0 and timeTo 3700.0 give max 3600,
        // and position 1800.0 gives progress 1800.
        val startTime = stream?.timeFrom?: item?.start?: 0.0
        val endTime = stream?.timeTo?: item?.end?: 0.0
        val streamPosition = stream?.position?: 0.0

        eventProgress.visibility = if (isProgressEnabled && stream?.position != null) View.VISIBLE else View.GONE
        eventProgress.max = (endTime - startTime).toInt()
        eventProgress.progress = streamPosition.toInt()
    }
}
