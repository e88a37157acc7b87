package cz.garrolix.android.repository.epg

import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.containers.ServerDataContainer
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * The programme guide by day, loaded from the server once per day and kept in the
 * ServerDataContainer's guide. The days the server has a guide for go to EpgEdgeInfo before a day is
 * loaded, and before the first day is given.
 */
@Singleton
class EpgRepository @Inject constructor(private val apiClient: ApiClient, private val epgEdgeInfo: EpgEdgeInfo) {

    fun getDay(day: DateTime): Single<List<Program>> {
        val guide = ServerDataContainer.programGuide
        val cached = guide.getDay(day)
        if (cached != null && epgEdgeInfo.isKnown) return Single.just(cached)
        return loadEdges().andThen(cached?.let { Single.just(it) }
                ?: apiClient.get<List<Program>>("epg", "day" to day.toString("yyyy-MM-dd"))
                        .doOnSuccess { guide.putDay(day, it) })
    }

    private fun loadEdges(): Completable = apiClient.get<GuideDays>("epg/days").doOnSuccess { days ->
        epgEdgeInfo.setEdges(LocalDate.parse(days.firstDay).toDateTimeAtStartOfDay(),
                LocalDate.parse(days.lastDay).toDateTimeAtStartOfDay())
    }.ignoreElement()

    private class GuideDays(val firstDay: String, val lastDay: String)
}
