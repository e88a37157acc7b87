// Stand-in for the device's media player (a media3 ExoPlayer with its decoders, renderers and
// surface): it takes the http(s) stream URL of its media item, is ready at once, reports play/pause
// and a position the clock moves on while it plays. It fetches and decodes nothing.
package cz.garrolix.android.mobile.media.player

import android.content.Context
import android.os.SystemClock
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class DevicePlayer(context: Context) : SimpleBasePlayer(context.mainLooper) {
    private var mediaItem: MediaItem? = null
    private var playbackState = Player.STATE_IDLE
    private var playWhenReady = false
    private var error: PlaybackException? = null
    private var positionMs = 0L
    private var playingSince = 0L

    private val playing get() = playWhenReady && playbackState == Player.STATE_READY

    private fun positionNow() = positionMs + if (playing) SystemClock.elapsedRealtime() - playingSince else 0

    override fun getState(): State {
        val commands = Player.Commands.Builder().addAll(Player.COMMAND_PLAY_PAUSE, Player.COMMAND_PREPARE,
                Player.COMMAND_STOP, Player.COMMAND_SET_MEDIA_ITEM, Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                Player.COMMAND_GET_TIMELINE, Player.COMMAND_GET_METADATA, Player.COMMAND_RELEASE).build()
        val state = State.Builder().setAvailableCommands(commands)
                .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlaybackState(playbackState)
                .setPlayerError(error)
                .setContentPositionMs { positionNow() }
        mediaItem?.let { state.setPlaylist(listOf(MediaItemData.Builder(it.mediaId).setMediaItem(it).build())) }
        return state.build()
    }

    /**
     * Only the first item is kept and startIndex is ignored, unlike media3's ExoPlayer, which
     * keeps the whole list and starts at startIndex.
     */
    override fun handleSetMediaItems(mediaItems: List<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<*> {
        mediaItem = mediaItems.firstOrNull()
        positionMs = startPositionMs.coerceAtLeast(0)
        playingSince = SystemClock.elapsedRealtime()
        playbackState = Player.STATE_IDLE
        return Futures.immediateVoidFuture()
    }

    override fun handlePrepare(): ListenableFuture<*> {
        val scheme = mediaItem?.localConfiguration?.uri?.scheme
        // Other schemes, such as file or content URIs, fail here, whereas ExoPlayer can play such
        // local media.
        if (scheme == "http" || scheme == "https") {
            error = null
            playbackState = Player.STATE_READY
            playingSince = SystemClock.elapsedRealtime()
        } else {
            error = PlaybackException("No stream at ${mediaItem?.localConfiguration?.uri}", null,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        positionMs = positionNow()
        playingSince = SystemClock.elapsedRealtime()
        this.playWhenReady = playWhenReady
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        positionMs = positionNow()
        playbackState = Player.STATE_IDLE
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> = handleStop()
}
