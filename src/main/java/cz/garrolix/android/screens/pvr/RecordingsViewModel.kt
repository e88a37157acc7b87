/*
 * Loads the recordings once, when the view model is created, into LiveData. A tapped recording
 * becomes an OpenDetailEvent on the main bus. A failed load is only logged, so recordings then
 * holds no value.
 */
package cz.garrolix.android.screens.pvr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.pvr.PvrRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class RecordingsViewModel @Inject constructor(
        pvrRepository: PvrRepository,
        private val mainRxBus: MainRxBus
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val recordings = MutableLiveData<List<Recording>>()

    init {
        Rx.subscribeSingle(pvrRepository.getRecordings(), { recordings.value = it }, { Timber.w(it) }, disposables)
    }

    override fun onCleared() {
        // Disposes a load still running, so its result is not delivered after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    fun onRecordingClicked(recording: Recording) {
        // The event carries the PVR-from-queue detail context and marks playback as started from
        // PVR with the recording's id.
        mainRxBus.openOldDetailEvent.post(OpenDetailEvent(recording, DetailContext.PVR_FROM_QUEUE,
                PlayCollectorData.SourcePlayCollectorData(SourcePlay.PVR, recording.id)))
    }
}
