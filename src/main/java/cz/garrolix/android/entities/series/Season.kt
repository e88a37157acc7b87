package cz.garrolix.android.entities.series

/**
 * One season of a series with its episodes, in broadcast order.
 */
class Season<T>(val id: Long, val number: Int, val episodes: List<T>)
