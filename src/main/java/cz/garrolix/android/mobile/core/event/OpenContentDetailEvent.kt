/*
 * Holds an event id, play collector data and an optional back callback, which defaults to null.
 */
package cz.garrolix.android.mobile.core.event

import cz.garrolix.android.utils.collector.PlayCollectorData

class OpenContentDetailEvent(
    val eventId: String,
    val playCollectorData: PlayCollectorData,
    val backAction: (() -> Unit)? = null
)
