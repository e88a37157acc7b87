/*
 * Drives the content screen from the shared EventDetailViewModel. initialize registers a forever
 * observer on its model, and each new model rebuilds the buttons and, for a series, keeps or picks
 * a season. Button and action-sheet handlers call back into this class: playback goes out on the
 * main Rx bus, recording and favourite changes go through the repositories, and their outcomes
 * return as one-shot events the screen observes. initialize must run before any other public
 * method, since every path reads the lateinit mainViewModel. onCleared removes the observer and
 * disposes pending requests.
 */
package cz.garrolix.android.screens.detail.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import cz.garrolix.android.R
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.android.entities.eventdetail.EventDetail
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.eventdetail.EventDetailRepository
import cz.garrolix.android.screens.detail.EventDetailViewModel
import cz.garrolix.android.screens.detail.buttons.DetailButton
import cz.garrolix.android.screens.detail.series.EpisodeItem
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonWrapper
import cz.garrolix.android.util.NotificationUtils
import cz.garrolix.android.util.formatRemainingTimeText
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Minutes

/**
 * The buttons, seasons and episodes of the event detail's content screen, built from the shared
 * [EventDetailViewModel]'s detail each time it loads.
 */
class ContentDetailViewModel @Inject constructor(
    private val mainRxBus: MainRxBus,
    private val eventDetailRepository: EventDetailRepository,
    private val vodRepository: VodRepository,
    private val notificationUtils: NotificationUtils,
    private val timeInfo: TimeInfo,
    private val stringProvider: StringProvider
) : ViewModel() {

    /**
     * Set once in initialize; reading it before that throws, because it is lateinit.
     */
    private lateinit var mainViewModel: EventDetailViewModel
    private val disposables = CompositeDisposable()
    /**
     * Kept in a field so onCleared can remove the same instance; a forever observer is tied to no
     * lifecycle and stays until removed.
     */
    private val modelObserver = Observer<DetailModel> { onModelChanged(it) }

    val buttons = MutableLiveData<List<DetailButton>>()
    /**
     * Entries of the episode action sheet; every handler that ends the sheet sets this back to an
     * empty list.
     */
    val actionButtons = MutableLiveData<List<ActionButtonWrapper>>(emptyList())
    val selectedSeason = MutableLiveData<Season<*>>()
    val selectedSeasonEpisodes = MutableLiveData<List<EpisodeItem>>()
    val planNotificationEvent = SingleLiveEvent.Data<Program>()
    val goToMoreInfoEvent = SingleLiveEvent.Empty()
    /**
     * Carries the button whose request is in flight. unfreezeButtonsEvent follows when a recording
     * change succeeds or any request fails; a successful favourite change rebuilds the buttons
     * instead.
     */
    val freezeButtonEvent = SingleLiveEvent.Data<DetailButton?>()
    val unfreezeButtonsEvent = SingleLiveEvent.Empty()
    val episodeUpdatedEvent = SingleLiveEvent.Data<EpisodeItem>()
    val allEpisodesUpdatedEvent = SingleLiveEvent.Empty()
    val favoritesUpdatedEvent = SingleLiveEvent.Empty()
    /**
     * Fired by the purchase button with the VOD playable to buy.
     */
    val goToPurchaseScreen = SingleLiveEvent.Data<Playable?>()

    /** A programme to plan once the notification permission is granted. */
    var permissionPendingProgram: Program? = null

    fun initialize(mainViewModel: EventDetailViewModel) {
        // A second call is ignored, so the observer is never registered twice for one view model.
        if (::mainViewModel.isInitialized) return
        this.mainViewModel = mainViewModel
        // observeForever delivers the model's current value at once if it has one, so buttons and
        // season can be ready before the next load.
        mainViewModel.model.observeForever(modelObserver)
    }

    private fun onModelChanged(model: DetailModel) {
        // Buttons are rebuilt for every model; only a series goes on to the season handling below.
        buttons.value = createButtons()
        val series = (model as? DetailModel.OfSeries)?.series ?: return
        // Matched by id. On the first load nothing is selected, the id is null, no season matches,
        // and the branch below picks one.
        val season = series.seasons.firstOrNull { it.id == selectedSeason.value?.id }
        if (season == null) {
            // Picks the season holding the detail's own episode, else the first season. With no
            // event detail the event id is null, no episode matches, and the first season wins. A
            // series without seasons leaves the selection as it was.
            val eventId = mainViewModel.eventDetail?.program?.eventId
            changeSelectedSeason((series.seasons.firstOrNull { it.episodes.any { episode -> episode.program.eventId == eventId } }
                    ?: series.seasons.firstOrNull() ?: return).id)
        } else {
            // The same season loaded again: its rows keep their items and show the new state.
            selectedSeasonEpisodes.value?.zip(season.episodes)?.forEach { (item, episode) -> item.episode = episode }
            // Rows were updated in place by position. zip stops at the shorter list, so 10 rows
            // against 11 new episodes update only the first 10. This event then lets the screen
            // redraw the rows.
            allEpisodesUpdatedEvent.call()
        }
    }

    /**
     * Does nothing when the model is not a series or the id is not among its seasons. Each call
     * wraps the episodes in new EpisodeItems, so items of the previous season no longer match in
     * EpisodeItemAdapter.notifyEpisodeChanged.
     */
    fun changeSelectedSeason(seasonId: Long) {
        val series = (mainViewModel.model.value as? DetailModel.OfSeries)?.series ?: return
        val season = series.seasons.firstOrNull { it.id == seasonId } ?: return
        selectedSeason.value = season
        selectedSeasonEpisodes.value = season.episodes.map { EpisodeItem(it) }
    }

    /**
     * The list holds up to five slots in fixed order: primary, live, recording, favourite, more
     * info. listOfNotNull drops the null slots. With neither an event detail nor a movie model,
     * there are no buttons at all.
     */
    private fun createButtons(): List<DetailButton> {
        val detail = mainViewModel.eventDetail
        // Prefers the event detail's playable and falls back to the movie model's playable.
        val playable = detail?.playable ?: (mainViewModel.model.value as? DetailModel.OfMovie)?.playable ?: return emptyList()
        val isEpisode = detail?.series != null
        val now = timeInfo.now.millis
        return listOfNotNull(
            when {
                mainViewModel.isUpsaleDetail && playable is VodPlayable -> DetailButton.Purchase { goToPurchaseScreen.call(playable) }
                detail == null || detail.program.start <= now -> DetailButton.Play { play(playable, mainViewModel.playContext) }
                else -> createNotifyButton(detail.program)
            },
            if (detail != null && now in detail.program.start until detail.program.end) {
                DetailButton.PlayLive { play(BroadcastPlayable(detail.channel, null), PlayContext.BROADCAST_EVENT) }
            } else null,
            when {
                // Recording buttons exist only for an event detail. A null recordingId offers
                // recording and anything else offers deletion, each in an episode and a movie
                // form.
                detail == null -> null
                detail.recordingId == null && isEpisode -> DetailButton.RecordEpisode { changeRecording(it, detail.program.eventId, true) }
                detail.recordingId == null -> DetailButton.RecordMovie { changeRecording(it, detail.program.eventId, true) }
                isEpisode -> DetailButton.DeleteEpisode { changeRecording(it, detail.program.eventId, false) }
                else -> DetailButton.DeleteMovie { changeRecording(it, detail.program.eventId, false) }
            },
            when {
                // The favourite button appears only when there is no event detail, that is for the
                // movie model.
                detail != null -> null
                mainViewModel.isFavorite -> DetailButton.RemoveFromFavorites { changeFavorite(it, playable, false) }
                else -> DetailButton.AddToFavorites { changeFavorite(it, playable, true) }
            },
            DetailButton.MoreInfo({ goToMoreInfoEvent.call() }, TestingTag.DETAIL_MORE_INFO)
        )
    }

    private fun createNotifyButton(program: Program): DetailButton {
        // Whole minutes, truncated, e.g. a start 90 seconds ahead gives 1.
        val minutes = Minutes.minutesBetween(timeInfo.now, DateTime(program.start)).minutes
        val remainingTimeText = formatRemainingTimeText(stringProvider, minutes)
        // Both buttons fire the same event. planNotification then cancels or schedules according
        // to the state at the time of the tap, not at the time the button was built.
        return if (notificationUtils.isNotificationScheduled(program.eventId)) {
            DetailButton.UnNotifyMe(stringProvider.translate(Translation.CANCEL_NOTIFICATION_IN_S, remainingTimeText), minutes) {
                planNotificationEvent.call(program)
            }
        } else {
            DetailButton.NotifyMe(stringProvider.translate(Translation.NOTIFY_ME_IN_S, remainingTimeText), minutes) {
                planNotificationEvent.call(program)
            }
        }
    }

    /**
     * Schedules the programme's "just starting" notification, or cancels the one scheduled.
     */
    fun planNotification(program: Program) {
        // The programme is being handled now, so any one waiting for permission is dropped.
        permissionPendingProgram = null
        if (notificationUtils.isNotificationScheduled(program.eventId)) {
            notificationUtils.cancelScheduledAlarm(program.eventId, program.title, program.imageUrl)
        } else {
            notificationUtils.createScheduledNotification(program.eventId, program.start, program.title, program.imageUrl)
        }
        // Rebuilt so the notify button switches between its schedule and cancel forms.
        buttons.value = createButtons()
    }

    private fun play(playable: Playable, playContext: PlayContext) {
        // Every playback request carries the main view model's collector data along with the
        // playable and context.
        mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(playable, playContext, mainViewModel.playCollectorData))
    }

    fun playEpisode(episode: EventDetail) {
        play(episode.playable, PlayContext.BROADCAST_EVENT)
    }

    /**
     * The button stays frozen while the back end records or deletes; the detail then loads again.
     */
    private fun changeRecording(button: DetailButton, eventId: String, record: Boolean) {
        // The button is frozen before the request starts. Success unfreezes it and reloads the
        // detail, and the reload reaches onModelChanged through the observer, which rebuilds the
        // buttons with the new recording state.
        freezeButtonEvent.call(button)
        val request = if (record) eventDetailRepository.record(eventId) else eventDetailRepository.deleteRecording(eventId)
        Rx.subscribeSingle(request, {
            unfreezeButtonsEvent.call()
            mainViewModel.load()
        }, ::onActionFailed, disposables)
    }

    private fun changeFavorite(button: DetailButton, playable: Playable, add: Boolean) {
        // The vod entry id that the repository calls take.
        val id = (playable as VodPlayable).vodEntry.id
        freezeButtonEvent.call(button)
        Rx.subscribeCompletable(if (add) vodRepository.addToFavorites(id) else vodRepository.removeFromFavorites(id), {
            // The detail is not reloaded here. The local flag changes first so that the rebuilt
            // buttons show the opposite action, e.g. remove after a successful add.
            mainViewModel.isFavorite = add
            favoritesUpdatedEvent.call()
            buttons.value = createButtons()
        }, ::onActionFailed, disposables)
    }

    /**
     * Shared failure path of the button requests: it releases frozen buttons and reports the error
     * through the main view model.
     */
    private fun onActionFailed(throwable: Throwable) {
        unfreezeButtonsEvent.call()
        mainViewModel.regularErrorEvent.call(throwable)
    }

    /**
     * Opens the action sheet of an episode: play it once it has begun, record or delete it, cancel.
     */
    fun episodeMoreActions(item: EpisodeItem) {
        // The episode state is read when the sheet opens; the entries do not change if the item is
        // updated while the sheet is open.
        val episode = item.episode
        actionButtons.value = listOfNotNull(
            if (episode.program.start <= timeInfo.now.millis) {
                ActionButtonWrapper(R.drawable.ic_detail_action_play, stringProvider.translate(Translation.PLAY)) {
                    // The sheet is closed before playback is requested.
                    actionButtons.value = emptyList()
                    playEpisode(episode)
                }
            } else null,
            if (episode.recordingId == null) {
                ActionButtonWrapper(R.drawable.ic_detail_record, stringProvider.translate(Translation.RECORD_EPISODE)) {
                    changeEpisodeRecording(item, true)
                }
            } else {
                ActionButtonWrapper(R.drawable.ic_detail_action_remove, stringProvider.translate(Translation.DELETE_EPISODE)) {
                    changeEpisodeRecording(item, false)
                }
            },
            ActionButtonWrapper(R.drawable.ic_detail_action_cancel, stringProvider.translate(Translation.CANCEL)) {
                actionButtons.value = emptyList()
            }
        )
    }

    /**
     * The episode's row takes the back end's answer; the detail loads again when the episode is
     * the detail's own programme.
     */
    private fun changeEpisodeRecording(item: EpisodeItem, record: Boolean) {
        // The sheet closes at once. Unlike the detail buttons, nothing is frozen while the request
        // runs.
        actionButtons.value = emptyList()
        val eventId = item.episode.program.eventId
        val request = if (record) eventDetailRepository.record(eventId) else eventDetailRepository.deleteRecording(eventId)
        // The returned episode replaces the item's episode, and the adapter finds the row by item
        // identity. A failure only reports the error, because nothing was frozen.
        Rx.subscribeSingle(request, { episode ->
            item.episode = episode
            episodeUpdatedEvent.call(item)
            // Reloads only when this episode is the detail's own programme, so the top recording
            // button matches the row.
            if (eventId == mainViewModel.eventDetail?.program?.eventId) mainViewModel.load()
        }, { mainViewModel.regularErrorEvent.call(it) }, disposables)
    }

    override fun onCleared() {
        // Guarded because initialize may never have run.
        if (::mainViewModel.isInitialized) mainViewModel.model.removeObserver(modelObserver)
        // Disposes requests still in flight, so their callbacks never fire on a cleared view
        // model.
        disposables.clear()
        super.onCleared()
    }
}
