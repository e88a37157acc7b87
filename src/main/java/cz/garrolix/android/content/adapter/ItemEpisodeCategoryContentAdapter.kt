/*
 * Shows a season's episodes as DetailEpisodeBinding rows through a ListAdapter. Its diff treats
 * rows with the same content id as the same episode and rebinds them when their wrappers differ.
 * Each bind reads the wrapped Content and the repository's duration, passes null for any text it
 * has no value for, and wires the row and its more button to the caller's callbacks.
 */
package cz.garrolix.android.content.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.databinding.DetailEpisodeBinding
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentAction
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.screens.detail.ShadowOverlayUtils
import cz.garrolix.android.screens.detail_content.wrappers.EpisodeContentWrapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import org.joda.time.format.DateTimeFormat

/**
 * The episodes of a season. A row's "more" button hands the episode and its actions to
 * [moreActions]; the season and episode number is shown only when asked for.
 */
class ItemEpisodeCategoryContentAdapter @AssistedInject constructor(
    @Assisted private val moreActions: (Content, List<ContentAction>) -> Unit,
    @Assisted private val showDescription: Boolean,
    private val shadowOverlayUtils: ShadowOverlayUtils,
    private val contentRepository: ContentRepository
) : ListAdapter<EpisodeContentWrapper, ItemEpisodeCategoryContentAdapter.EpisodeViewHolder>(
    object : DiffUtil.ItemCallback<EpisodeContentWrapper>() {
        override fun areItemsTheSame(oldItem: EpisodeContentWrapper, newItem: EpisodeContentWrapper) =
            oldItem.content.id == newItem.content.id

        override fun areContentsTheSame(oldItem: EpisodeContentWrapper, newItem: EpisodeContentWrapper) =
            oldItem == newItem
    }
) {

    private var onItemClickListener: ((item: EpisodeContentWrapper, view: View, binding: DetailEpisodeBinding, position: Int) -> Unit)? = null
    // Off by default; setShowSeasonEpisodeNumber changes it for all rows at once.
    private var showSeasonEpisodeNumber = false

    fun setOnItemClickListener(listener: (item: EpisodeContentWrapper, view: View, binding: DetailEpisodeBinding, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setShowSeasonEpisodeNumber(show: Boolean) {
        // Only a real change rebinds every row, so setting the same value again does nothing.
        if (show != showSeasonEpisodeNumber) {
            showSeasonEpisodeNumber = show
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EpisodeViewHolder(DetailEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class EpisodeViewHolder(private val binding: DetailEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EpisodeContentWrapper) = with(binding) {
            val episode = item.content
            val resources = root.resources
            val actions = episode.actions.orEmpty()
            // Milliseconds are truncated to whole minutes: 5 400 000 ms gives 90 and 89 999 gives
            // 1. An unknown duration gives null text.
            val minutes = contentRepository.getDurationMs(episode)?.let { TimeUnit.MILLISECONDS.toMinutes(it) }

            // Falls back to the poster when there is no backdrop.
            Glide.with(backdrop).load(episode.backdrop?.url ?: episode.poster?.url).into(backdrop)
            seasonAndEpisodeNumber.setTextOrHide(if (showSeasonEpisodeNumber) episode.showMeta?.shortTitle else null)
            title.text = episode.title
            // The flag shows when the record action offered for the episode is the deletion of a
            // recording.
            recordedFlag.setTextOrHide(if (item.actionRecord?.isDeleteRecording == true) resources.getString(R.string.recorded) else null)
            duration.setTextOrHide(minutes?.let { resources.getString(R.string.duration_minutes, it) })
            channelTitle.setTextOrHide(episode.channel?.title)
            // start is in seconds and is printed in the device's time zone, so a start on 5 March
            // at 14:30 prints 5.3. 14:30.
            date.setTextOrHide(episode.start?.let { DateTimeFormat.forPattern("d.M. HH:mm").print(TimeUnit.SECONDS.toMillis(it.toLong())) })
            description.setTextOrHide(if (showDescription) episode.description else null)
            // The overlay is set up only for episodes that have a legacy playable.
            episode.legacyPlayable?.let { shadowOverlayUtils.setupShadowOverlay(playable = it, binding = shadowOverlay) }

            // The more button's visibility follows whether the episode has any actions, and its
            // click passes that same list to moreActions.
            moreInfo.setVisibleOrGone(actions.isNotEmpty())
            moreInfo.setOnClickListener { moreActions(episode, actions) }
            // The position is read at click time, so it follows the row after list changes.
            root.setOnClickListener { onItemClickListener?.invoke(item, it, binding, bindingAdapterPosition) }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * Takes only the two assisted arguments; ShadowOverlayUtils and ContentRepository come
         * from injection.
         */
        fun create(moreActions: (Content, List<ContentAction>) -> Unit, showDescription: Boolean): ItemEpisodeCategoryContentAdapter
    }
}
