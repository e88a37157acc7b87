/*
 * Holds the state for a content detail screen and exposes it as LiveData. getDetail loads one item
 * into contentDetail and, by default, its seasons and first season into seasons and
 * selectedSeason. getSeason takes a season id and turns that season's sub-items into episodes.
 * Detail and season loads each keep their own job, so a new request cancels the previous one of
 * the same kind. Failures from either load are sent through errorEvent, and a tinted poster
 * background is loaded on an IO thread while none has been posted.
 */
package cz.garrolix.android.screens.detail_content

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.content.ActionType
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.screens.detail_content.wrappers.EpisodeContentWrapper
import cz.garrolix.android.utils.collector.PlayCollectorData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RootDetailContentViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val contentRepository: ContentRepository
) : ViewModel() {

    /**
     * Kept so a new getDetail call cancels the previous request still in flight; without it, an
     * older and slower response could overwrite newer content.
     */
    private var detailDataJob: Job? = null
    private var seasonDataJob: Job? = null

    var playCollectorData: PlayCollectorData? = null
    val contentDetail = MutableLiveData<Content>()
    val selectedSeason = MutableLiveData<Content>()
    val seasons = MutableLiveData<List<Content>>()
    val episodes = MutableLiveData<List<EpisodeContentWrapper>>()

    val tintedPosterBackground = MutableLiveData<Drawable>()

    val errorEvent = SingleLiveEvent.Data<String>()

    /**
     * Only stores the value; no loading starts here.
     */
    fun init(playCollectorData: PlayCollectorData?) {
        this.playCollectorData = playCollectorData
    }

    fun getContentValue(): Content? = contentDetail.value

    /**
     * A null url does nothing, and once a background has been posted, later calls skip loading.
     */
    fun loadBackgroundPosterIfNeeded(imageUrl: String?) {
        imageUrl ?: return

        if (tintedPosterBackground.value == null) {
            // Runs on Dispatchers.IO because submit().get() blocks the thread until Glide delivers
            // the image.
            viewModelScope.launch(Dispatchers.IO) {
                val posterBackgroundDrawable = try {
                    Glide.with(appContext)
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .submit()
                        .get()
                } catch (t: Throwable) {
                    // Any load failure gives null, so no background is posted and a later call may
                    // try again.
                    null
                }

                // Tint a mutable copy so the cached drawable stays untouched
                posterBackgroundDrawable?.constantState?.newDrawable()?.mutate()
                    ?.let { drawable ->
                        drawable.setOverlayColorFilter(
                            appContext,
                            R.color.event_detail_episodes_background_overlay
                        )
                        // postValue is needed because this runs on an IO thread, not the main
                        // thread.
                        tintedPosterBackground.postValue(drawable)
                    }
            }
        }
    }

    /**
     * Re-fetches the current item by its id but keeps seasons and selectedSeason as they are; does
     * nothing if no content has loaded yet.
     */
    fun reloadDetailContentOnly() {
        getContentValue()?.id?.let { id ->
            getDetail(
                id,
                reloadSeasons = false
            )
        }
    }

    fun getDetail(id: String, reloadSeasons: Boolean = true) {
        detailDataJob?.cancel()
        detailDataJob = viewModelScope.launch {
            // No dispatcher is given, so the LiveData value assignments below run on
            // viewModelScope's main thread while the repository call suspends.
            when (val result = contentRepository.getDetail(id)) {
                is ContentResult.Success -> {

                    val contentDetail = result.data
                    this@RootDetailContentViewModel.contentDetail.value = contentDetail

                    if (reloadSeasons) {
                        val seasons = contentDetail.subItems?.nodes ?: emptyList()
                        // Seasons change only for a non-empty list, e.g. [S1, S2] sets seasons to
                        // both and selectedSeason to S1; an empty or missing list keeps the
                        // previous seasons.
                        seasons.firstOrNull()?.let {
                            this@RootDetailContentViewModel.seasons.value = seasons
                            this@RootDetailContentViewModel.selectedSeason.value = it
                        }
                    }
                }
                is ContentResult.Error -> {
                    // An error leaves contentDetail unchanged, so the last loaded item stays in
                    // it.
                    errorEvent.call(result.errorData.errorMessage)
                }
            }
        }
    }

    fun getSeason(id: String) {
        // Cancels the earlier season load so a quick switch between seasons can't leave an older
        // season's episodes in place.
        seasonDataJob?.cancel()
        seasonDataJob = viewModelScope.launch {
            when (val result = contentRepository.getSeason(id)) {
                is ContentResult.Success -> {
                    // A season without sub-items gives an empty list, which clears the previous
                    // episodes.
                    setUpEpisodes(result.data.subItems?.nodes ?: emptyList())
                }
                is ContentResult.Error -> {
                    errorEvent.call(result.errorData.errorMessage)
                }
            }
        }
    }

    /**
     * For each episode, picks the first PLAY action and the first SEND action that records or
     * deletes it; either is null if none matches or actions is null. Example: actions
     * [SEND(record), PLAY, PLAY] give the first PLAY and that SEND.
     */
    private fun setUpEpisodes(episodesData: List<Content>) {
        episodes.value = episodesData.map { episode ->

            val playAction = episode.actions?.firstOrNull { it.type == ActionType.PLAY }

            val deletionAction = episode.actions?.firstOrNull {
                it.type == ActionType.SEND &&
                        (it.isRecordEpisode || it.isDeleteRecording)
            }

            EpisodeContentWrapper(episode, playAction, deletionAction)
        }
    }

}
