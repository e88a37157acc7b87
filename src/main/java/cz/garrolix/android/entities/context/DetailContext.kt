/*
 * Maps where a playback started to the detail screen's context; the exhaustive when fails to
 * compile if PlayContext gains a value left unmapped.
 */
package cz.garrolix.android.entities.context

/**
 * Where a detail screen was opened from.
 */
enum class DetailContext {
    BROADCAST_FROM_EPG, BROADCAST_FROM_QUEUE, VOD_FROM_QUEUE, PVR_FROM_QUEUE;

    companion object {
        fun fromPlayContext(playContext: PlayContext): DetailContext = when (playContext) {
            PlayContext.BROADCAST_EVENT -> BROADCAST_FROM_QUEUE
            PlayContext.VOD_EVENT -> VOD_FROM_QUEUE
            PlayContext.PVR_EVENT -> PVR_FROM_QUEUE
        }
    }
}
