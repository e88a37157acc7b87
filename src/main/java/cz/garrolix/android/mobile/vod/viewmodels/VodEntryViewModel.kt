/*
 * Backs a video-on-demand entry detail screen. It loads the full entry for the preassigned entry
 * through the repository and exposes loading flags and the loaded detail as LiveData. One-shot
 * outcomes go out through single events. Button handlers read the loaded detail and then either
 * post requests on the main bus (web page, buy, playback, related entry) or toggle favorites
 * through the repository. Set the entry and load it before calling the handlers, because several
 * of them read the detail without a null check. Every Rx subscription goes into one composite,
 * which is cleared with the view model.
 */
package cz.garrolix.android.mobile.vod.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.mobile.core.event.OpenWebPageEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.mobile.core.util.Util
import cz.garrolix.android.mobile.core.util.WebServiceUrlUtil
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VodEntryViewModel @Inject constructor(
        private val mainRxBus: MainRxBus,
        private val webServiceUrlUtil: WebServiceUrlUtil,
        private val vodRepository: VodRepository,
        private val userService: UserService,
        private val playableFactory: PlayableFactory
) : ViewModel() {

    /**
     * Must be assigned before loadVodEntry runs, because reading a lateinit property before
     * assignment throws.
     */
    lateinit var entry: VodEntry
    /**
     * Decides which bus event onRelatedEntryClicked posts.
     */
    var isShoppingDetail: Boolean = false

    // State
    val isProgressBarDisplayed: MutableLiveData<Boolean> = MutableLiveData(true)
    val isContentDisplayed: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts false and, within this class, changes only after a successful add or remove.
     * onFavoriteButtonClicked reads it to choose between the two.
     */
    val isFavorite: MutableLiveData<Boolean> = MutableLiveData(false)
    val vodEntryDetail: MutableLiveData<VodEntryFull> = MutableLiveData()

    // Actions
    val removedFromFavoritesEvent: SingleLiveEvent.Empty = SingleLiveEvent.Empty()
    val favoritesFailed: SingleLiveEvent.Data<Throwable> = SingleLiveEvent.Data()
    val addToFavorites: SingleLiveEvent.Empty = SingleLiveEvent.Empty()
    val loadingFailed: SingleLiveEvent.Data<Throwable> = SingleLiveEvent.Data()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /*
     * METHODS
     */


    /**
     * Loads entry data.
     */
    fun loadVodEntry() {
        // The previous detail is cleared before the request. Once that null is delivered, refresh
        // and the playback handlers treat the entry as not loaded until the new result arrives.
        isProgressBarDisplayed.postValue(true)
        isContentDisplayed.postValue(false)
        vodEntryDetail.postValue(null)
        disposables.add(vodRepository.getEntryFull(entry)
                .compose(Util.applySingleSchedulers())
                .doOnTerminate{
                    // doOnTerminate runs on both success and error, so the spinner is hidden and
                    // the content is shown even when loading fails.
                    this.isProgressBarDisplayed.postValue(false)
                    this.isContentDisplayed.postValue(true)
                }
                .subscribe({ entryFull ->
                    this.vodEntryDetail.postValue(entryFull)
                }, { e ->
                    this.loadingFailed.postValue(e)
                }))
    }

    /**
     * Refreshes data.
     */
    fun refresh() {
        // Reloads only when a detail is already held. Before the first successful load, this does
        // nothing.
        if (vodEntryDetail.value != null) {
            loadVodEntry()
        }

    }

    /**
     * Throws a NullPointerException when no detail is loaded, so every caller of this needs a
     * loaded entry.
     */
    private fun getEntryFull(): VodEntryFull = vodEntryDetail.value!!

    /*
     * EVENTS
     */

    fun onWebDetailButtonClicked() {
        isProgressBarDisplayed.postValue(true)
        isContentDisplayed.postValue(false)
        val url: String = webServiceUrlUtil.getVodEntryUrl(getEntryFull().vodEntry.id.toInt())
        // The web login returns a token whose url is opened instead of the original one. Failures
        // here reuse loadingFailed rather than a separate event.
        disposables.add(userService.webLoginUsingToken(url)
                .compose(Util.applySingleSchedulers())
                .doOnTerminate {
                    isProgressBarDisplayed.postValue(false)
                    isContentDisplayed.postValue(true)
                }
                .subscribe({ token ->
                    mainRxBus.openWebPageEvent.post(OpenWebPageEvent(
                            OpenWebPageEvent.Type.SHOW_VOD_ENTRY_DETAIL,
                            token.url)
                            .withParameter(OpenWebPageEvent.Parameter.VOD_ENTRY_NAME, getEntryFull().vodEntry.name!!))
                }, { e ->
                    this.loadingFailed.postValue(e)
                }))
    }

    fun onFavoriteButtonClicked() {
        // Because isFavorite starts false, the first click adds the entry to favorites.
        if (isFavorite.value!!) {
            removeFromFavorites()
        } else {
            addToFavorites()
        }
    }

    fun onBuyButtonClicked() {
        mainRxBus.vodEntryBuyButtonClickedEvent.post(getEntryFull().vodEntry)
    }

    fun onTrailerButtonClicked() {
        // Does nothing while no detail is loaded, unlike the buy and web handlers, which go
        // through getEntryFull.
        if (vodEntryDetail.value != null) {
            val playable = playableFactory.createVodTrailerPlayable(vodEntryDetail.value!!)
            mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(
                    playable,
                    PlayContext.VOD_EVENT,
                    PlayCollectorData.SourcePlayCollectorData(SourcePlay.VOD, playable.id)))
        }
    }

    fun onPlayButtonClicked() {
        if (vodEntryDetail.value != null) {
            val playable = playableFactory.createVodPlayable(vodEntryDetail.value!!)
            mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(
                    playableFactory.createVodPlayable(vodEntryDetail.value!!),
                    PlayContext.VOD_EVENT,
                    PlayCollectorData.SourcePlayCollectorData(SourcePlay.VOD, playable.id)))
        }
    }

    fun onRelatedEntryClicked(vodEntry: VodEntry) {
        // Related entries are routed to the shopping event when this screen is a shopping detail,
        // and to the ordinary entry event otherwise.
        if (isShoppingDetail) {
            mainRxBus.vodShoppingItemVodEntryClickedEvent.post(vodEntry)
        } else {
            mainRxBus.vodEntryClickedEvent.post(vodEntry)
        }
    }

    /*
     * DATA MANIPULATION
     */

    private fun addToFavorites() {
        disposables.add(vodRepository.addToFavorites(getEntryFull().vodEntry.id)
                .compose(Util.applyCompletableSchedulers())
                .subscribe({
                    this.isFavorite.postValue(true)
                    // Refers to the event property named addToFavorites, not to this method.
                    this.addToFavorites.call()
                }, { e ->
                    this.favoritesFailed.postValue(e)
                }))
    }

    private fun removeFromFavorites() {
        disposables.add(vodRepository.removeFromFavorites(getEntryFull().vodEntry.id)
                .compose(Util.applyCompletableSchedulers())
                .subscribe({
                    this.isFavorite.postValue(false)
                    this.removedFromFavoritesEvent.call()
                }, { e ->
                    this.favoritesFailed.postValue(e)
                }))
    }

    override fun onCleared() {
        // clear disposes pending requests so their callbacks stop posting to LiveData, while the
        // composite stays usable.
        disposables.clear()
    }

}
