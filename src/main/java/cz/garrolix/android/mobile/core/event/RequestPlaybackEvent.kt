/*
 * Payload of MainRxBus's playback request: the item to play, its play context and, possibly null,
 * collector data.
 */
package cz.garrolix.android.mobile.core.event

import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.utils.collector.PlayCollectorData

class RequestPlaybackEvent(
        val playable: Playable,
        val playContext: PlayContext,
        val playCollectorData: PlayCollectorData?
)
