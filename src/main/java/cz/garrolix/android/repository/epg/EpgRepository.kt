package cz.garrolix.android.repository.epg

import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.containers.ServerDataContainer
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime

/**
 * The programme guide by day, loaded from the server once per day and kept in the
 * ServerDataContainer's guide.
 */
@Singleton
class EpgRepository @Inject constructor(private val apiClient: ApiClient) {

    fun getDay(day: DateTime): Single<List<Program>> {
        val guide = ServerDataContainer.programGuide
        return guide.getDay(day)?.let { Single.just(it) }
                ?: apiClient.get<List<Program>>("epg", "day" to day.toString("yyyy-MM-dd"))
                        .doOnSuccess { guide.putDay(day, it) }
    }
}
