/*
 * Turns the action list of the content shown by the shared root detail model into primary play
 * buttons, secondary buttons and an episode action sheet. Every click runs through onButtonClick,
 * which dispatches on the action type to playback, a more-info event or a server-side action
 * request. Results reach the UI through LiveData and single-shot events, or the main Rx bus for
 * playback and opening another detail. Replies to sent actions make the root model reload the
 * detail, a season or an invalidated item. rootDetailContentViewModel must be assigned before
 * setUpButtons or any click, since getContent and the play paths read it.
 */
package cz.garrolix.android.screens.detail_content

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.R
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.content.ActionType
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentAction
import cz.garrolix.android.entities.content.ContentActionArgument
import cz.garrolix.android.entities.content.ContentDoAction
import cz.garrolix.android.entities.content.getActionValue
import cz.garrolix.android.entities.content.getContentIdValue
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.mobile.core.event.OpenContentDetailEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.screens.detail.buttons.ContentPrimaryButtonType
import cz.garrolix.android.screens.detail.buttons.DetailButton
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonWrapper
import cz.garrolix.android.util.NotificationUtils
import cz.garrolix.android.util.formatRemainingTimeText
import cz.garrolix.android.util.getInitPageCount
import cz.garrolix.android.utils.collector.CollectorPlayAction
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Minutes

class DetailViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val mainRxBus: MainRxBus,
    private val contentRepository: ContentRepository,
    private val timeInfo: TimeInfo,
    private val notificationUtils: NotificationUtils,
    private val stringProvider: StringProvider
) : ViewModel() {

    /**
     * Shared parent model supplying the current content, selected season, play collector data and
     * reload calls; it is lateinit, so any use before assignment throws.
     */
    lateinit var rootDetailContentViewModel: RootDetailContentViewModel

    val primaryButtons = MutableLiveData<List<DetailButton>>()
    val secondaryButtons = MutableLiveData<List<DetailButton>>()
    val initSimilarShows = MutableLiveData<Content>()
    /**
     * Starts empty so the episode action sheet shows nothing until episodeMoreActions fills it;
     * clicks and the cancel entry reset it to empty.
     */
    val actionButtons = MutableLiveData<List<ActionButtonWrapper>>(emptyList())

    /**
     * Carries the content whose notify action was tapped; scheduling itself happens only when
     * planNotification is called.
     */
    val planNotificationEvent = SingleLiveEvent.Data<Content?>()
    val errorEvent = SingleLiveEvent.Data<String>()
    val moreInfoEvent = SingleLiveEvent.Data<String>()

    /**
     * Not set in this class; planNotification clears it at entry.
     */
    var permissionPendingContent: Content? = null

    /**
     * Both lists are rebuilt from scratch; each setter returns without touching its LiveData when
     * no content is loaded.
     */
    fun setUpButtons() {
        setPrimaryButtons()
        setSecondaryButtons()
    }

    private fun setPrimaryButtons() {
        val content = getContent() ?: return

        // Only PLAY actions become primary buttons, kept in server order; a null action list
        // yields an empty list.
        val buttons = content.actions
            ?.filter { it.type == ActionType.PLAY }
            ?.mapIndexedNotNull { index, contentAction ->
                createPrimaryButton(index, contentAction, content)
            }
            .orEmpty()

        primaryButtons.value = buttons
    }

    /**
     * Takes every non-PLAY action, so INFO, SEND and any other type land here.
     */
    private fun setSecondaryButtons() {
        val content = getContent() ?: return
        val buttons = content.actions
            ?.filter { it.type != ActionType.PLAY }
            ?.mapNotNull { contentAction ->
                val actionValue = contentAction.arguments?.getActionValue()
                val contentId = contentAction.arguments?.getContentIdValue()

                // A similarShows action that carries a content id starts loading the similar shows
                // row and yields no button; without a content id it falls through and becomes an
                // ordinary button.
                if (contentId != null && actionValue == "similarShows") {
                    loadSimilarShows(contentId)
                    return@mapNotNull null
                }

                createSecondaryButton(contentAction, content)
            }
            .orEmpty()

        secondaryButtons.value = buttons
    }

    /**
     * Returns null when getButtonText does, which drops the action, for example a notify action on
     * content without a start time.
     */
    private fun createPrimaryButton(
        index: Int,
        contentAction: ContentAction,
        content: Content
    ): DetailButton.ContentPrimaryButton? {
        val buttonText = getButtonText(contentAction, content) ?: return null
        // Continue-playing buttons show a progress bar; others are styled by position, where index
        // counts PLAY actions before null results are dropped, so only index 0 gets Regular.
        return if (contentAction.isContinuePlaying) {
            DetailButton.ContentPrimaryButton(
                buttonText,
                onClick = { onButtonClick(contentAction, content) },
                contentPrimaryButtonType = ContentPrimaryButtonType.Progress(getContinueProgress(content))
            )
        } else {
            DetailButton.ContentPrimaryButton(
                buttonText,
                onClick = { onButtonClick(contentAction, content) },
                contentPrimaryButtonType = if (index == 0) ContentPrimaryButtonType.Regular else ContentPrimaryButtonType.RegularSecondary
            )
        }
    }

    private fun createSecondaryButton(
        contentAction: ContentAction,
        content: Content
    ): DetailButton.ContentSecondaryButton? {
        val buttonText = getButtonText(contentAction, content) ?: return null
        // Computed once when the button is built; the click then writes it into the button's
        // frozen flag before dispatching.
        val freezeSecondaryButton = shouldFreezeSecondaryButton(contentAction)

        return DetailButton.ContentSecondaryButton(
            buttonText,
            icon = getSecondaryButtonIcon(contentAction),
            onClick = {
                it.frozen = freezeSecondaryButton
                onButtonClick(contentAction, content = content)
            }
        )
    }

    /**
     * Percent watched, 0 when duration or position is missing or not positive; for example 900000
     * ms watched of 3600000 ms gives 0.25 * 100 = 25.
     */
    private fun getContinueProgress(content: Content): Int {
        val duration = contentRepository.getDurationMs(content)?.takeIf { it > 0 } ?: return 0
        val streamPosition = contentRepository.getStreamPositionMs(content)
            ?.takeIf { it > 0 }
            ?: return 0
        return (streamPosition.toDouble() / duration.toDouble() * 100).toInt()
    }

    /**
     * Single dispatch point for all buttons and sheet entries; isEpisode is true only for sheet
     * entries and later picks the season reload path after a deleteRecording reply.
     */
    private fun onButtonClick(
        contentAction: ContentAction,
        content: Content? = null,
        isEpisode: Boolean = false
    ) {
        // Closes any open action sheet before handling the click, including clicks from the sheet
        // itself.
        actionButtons.value = emptyList()
        when (contentAction.type) {
            ActionType.PLAY -> doOnActionTypePlay(
                content = content,
                contentAction = contentAction
            )

            ActionType.INFO -> doOnActionTypeInfo()
            ActionType.SEND -> doOnActionTypeSend(contentAction.arguments, isEpisode)
            else -> {}
        }
    }

    /**
     * Order matters: a content id in the arguments wins over the action value, so such an action
     * always fetches its own detail even when the value is playLive or notify.
     */
    fun doOnActionTypePlay(content: Content?, contentAction: ContentAction? = null) {
        val contentId = contentAction?.arguments?.getContentIdValue()
        val actionValue = contentAction?.arguments?.getActionValue()

        if (contentId != null) {
            playContentFromAction(contentAction)
        } else if (actionValue == "playLive") {
            // playLive needs the current content to build a live playable; with null content the
            // click does nothing.
            content ?: return
            play(
                contentRepository.createLegacyLivePlayable(content),
                contentAction,
                rootDetailContentViewModel.playCollectorData
            )
        } else if (actionValue == "notify") {
            planNotificationEvent.call(content)
        } else {
            // Fallback plays the content's own legacy playable; when content or its playable is
            // null nothing happens.
            content?.legacyPlayable?.run {
                play(this, contentAction, rootDetailContentViewModel.playCollectorData)
            }
        }
    }

    /**
     * Toggles a reminder: if one is already scheduled for this event id it is cancelled, otherwise
     * a new one is created.
     */
    fun planNotification(content: Content?) {
        permissionPendingContent = null
        content ?: return
        val showMetaShortTitle = content.showMeta?.shortTitle
        val eventId = contentRepository.getLegacyEventId(content)

        if (notificationUtils.isNotificationScheduled(eventId)) {
            notificationUtils.cancelScheduledAlarm(
                eventId,
                showMetaShortTitle,
                content.backdrop?.url
            )
        } else {
            // content.start is in seconds and is converted to milliseconds, so 60 becomes 60000; a
            // missing start gives 0.
            val eventTime = TimeUnit.SECONDS.toMillis(content.start?.toLong() ?: 0L)
            notificationUtils.createScheduledNotification(
                eventId,
                eventTime,
                showMetaShortTitle,
                content.backdrop?.url
            )
        }

        // Rebuilds primary buttons so the notify label switches between its cancel and notify
        // texts to match the new state.
        setPrimaryButtons()
    }

    /**
     * Emits only when content and its id are present.
     */
    private fun doOnActionTypeInfo() {
        getContent()?.id?.also { moreInfoEvent.call(it) }
    }

    /**
     * Needs both a content id and an action value in the arguments; if either is missing no
     * request is sent.
     */
    private fun doOnActionTypeSend(arguments: List<ContentActionArgument>?, isEpisode: Boolean) {
        arguments ?: return
        val contentId = arguments.getContentIdValue() ?: return
        val actionValue = arguments.getActionValue() ?: return

        // Runs in viewModelScope, so a request in flight is cancelled when the ViewModel is
        // cleared and its reply is then never processed.
        viewModelScope.launch {
            when(val result = contentRepository.doAction(contentId, actionValue)) {
                is ContentResult.Success -> processActionResponse(result.data, actionValue, isEpisode)
                is ContentResult.Error -> errorEvent.call(result.errorData.errorMessage)
            }
        }
    }

    private fun loadSimilarShows(contentId: String) {
        // Page count is read from the application context once, before the coroutine starts.
        val pageCount = appContext.getInitPageCount()
        viewModelScope.launch {
            // A successful result with null data leaves initSimilarShows unchanged; errors surface
            // their message through errorEvent.
            when (val result = contentRepository.getCategoryContentResultWithPlayable(contentId, pageCount)) {
                is ContentResult.Success -> initSimilarShows.value = result.data ?: return@launch
                is ContentResult.Error -> errorEvent.call(result.errorData.errorMessage)
            }
        }
    }

    private fun playContentFromAction(contentAction: ContentAction?) {
        val contentId = contentAction?.arguments?.getContentIdValue() ?: return
        viewModelScope.launch {
            when(val result = contentRepository.getDetail(contentId)) {
                is ContentResult.Success -> {
                    // A fetched detail without a legacy playable ends the coroutine silently.
                    val playable = result.data.legacyPlayable ?: return@launch
                    play(playable, contentAction, rootDetailContentViewModel.playCollectorData)
                }
                is ContentResult.Error -> errorEvent.call(result.errorData.errorMessage)
            }
        }
    }

    private fun play(
        playable: Playable,
        contentAction: ContentAction? = null,
        playCollectorData: PlayCollectorData?
    ) {
        // Only an action that exists and is not continue-playing rewinds to 0; a null action or a
        // continue-playing one keeps the playable's stored start position.
        if (contentAction?.isContinuePlaying == false) {
            playable.startPositionMs = 0
        }

        val actionValue = contentAction?.arguments?.getActionValue()
        // Non-null whenever the action value is non-null, so the fallback in updatePlayAction
        // applies only to actions without a value.
        val playAction = actionValue?.actionValueToCollectorPlayAction()

        // The collector data object is changed in place and then sent in the same playback event.
        playCollectorData?.run {
            updatePlayAction(this, playAction)
        }

        mainRxBus.requestPlaybackEvent.post(
            RequestPlaybackEvent(playable, PlayContext.BROADCAST_EVENT, playCollectorData)
        )
    }

    /**
     * Ignores null items and items without an id; the id is posted to open a new detail tagged as
     * a similar-show source.
     */
    fun openSimilarContentDetail(item: Content?) {
        val content = item ?: return
        val id = content.id ?: return
        mainRxBus.openContentDetailEvent.post(
            OpenContentDetailEvent(
                id,
                PlayCollectorData.SourcePlayCollectorData(
                    SourcePlay.SIMILAR_SHOW,
                    content.id,
                    content.showMeta?.mdbTitleID
                )
            )
        )
    }

    /**
     * The selected season id is read when the reply arrives, not when the action was sent.
     */
    private fun processActionResponse(
        contentDoAction: ContentDoAction,
        requestedAction: String,
        isEpisode: Boolean = false
    ) {
        val invalidateItems = contentDoAction.invalidated
        val selectedSeasonId = rootDetailContentViewModel.selectedSeason.value?.id

        // Only BLANK and MESSAGE replies are handled; other or missing action types are ignored.
        when(contentDoAction.action?.type) {
            ActionType.BLANK -> processBlankResponse(
                requestedAction,
                isEpisode,
                invalidateItems,
                selectedSeasonId
            )
            ActionType.MESSAGE -> processMessageResponse(contentDoAction)
            else -> {}
        }
    }

    private fun processMessageResponse(contentDoAction: ContentDoAction) {
        val message = contentDoAction.action?.arguments?.firstOrNull()?.value

        // A non-empty first argument value is shown through errorEvent; an empty or missing one
        // shows nothing.
        if (!message.isNullOrEmpty()) {
            errorEvent.call(message)
        }
    }

    private fun processBlankResponse(
        requestedAction: String,
        isEpisode: Boolean,
        invalidateItems: List<String>?,
        selectedSeasonId: String?
    ) {
        // Picks the reload scope from the action that was requested; actions not listed here, such
        // as prolong, trigger no reload.
        when(requestedAction) {
            "recordingEnable",
            "recordingDisable",
            "deleteRecordings",
            "recordBundle" -> {
                // full reload
                getContent()?.id?.also { rootDetailContentViewModel.getDetail(it) }
            }
            "deleteEpisodeRecording",
            "recordEpisode" -> {
                // reload content and season
                rootDetailContentViewModel.reloadDetailContentOnly()
                selectedSeasonId?.also { rootDetailContentViewModel.getSeason(it) }
            }
            "record" -> {
                // With no invalidated list nothing reloads; otherwise the first id starting with
                // pvrRecording is loaded as a detail, and no match also means no reload.
                invalidateItems ?: return
                val pvrId = invalidateItems.firstOrNull { it.startsWith("pvrRecording") }
                pvrId?.also { rootDetailContentViewModel.getDetail(it) }
            }
            "deleteRecording" -> {
                // The same action reloads differently by origin: sheet entries for episodes reload
                // content and season, the main screen reloads the invalidated channel event.
                if (isEpisode) {
                    // reload content and season
                    rootDetailContentViewModel.reloadDetailContentOnly()
                    selectedSeasonId?.also { rootDetailContentViewModel.getSeason(it) }
                } else {
                    // reload the invalidated channel event
                    invalidateItems ?: return
                    val channelEventId = invalidateItems.firstOrNull { it.startsWith("channelEvent") }
                    channelEventId?.also { rootDetailContentViewModel.getDetail(it) }
                }
            }
        }
    }

    /**
     * Maps an action value to a drawable; isBottomSheet picks sheet variants for play,
     * from-beginning, delete and prolong actions, while the rest use one icon in both places;
     * unknown values give no icon.
     */
    private fun getSecondaryButtonIcon(contentAction: ContentAction, isBottomSheet: Boolean = false): Int? {
        val actionValue = contentAction.arguments?.getActionValue() ?: return null
        return when(actionValue) {
            "playEpisode",
            "playFirstEpisode",
            "playTrailer",
            "continuePlaying",
            "continuePlayingSeries",
            "play",
            "playLive" -> if (isBottomSheet) R.drawable.ic_detail_action_play else R.drawable.ic_detail_play

            "recordingEnable",
            "recordBundle" -> R.drawable.ic_record_series

            "playFromBeginning" -> if (isBottomSheet) R.drawable.ic_detail_action_begin else R.drawable.ic_detail_play

            "recordingDisable" -> R.drawable.ic_detail_stop_recording

            "deleteEpisodeRecording",
            "deleteRecordings",
            "deleteRecording" -> if (isBottomSheet) R.drawable.ic_detail_action_remove else R.drawable.ic_detail_delete

            "notify" -> R.drawable.ic_detail_add_notification

            "record",
            "recordEpisode" -> R.drawable.ic_detail_record

            "prolong",
            "prolongBundle" -> if (isBottomSheet) R.drawable.ic_detail_action_prolong else R.drawable.ic_detail_prolong

            "similarShows" -> R.drawable.ic_similar_shows
            "info" -> R.drawable.ic_detail_more_info
            else -> null
        }
    }

    /**
     * Builds sheet entries for an episode, skipping actions without text, and clicks pass
     * isEpisode = true.
     */
    fun episodeMoreActions(content: Content, contentActions: List<ContentAction>) {
        val actionsButtons = contentActions.mapNotNull { contentAction ->
            val buttonText = getButtonText(contentAction, content) ?: return@mapNotNull null
            ActionButtonWrapper(
                getSecondaryButtonIcon(contentAction, true),
                buttonText,
                action = { onButtonClick(contentAction, content, true) }
            )
        }

        // The cancel entry is appended last only when at least one real entry exists; otherwise
        // the sheet stays empty.
        actionButtons.value = if (actionsButtons.isNotEmpty()) {
            val lastAction = ActionButtonWrapper(
                R.drawable.ic_detail_action_cancel,
                stringProvider.translate(Translation.CANCEL),
                action = { actionButtons.value = emptyList() }
            )
            actionsButtons + lastAction
        } else {
            emptyList()
        }
    }

    /**
     * Only notify gets a computed label; every other action uses its server title, which may be
     * null and then drops the button.
     */
    private fun getButtonText(contentAction: ContentAction, content: Content): String? {
        val actionValue = contentAction.arguments?.getActionValue()
        if (actionValue == "notify") {
            // Content without a start time yields null here, so the notify button is left out
            // entirely.
            val remainingTimeText = generateRemainingTimeText(content) ?: return null
            val eventId = contentRepository.getLegacyEventId(content)
            // The label reflects the current schedule state, which is why planNotification
            // rebuilds the primary buttons after toggling.
            return if (notificationUtils.isNotificationScheduled(eventId)) {
                stringProvider.translate(Translation.CANCEL_NOTIFICATION_IN_S, remainingTimeText)
            } else {
                stringProvider.translate(Translation.NOTIFY_ME_IN_S, remainingTimeText)
            }
        }
        return contentAction.title
    }

    // buttons that send an action stay frozen after the click
    private fun shouldFreezeSecondaryButton(contentAction: ContentAction): Boolean =
        contentAction.type == ActionType.SEND

    private fun generateRemainingTimeText(content: Content): String? {
        val broadcastStart = content.start ?: return null
        // Whole minutes from now to a start given in seconds; now 10:00 with start 10:45 gives 45,
        // and a start already past gives a negative count.
        val minutes = Minutes.minutesBetween(
            timeInfo.now,
            DateTime(TimeUnit.SECONDS.toMillis(broadcastStart.toLong()))
        ).minutes

        return formatRemainingTimeText(stringProvider, minutes)
    }

    /**
     * Every button builder and action handler reads the content through here, so it follows
     * whatever the root model currently holds.
     */
    private fun getContent(): Content? = rootDetailContentViewModel.getContentValue()

    /**
     * Translates an action value into the collector's play action id; play passes through as the
     * literal string and unlisted values fall back to the PLAY id.
     */
    private fun String.actionValueToCollectorPlayAction(): String = when (this) {
        "playFirstEpisode" -> CollectorPlayAction.PLAY_FIRST_EPISODE.id
        "playFromBeginning" -> CollectorPlayAction.PLAY_FROM_BEGINNING.id
        "continuePlaying" -> CollectorPlayAction.CONTINUE_PLAYING.id
        "notify" -> CollectorPlayAction.NOTIFY.id
        "continuePlayingSeries" -> CollectorPlayAction.CONTINUE_PLAYING_SERIES.id
        "play" -> this
        "playLive" -> CollectorPlayAction.PLAY_LIVE.id
        else -> CollectorPlayAction.PLAY.id
    }

    /**
     * Writes the play action into the home-screen collector data, either directly or through the
     * one nested in source data; other collector data types, or a null nested value, stay
     * unchanged.
     */
    private fun updatePlayAction(
        playCollectorData: PlayCollectorData,
        playAction: String?
    ) {
        val playActionSafe = playAction ?: CollectorPlayAction.PLAY.id
        if (playCollectorData is PlayCollectorData.HomeScreenPlayCollectorData) {
            playCollectorData.playAction = playActionSafe
        } else if (playCollectorData is PlayCollectorData.SourcePlayCollectorData) {
            playCollectorData.homeScreenPlayCollectorData?.playAction = playActionSafe
        }
    }
}
