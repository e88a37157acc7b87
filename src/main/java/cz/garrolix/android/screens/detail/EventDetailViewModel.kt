package cz.garrolix.android.screens.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.eventdetail.EventDetail
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.eventdetail.EventDetailRepository
import cz.garrolix.android.utils.collector.PlayCollectorData
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The detail of a programme, a recording or a VOD entry, shared by the screens of the event detail:
 * [model] is emitted on each load, and a load that fails is a critical error.
 */
class EventDetailViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val eventDetailRepository: EventDetailRepository,
    private val vodRepository: VodRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val loadingOverlayDisplayed = MutableLiveData(false)
    val progressBarDisplayed = MutableLiveData(false)
    val model = MutableLiveData<DetailModel>()
    val background = MutableLiveData<Drawable?>()
    val criticalErrorEvent = SingleLiveEvent.Data<Throwable>()
    val regularErrorEvent = SingleLiveEvent.Data<Throwable>()

    private lateinit var parcelable: Parcelable
    private lateinit var detailContext: DetailContext
    lateinit var playCollectorData: PlayCollectorData
        private set
    var isUpsaleDetail = false
        private set

    /** The programme's detail; null for a VOD entry. */
    var eventDetail: EventDetail? = null
        private set

    /** Whether the VOD entry is one of the account's favourites. */
    var isFavorite = false

    /** Where playing the detail's own playable puts the player's queue: where the detail came from. */
    val playContext: PlayContext
        get() = when (detailContext) {
            DetailContext.VOD_FROM_QUEUE -> PlayContext.VOD_EVENT
            DetailContext.PVR_FROM_QUEUE -> PlayContext.PVR_EVENT
            else -> PlayContext.BROADCAST_EVENT
        }

    fun initialize(detailContext: DetailContext, parcelable: Parcelable, isUpsaleDetail: Boolean, playCollectorData: PlayCollectorData) {
        this.detailContext = detailContext
        this.parcelable = parcelable
        this.isUpsaleDetail = isUpsaleDetail
        this.playCollectorData = playCollectorData
    }

    /**
     * Loads the detail again; the overlay covers the screen only until the first detail is shown.
     */
    fun load() {
        loadingOverlayDisplayed.value = model.value == null
        progressBarDisplayed.value = true
        when (val item = parcelable) {
            is VodEntry -> Rx.subscribeSingle(vodRepository.getFavorites(), { favorites ->
                isFavorite = item.id in favorites
                onLoaded(DetailModel.OfMovie(VodPlayable(item)))
            }, ::onLoadFailed, disposables)
            is Program -> loadEvent(item.eventId)
            is Recording -> loadEvent(item.program.eventId)
        }
    }

    private fun loadEvent(eventId: String) {
        Rx.subscribeSingle(eventDetailRepository.getEventDetail(eventId), { detail ->
            eventDetail = detail
            onLoaded(detail.series?.let { DetailModel.OfSeries(it) } ?: DetailModel.OfMovie(detail.playable))
        }, ::onLoadFailed, disposables)
    }

    private fun onLoaded(detailModel: DetailModel) {
        loadingOverlayDisplayed.value = false
        progressBarDisplayed.value = false
        if (model.value == null) loadBackground(eventDetail?.program?.imageUrl ?: (parcelable as? VodEntry)?.poster)
        model.value = detailModel
    }

    private fun onLoadFailed(throwable: Throwable) {
        progressBarDisplayed.value = false
        criticalErrorEvent.call(throwable)
    }

    private fun loadBackground(imageUrl: String?) {
        imageUrl ?: return
        // Glide's submit().get() blocks until the image is there; Rx runs it on the IO thread.
        Rx.subscribeSingle(Single.fromCallable { Glide.with(appContext).load(imageUrl).submit().get() },
                { background.value = it }, {}, disposables)
    }

    fun getSeasonText(season: Season<*>): CharSequence? = appContext.getString(R.string.season_number, season.number)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
