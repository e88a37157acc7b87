package cz.garrolix.android.entities.context

/**
 * Where a playback was started from; it decides what the player's queue holds.
 */
enum class PlayContext {
    BROADCAST_EVENT, VOD_EVENT, PVR_EVENT
}
