package cz.garrolix.android.entities.eventdetail

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.entities.series.Series

/**
 * A programme with its channel, its recording if the account has one, and the series it is an
 * episode of, if any.
 */
data class EventDetail(
    val program: Program,
    val channel: Channel,
    val recordingId: String?,
    val series: Series?
) {
    /** The recording once there is one, else the broadcast. */
    val playable: Playable
        get() = recordingId?.let { PvrPlayable(Recording(it, program)) } ?: BroadcastPlayable(channel, program)
}
