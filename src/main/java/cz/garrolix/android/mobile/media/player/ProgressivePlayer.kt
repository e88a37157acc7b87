/*
 * Wraps another MediaPlayer and passes most calls through to it, but sends every start position as
 * a "position" URL parameter in whole seconds, so the wrapped player is always started at 0.
 * mSeekTo holds the absolute position at which the current stream began, and the reported position
 * is that offset plus the wrapped player's own position. Seek, resume and audio-track changes
 * reload the stream through the wrapped player with a rebuilt URL, so play must run first to set
 * the url, flags and playback reused by those calls. Subtitles, surfaces, volume and video-info
 * calls do nothing, and both track locale lists are empty.
 */
package cz.garrolix.android.mobile.media.player

import android.media.PlaybackParams
import android.view.Surface
import android.widget.TextView
import com.google.android.exoplayer2.ui.SubtitleView
import cz.garrolix.android.common.media.DecoderInitializedListener
import cz.garrolix.android.common.media.MediaListener
import cz.garrolix.android.common.media.MediaPlayer
import cz.garrolix.android.common.media.PlayResult
import cz.garrolix.android.common.media.ScalableSurfaceView
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.mobile.media.Util
import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.android.videoinfo.VideoInfoChangeListener
import timber.log.Timber
import java.util.Locale

class ProgressivePlayer(private val mPlayer: MediaPlayer) : MediaPlayer {
    override val selectedAudioTrack: Int?
        get() = mPlayer.selectedAudioTrack
    override val surfaceRenderView: SurfaceRenderView?
        get() = null
    override val selectedSubtitleTrack: Int?
        get() = null
    override val broadcastPositionMs: Long?
        get() = null
    override val supportsSeamlessAudioTrackSwitch = false
    override var isSubtitlesEnabled: Boolean
        get() = false
        set(isEnabled) {}
    override val currentPositionMs: Long
        get() = (mSeekTo + mPlayer.currentPositionMs)
    override val duration: Long?
        get() = mPlayer.duration
    override val isPlaying: Boolean
        get() = mPlayer.isPlaying

    override val isPaused: Boolean
        get() = mPlayer.isPaused

    override fun containsMultipleAudioTracks() = false
    override fun containsSubtitleTracks() = false

    override fun play(
        url: String,
        seekTo: Int,
        isProgressive: Boolean,
        hasDrm: Boolean,
        clearAudioTrackSelection: Boolean,
        playback: Any?
    ): PlayResult {
        // The start position is passed to the server in the URL, so the wrapped player starts at 0
        this.url = Util.replaceUrlParameter(url, "position", (seekTo / 1000).toString())
        this.mSeekTo = seekTo
        this.isProgressive = isProgressive
        this.hasDrm = hasDrm
        // A value that is not a Playback is stored as null, but the original argument is still
        // forwarded on the next line.
        this.playback = playback as? Playback
        mPlayer.play(this.url, 0, isProgressive, hasDrm, clearAudioTrackSelection, playback)
        // The wrapped player's result is not checked, and Success is returned.
        return PlayResult.Success
    }

    override fun seek(positionMs: Int) {
        // A seek reloads the stream from the new position instead of seeking within it, and it
        // passes false for clearAudioTrackSelection.
        this.mSeekTo = positionMs
        url = Util.replaceUrlParameter(url, "position", (positionMs / 1000).toString())
        mPlayer.play(url, 0, isProgressive, hasDrm, false, playback)
    }

    override fun pause() {
        // The time played is folded into the offset because resume restarts at 0. For example,
        // offset 30000 plus 12000 ms played gives 42000, so the URL carries position=42.
        mSeekTo += mPlayer.currentPositionMs.toInt()
        url = Util.replaceUrlParameter(url, "position", (mSeekTo / 1000).toString())
        mPlayer.pause()
    }

    override fun resume() {
        Timber.d("Resume in progressivePlayer")
        // This reloads the URL that pause rebuilt, rather than resuming the wrapped player in
        // place.
        mPlayer.play(url, 0, isProgressive, hasDrm, false, playback)
    }

    override fun stop() {
        mPlayer.stop()
    }

    override fun stopRetries() {
    }

    override fun release() {
        mPlayer.release()
    }

    override fun selectAudioTrack(index: Int) {
        // The absolute position is captured before the track change so that the reload through
        // play starts again at the same point.
        val currentPositionMs = currentPositionMs
        mPlayer.selectAudioTrack(index)
        play(url, currentPositionMs.toInt(), isProgressive, hasDrm, false, playback)
    }

    override fun setPlaybackParams(params: PlaybackParams?) {}
    override fun toggleAspectRatio(): Int {
        return mPlayer.toggleAspectRatio()
    }

    override fun setSurface(surface: Surface?) {}
    override fun setVolume(volume: Float) {
    }

    override fun setVideoListener(videoListener: MediaListener?) {
        mPlayer.setVideoListener(videoListener)
    }

    override fun selectSubtitleTrack(index: Int) {}
    override fun setSubtitleView(subtitleView: SubtitleView?) {}
    override fun selectDefaultAudioTrack(defaultLanguage: String?) {}

    override fun setSurfaceView(surfaceView: ScalableSurfaceView?) {

    }

    override fun setVideoInfoChangeListener(
        videoInfoChangeListener: VideoInfoChangeListener,
        bitrateUpdateIntervalMs: Int,
        debugTextView: TextView
    ) {
    }

    override val audioTrackLocales: List<Locale> = emptyList()
    override val subtitleTrackLocales: List<Locale> = emptyList()

    /**
     * These fields are set by play and read by seek, pause, resume and selectAudioTrack to rebuild
     * the request.
     */
    private var isProgressive = false

    private var hasDrm = false

    /**
     * This is the absolute position in ms at which the current stream starts, and it is added to
     * the wrapped player's position.
     */
    private var mSeekTo = 0

    private var playback : Playback? = null
    private var url = ""
}
