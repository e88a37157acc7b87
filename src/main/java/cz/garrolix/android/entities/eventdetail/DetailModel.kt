package cz.garrolix.android.entities.eventdetail

import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.series.Series

/**
 * What the event detail shows: one playable, or the series a programme belongs to.
 */
sealed class DetailModel {
    data class OfMovie(val playable: Playable) : DetailModel()

    data class OfSeries(val series: Series) : DetailModel()
}
