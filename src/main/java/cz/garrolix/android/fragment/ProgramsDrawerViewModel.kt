/*
 * onPlaybackChanged and the two day buttons update the state, then call load. load first drops any
 * request still pending. In queue mode, or for a playable that is not a broadcast, it publishes an
 * empty list; otherwise it fetches the whole day's guide, keeps the playing channel's programmes
 * and picks the current one. show then publishes the loading flag, the day and the list together.
 */
package cz.garrolix.android.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.common.base.Optional
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.repository.epg.EpgRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The right drawer's list: the programmes of the playing channel on one day, from the guide, with
 * the one playing as the current item. The queue has no guide: it lists nothing and has no day.
 */
class ProgramsDrawerViewModel @Inject constructor(
        val mediaController: MediaController,
        private val epgRepository: EpgRepository,
        private val epgEdgeInfo: EpgEdgeInfo,
        private val timeInfo: TimeInfo
) : ViewModel() {

    /**
     * Cleared at each load, so a late answer for an earlier day cannot overwrite the day now
     * requested.
     */
    private val disposables = CompositeDisposable()
    private var isQueueActive = false
    private var playable: Playable? = null
    /**
     * Always kept at the start of a day, so the day buttons move in whole days.
     */
    private var day: DateTime = timeInfo.now.withTimeAtStartOfDay()

    private val loading = MutableLiveData(false)
    val isLoadingState: LiveData<Boolean> = loading

    /**
     * Stays absent in queue mode or for a playable that is not a broadcast; it holds a day once a
     * guide request answers.
     */
    private val shownDay = MutableLiveData<Optional<DateTime>>(Optional.absent())
    val currentDay: LiveData<Optional<DateTime>> = shownDay

    /**
     * Pairs the current item with the day's items; the current item is null when nothing matches.
     */
    private val list = MutableLiveData<Pair<Playable?, List<Playable>>>(null to emptyList())
    val data: LiveData<Pair<Playable?, List<Playable>>> = list

    /**
     * A new playable shows the day of its programme (today without one); without a playable the
     * list is loaded again for the day shown.
     */
    fun onPlaybackChanged(isQueueActive: Boolean, playable: Playable? = null) {
        // Queue mode is updated on every call, even when no playable is passed.
        this.isQueueActive = isQueueActive
        if (playable != null) {
            this.playable = playable
            // A programme starting at 23:30 shows its own day, not the next one; a VOD or
            // recording playable shows today.
            day = ((playable as? BroadcastPlayable)?.program?.let { DateTime(it.start) } ?: timeInfo.now)
                    .withTimeAtStartOfDay()
        }
        load()
    }

    fun changeToPreviousDay() {
        // Normalised again after the arithmetic, so the day stays at its start.
        day = day.minusDays(1).withTimeAtStartOfDay()
        load()
    }

    fun changeToNextDay() {
        day = day.plusDays(1).withTimeAtStartOfDay()
        load()
    }

    /**
     * Strictly after: when the day equals the left edge, the button is hidden.
     */
    fun isPreviousButtonVisible(): Boolean = day.isAfter(epgEdgeInfo.leftEdge)

    fun isNextButtonVisible(): Boolean = day.isBefore(epgEdgeInfo.rightEdge)

    private fun load() {
        disposables.clear()
        val broadcast = playable as? BroadcastPlayable
        // The playable itself is published as the current item with no list, so the drawer can
        // still mark what plays.
        if (isQueueActive || broadcast == null) {
            shownDay.value = Optional.absent()
            list.value = playable to emptyList()
            return
        }
        // Set before the request; show sets it back to false on success or on failure.
        loading.value = true
        // The guide comes for every channel, so only the programmes of the playing channel are
        // kept.
        Rx.subscribeSingle(epgRepository.getDay(day), { programs ->
            val items = programs.filter { it.channelId == broadcast.channel.id }
                    .map { BroadcastPlayable(broadcast.channel, it) }
            show(currentItem(broadcast, items), items)
        }, {
            Timber.w(it, "no guide for %s", day)
            // On failure the day is still shown, with an empty list and no current item.
            show(null, emptyList())
        }, disposables)
    }

    private fun show(current: Playable?, items: List<Playable>) {
        loading.value = false
        shownDay.value = Optional.of(day)
        list.value = current to items
    }

    /** Live, the programme on air now is playing; otherwise the playable's own programme. */
    private fun currentItem(playing: BroadcastPlayable, items: List<BroadcastPlayable>): Playable? =
            if (mediaController.playback is LivePlayback) {
                val now = timeInfo.now.millis
                // Start is inclusive and end exclusive: at exactly 21:00 a 20:00–21:00 programme
                // gives way to the next. program is never null here, since each item above is
                // built with one.
                items.firstOrNull { item -> item.program!!.let { now >= it.start && now < it.end } }
            } else {
                // Matches on the event id; a broadcast with no programme has the channel's id, so
                // no item matches and the result is null.
                items.firstOrNull { it.id == playing.id }
            }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
