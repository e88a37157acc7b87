package cz.garrolix.android.common.media.controller

import androidx.media3.session.MediaSession
import cz.garrolix.android.common.media.model.Playback
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds what the app plays: the current playback and the media session of its player.
 */
@Singleton
class MediaController @Inject constructor() {

    var playback: Playback? = null
        private set

    private val sessionState = MutableStateFlow<MediaSession?>(null)
    val mediaSessionState: StateFlow<MediaSession?> = sessionState

    private var audioServiceUpdatesListener: (() -> Unit)? = null

    fun setAudioServiceUpdatesListener(listener: (() -> Unit)?) {
        audioServiceUpdatesListener = listener
    }

    fun releasePlayer() {
        sessionState.value?.run {
            player.release()
            release()
        }
        sessionState.value = null
    }
}
