package cz.garrolix.android.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.epg.EpgRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The EPG grid's data: today's guide is loaded at once and announced by epgParsedEvent; another day
 * is loaded on request and reported by dayUpdate; each update of the grid gets the channel line-up.
 */
class NewEpgViewModel @Inject constructor(
        mainRxBus: MainRxBus,
        private val channelRepository: ChannelRepository,
        private val epgRepository: EpgRepository,
        timeInfo: TimeInfo
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /** Once per loaded day: a view built later starts at today again. */
    val dayUpdate = SingleLiveEvent.Data<DateTime>()

    @JvmField
    val onUpdateEpg = MutableLiveData<EpgUpdate>()

    init {
        Rx.subscribeSingle(epgRepository.getDay(timeInfo.now), { mainRxBus.epgParsedEvent.post() },
                { Timber.w(it, "no guide for today") }, disposables)
    }

    fun updateEpgAdapter() {
        Rx.subscribeSingle(channelRepository.getChannels(), { onUpdateEpg.value = EpgUpdate(it) },
                { Timber.w(it, "no channels") }, disposables)
    }

    fun getEpgDayObject(day: DateTime) {
        Rx.subscribeSingle(epgRepository.getDay(day), { dayUpdate.call(day) }, { Timber.w(it, "no guide for %s", day) },
                disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    data class EpgUpdate(val channels: List<Channel>)
}
