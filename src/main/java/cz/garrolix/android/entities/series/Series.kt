package cz.garrolix.android.entities.series

import cz.garrolix.android.entities.eventdetail.EventDetail

/**
 * A series of broadcasts; a TV show has no seasons to choose from.
 */
data class Series(
    val title: String,
    val description: String?,
    val isTvShow: Boolean,
    val seasons: List<Season<EventDetail>>
)
