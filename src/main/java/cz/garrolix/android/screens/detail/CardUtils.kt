/*
 * Each bind sets the card title and builds the meta line from whichever facts are present,
 * dropping nulls and joining the rest with SEPARATOR; when none are present, setTextOrHide gets an
 * empty string. Broadcasts and recordings add their programme's start time through programOf and
 * airTime, and recordings also add the recorded label.
 */
package cz.garrolix.android.screens.detail

import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.databinding.DetailCardInfoBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.repository.ContentRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat

/**
 * Fills the info card of a detail: the title and one line of facts (year, length, channel and
 * time, recorded).
 */
class CardUtils @Inject constructor(
    private val contentRepository: ContentRepository
) {

    fun bindPlayable(playable: Playable, binding: DetailCardInfoBinding) {
        val resources = binding.root.resources
        // An AdPlayable gets no title; a broadcast with no known programme falls back to the
        // channel name.
        binding.cardTitle.text = when (playable) {
            is BroadcastPlayable -> playable.program?.title ?: playable.channel.name
            is PvrPlayable -> playable.record.program.title
            is VodPlayable -> playable.vodEntry.name
            is AdPlayable -> null
        }
        // Example: a broadcast on "Channel 1" of a programme starting 5 March at 20:00 gives
        // "Channel 1 · 5.3. 20:00".
        binding.cardMeta.setTextOrHide(listOfNotNull(
            (playable as? BroadcastPlayable)?.channel?.name,
            programOf(playable)?.let { airTime(it) },
            if (playable is PvrPlayable) resources.getString(R.string.recorded) else null
        ).joinToString(SEPARATOR))
    }

    fun bindSeries(content: Content, binding: DetailCardInfoBinding, showSeasonCount: Boolean) {
        // The content's sub-item nodes are counted as seasons, giving zero when either level is
        // null.
        val seasons = content.subItems?.nodes.orEmpty().size
        binding.cardTitle.text = content.title
        binding.cardMeta.setTextOrHide(listOfNotNull(
            content.year?.toString(),
            if (showSeasonCount) binding.root.resources.getQuantityString(R.plurals.season_count, seasons, seasons) else null
        ).joinToString(SEPARATOR))
    }

    fun bindSeries(series: Series, binding: DetailCardInfoBinding) {
        val seasons = series.seasons.size
        binding.cardTitle.text = series.title
        binding.cardMeta.setTextOrHide(binding.root.resources.getQuantityString(R.plurals.season_count, seasons, seasons))
    }

    fun bindContent(content: Content, playable: Playable, binding: DetailCardInfoBinding) {
        val resources = binding.root.resources
        // Null when the repository has no duration, which leaves the length out; 5400000 ms
        // becomes 90, and partial minutes are cut off.
        val minutes = contentRepository.getDurationMs(content)?.let { TimeUnit.MILLISECONDS.toMinutes(it) }
        binding.cardTitle.text = content.title
        binding.cardMeta.setTextOrHide(listOfNotNull(
            content.year?.toString(),
            minutes?.let { resources.getString(R.string.duration_minutes, it) },
            content.channel?.title,
            programOf(playable)?.let { airTime(it) },
            if (playable is PvrPlayable) resources.getString(R.string.recorded) else null
        ).joinToString(SEPARATOR))
    }

    private fun programOf(playable: Playable): Program? = when (playable) {
        is BroadcastPlayable -> playable.program
        is PvrPlayable -> playable.record.program
        else -> null
    }

    /**
     * Program.start is printed as epoch millis in the default time zone; a start of 7 January
     * 09:05 prints "7.1. 09:05".
     */
    private fun airTime(program: Program) = DateTimeFormat.forPattern("d.M. HH:mm").print(program.start)

    private companion object {
        const val SEPARATOR = " · "
    }
}
