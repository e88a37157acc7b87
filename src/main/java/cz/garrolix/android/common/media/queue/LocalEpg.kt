package cz.garrolix.android.common.media.queue

/**
 * What the right drawer lists for the current playback: the channel's endless guide, the player's
 * queue, or nothing.
 */
sealed class LocalEpg {
    object Infinite : LocalEpg()
    object Queue : LocalEpg()
    object None : LocalEpg()
}
