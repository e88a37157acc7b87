package cz.garrolix.android.repository.eventdetail

import cz.garrolix.android.entities.eventdetail.EventDetail
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A programme's detail and its recording. Recording and deleting answer the programme's new state,
 * without its series.
 */
@Singleton
class EventDetailRepository @Inject constructor(private val apiClient: ApiClient) {

    fun getEventDetail(eventId: String): Single<EventDetail> = apiClient.get("events/$eventId")

    fun record(eventId: String): Single<EventDetail> = apiClient.post("events/$eventId/recording", emptyMap<String, Any>())

    fun deleteRecording(eventId: String): Single<EventDetail> = apiClient.delete("events/$eventId/recording")
}
