package cz.garrolix.android.screens.channels

import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.containers.ServerDataContainer
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.epg.EpgRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * What the channel lists show of the guide, and the playback a tapped channel asks for.
 */
class ChannelsViewModel @Inject constructor(
        private val epgRepository: EpgRepository,
        private val mainRxBus: MainRxBus,
        private val timeInfo: TimeInfo
) : ViewModel() {

    private val disposables = CompositeDisposable()

    init {
        // Once today's guide is in, the lists are reloaded to show what is on air.
        Rx.subscribeSingle(epgRepository.getDay(timeInfo.now), { mainRxBus.epgParsedEvent.post() },
                { Timber.w(it) }, disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * The channel's programme on air now, when the guide of today is loaded.
     */
    fun programOnAir(channel: Channel): Program? {
        val now = timeInfo.now
        return ServerDataContainer.programGuide.getDay(now)?.onAir(channel, now)
    }

    /**
     * Asks to play the channel with its programme on air now, or without one when the guide cannot
     * be loaded.
     */
    fun onChannelClicked(channel: Channel, sourcePlay: SourcePlay) {
        val now = timeInfo.now
        Rx.subscribeSingle(epgRepository.getDay(now), { requestPlayback(channel, it.onAir(channel, now), sourcePlay) },
                { requestPlayback(channel, null, sourcePlay) }, disposables)
    }

    private fun requestPlayback(channel: Channel, program: Program?, sourcePlay: SourcePlay) {
        mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(BroadcastPlayable(channel, program),
                PlayContext.BROADCAST_EVENT, PlayCollectorData.SourcePlayCollectorData(sourcePlay, channel.id)))
    }

    private fun List<Program>.onAir(channel: Channel, now: DateTime): Program? =
            firstOrNull { it.channelId == channel.id && it.start <= now.millis && now.millis < it.end }
}
