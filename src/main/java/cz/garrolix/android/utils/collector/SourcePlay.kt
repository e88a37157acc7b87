package cz.garrolix.android.utils.collector

/**
 * The screen a playback or detail was started from, reported with the play statistics.
 */
enum class SourcePlay {
    PLAYER, EPG, LOCAL_EPG, VOD, SIMILAR_SHOW, CHANNEL_LIST, SEARCH, PVR
}
