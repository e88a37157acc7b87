/*
 * Binds EpisodeItems to episode rows and hands a row's item to the click handler supplied through
 * the assisted Factory. notifyEpisodeChanged redraws one row after its item's episode has been
 * replaced in place.
 */
package cz.garrolix.android.screens.detail.series

import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.components.ArrayRecyclerAdapter
import cz.garrolix.android.databinding.DetailEpisodeBinding
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import org.joda.time.format.DateTimeFormat

/**
 * The episodes of a season; a row's "more" button hands its item to [moreActions].
 */
class EpisodeItemAdapter @AssistedInject constructor(
    @Assisted private val moreActions: (EpisodeItem) -> Unit
) : ArrayRecyclerAdapter<EpisodeItem, DetailEpisodeBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.detail_episode

    override fun onItemBind(item: EpisodeItem, position: Int, binding: DetailEpisodeBinding) {
        val program = item.episode.program
        val resources = binding.root.resources
        binding.title.text = program.title
        binding.recordedFlag.setTextOrHide(if (item.episode.recordingId != null) resources.getString(R.string.recorded) else null)
        // Minutes are truncated: a programme running 44 minutes 59 seconds shows 44.
        binding.duration.text = resources.getString(R.string.duration_minutes, TimeUnit.MILLISECONDS.toMinutes(program.end - program.start))
        binding.channelTitle.text = item.episode.channel.name
        // Prints the start as day and month with no year, then the 24-hour time, e.g. 5.3. 20:15,
        // in the formatter's default zone.
        binding.date.text = DateTimeFormat.forPattern("d.M. HH:mm").print(program.start)
        binding.description.setTextOrHide(program.description)
        binding.moreInfo.setOnClickListener { moreActions(item) }
    }

    /**
     * Binds the item's row again after its episode was replaced; an item of another season has no row.
     */
    fun notifyEpisodeChanged(item: EpisodeItem) {
        // indexOf compares items as EpisodeItem defines equality, which here is identity. A -1
        // result, an item not in this list, is skipped.
        getData().indexOf(item).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    @AssistedFactory
    interface Factory {
        fun create(moreActions: (EpisodeItem) -> Unit): EpisodeItemAdapter
    }
}
