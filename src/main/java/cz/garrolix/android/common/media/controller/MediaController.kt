/*
 * play decides the playback kind and fetches the stream through ApiClient. Only on success does it
 * swap in a fresh player and MediaSession, so a failed request leaves the old player running.
 * mediaSessionState lets observers follow the session. The player listener forwards each batch of
 * player events to whatever listener setAudioServiceUpdatesListener holds. releasePlayer removes
 * that listener and releases the player and the session.
 */
package cz.garrolix.android.common.media.controller

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.mobile.media.player.DevicePlayer
import cz.garrolix.androidapi.request.ApiClient
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds what the app plays: the current playback and the media session of its player.
 */
@Singleton
class MediaController @Inject constructor(
        @ApplicationContext private val context: Context,
        private val apiClient: ApiClient,
        private val mainRxBus: MainRxBus,
        private val playbackQueue: PlaybackQueue,
        private val timeInfo: TimeInfo
) {

    var playback: Playback? = null
        private set

    private val sessionState = MutableStateFlow<MediaSession?>(null)
    val mediaSessionState: StateFlow<MediaSession?> = sessionState

    private var audioServiceUpdatesListener: (() -> Unit)? = null

    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            audioServiceUpdatesListener?.invoke()
        }
    }

    fun setAudioServiceUpdatesListener(listener: (() -> Unit)?) {
        audioServiceUpdatesListener = listener
    }

    /**
     * Gets the stream of the request's playable from the server and plays it on a new player and
     * session. A channel, or a programme on air, plays live. The Single gives the new playback on
     * the main thread, after playbackChangedEvent.
     */
    fun play(request: RequestPlaybackEvent): Single<Playback> {
        val requested = request.playable
        val program = (requested as? BroadcastPlayable)?.program
        // Example: for a programme from 20:00 to 21:00, at 20:30 the playback is live and the
        // channel's stream is requested. At 21:00 or later it becomes a BroadcastPlayback streamed
        // by the playable's own id. Non-broadcast playables get a plain Playback.
        val newPlayback = when {
            requested !is BroadcastPlayable -> object : Playback() {
                override val playable = requested
            }
            program == null || timeInfo.now.millis in program.start until program.end -> LivePlayback(requested)
            else -> BroadcastPlayback(requested)
        }
        val streamId = if (newPlayback is LivePlayback) newPlayback.playable.channel.id else requested.id
        return apiClient.get<Stream>("stream", "id" to streamId)
                .observeOn(AndroidSchedulers.mainThread())
                .map { stream ->
                    val metadata = (requested as? BroadcastPlayable)?.let {
                        MediaMetadata.Builder().setTitle(it.channel.name).setArtist(it.program?.title).build()
                    } ?: MediaMetadata.EMPTY
                    // The old player is released here, on the main thread after the stream has
                    // arrived, not at the moment play is called.
                    releasePlayer()
                    val player = Media3PlayerMediaSessionWrapper(DevicePlayer(context))
                    player.addListener(playerListener)
                    player.setMediaItem(MediaItem.Builder().setMediaId(requested.id).setUri(stream.url)
                            .setMediaMetadata(metadata).build(), requested.startPositionMs)
                    player.prepare()
                    player.play()
                    // Each new player gets a new session, and publishing it through the state flow
                    // tells observers that the session changed.
                    sessionState.value = MediaSession.Builder(context, player).build()
                    playbackQueue.playContext = request.playContext
                    playback = newPlayback
                    // playback is set before the event is posted, so subscribers that read
                    // mediaController.playback see the new one.
                    mainRxBus.playbackChangedEvent.post(newPlayback)
                    newPlayback
                }
    }

    fun releasePlayer() {
        // With no session this touches no player, but it always leaves the state null.
        sessionState.value?.run {
            player.removeListener(playerListener)
            player.release()
            release()
        }
        sessionState.value = null
    }

    private class Stream(val url: String)
}
