package cz.garrolix.android.screens.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.search.SearchRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class SearchViewModel @Inject constructor(
        private val searchRepository: SearchRepository,
        private val mainRxBus: MainRxBus
) : ViewModel() {

    private val search = SerialDisposable()

    /**
     * The channels, then the programmes, that the last query found.
     */
    val results = MutableLiveData<List<Any>>()
    val resetFocusEvent = SingleLiveEvent.Empty()

    override fun onCleared() {
        search.dispose()
        super.onCleared()
    }

    /**
     * Asks the back end for the query; an empty query shows nothing. The answer to an earlier query
     * is dropped.
     */
    fun searchQuery(query: String) {
        if (query.isBlank()) {
            search.set(null)
            results.value = emptyList()
            return
        }
        search.set(searchRepository.search(query.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results.value = it.channels + it.programs }, { Timber.w(it) }))
    }

    /**
     * A tapped result ends the typing; a programme opens its detail.
     */
    fun onResultClicked(result: Any) {
        resetFocusEvent.call()
        if (result is Program) {
            mainRxBus.openOldDetailEvent.post(OpenDetailEvent(result, DetailContext.BROADCAST_FROM_EPG,
                    PlayCollectorData.SourcePlayCollectorData(SourcePlay.SEARCH, result.eventId)))
        }
    }
}
