/*
 * Binds paged channel Content items into horizontal cards: a rotating background drawable, the
 * channel logo loaded with Glide, and the title and elapsed progress of the channel's first event.
 * Progress is measured against the current time from TimeInfo rather than a stored stream
 * position.
 */
package cz.garrolix.android.content.adapter

import android.view.View
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.getSeconds
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.databinding.RowContentItemHorizontalBinding
import cz.garrolix.android.entities.content.Content
import javax.inject.Inject

class ItemChannelCategoryContentAdapter @Inject constructor(
        private val timeInfo: TimeInfo
) : CategoryContentPagingAdapter<RowContentItemHorizontalBinding>() {

    override fun getItemLayoutRes() = R.layout.row_content_item_horizontal

    private val backgrounds = listOf(
            R.drawable.channel_card_background1,
            R.drawable.channel_card_background2,
            R.drawable.channel_card_background3,
            R.drawable.channel_card_background4,
            R.drawable.channel_card_background5,
            R.drawable.channel_card_background6,
            R.drawable.channel_card_background7,
            R.drawable.channel_card_background8,
            R.drawable.channel_card_background9,
            R.drawable.channel_card_background10
    )

    override fun onItemBind(item: Content?, position: Int, binding: RowContentItemHorizontalBinding) = with(binding) {
        // Cycles by adapter position, so position 12 uses index 2, the third drawable, and
        // neighbouring cards get different backgrounds.
        val background = backgrounds[position % backgrounds.size]

        channelBackground.setBackgroundResource(background)
        Glide.with(channelLogo)
                .load(item?.poster?.url)
                .into(channelLogo)

        // Only the first event node is shown; without one the card falls back to the channel's own
        // title.
        val event = item?.events?.nodes?.firstOrNull()
        eventTitle.text = event?.title?: item?.title
        val startTime = event?.start?: 0.0
        val endTime = event?.end?: 0.0

        eventProgress.visibility = if (!item?.events?.nodes.isNullOrEmpty()) View.VISIBLE else View.GONE
        eventProgress.max = (endTime - startTime).toInt()
        // Elapsed time since the event start: with start 1000.0 and a getSeconds() value of 1600,
        // progress is 600 out of a max of end minus start.
        eventProgress.progress = (timeInfo.now.getSeconds() - startTime).toInt()
    }
}
