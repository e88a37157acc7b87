package cz.garrolix.android.common.media.queue

import cz.garrolix.android.entities.context.PlayContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The player's queue: what the current playback was started from.
 */
@Singleton
class PlaybackQueue @Inject constructor() {

    lateinit var playContext: PlayContext

    val isPlayContextInitialized: Boolean get() = ::playContext.isInitialized
}
