package cz.garrolix.android.common.media.model

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable

/**
 * What the player plays now.
 */
abstract class Playback {
    abstract val playable: Playable
}

/**
 * A programme of a channel's broadcast.
 */
open class BroadcastPlayback(override val playable: BroadcastPlayable) : Playback()

/**
 * A channel played live.
 */
class LivePlayback(playable: BroadcastPlayable) : BroadcastPlayback(playable)
