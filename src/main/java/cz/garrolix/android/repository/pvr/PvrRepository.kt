/*
 * Fetches the account's recordings from the server's recordings path as a Single, with no local
 * caching or filtering.
 */
package cz.garrolix.android.repository.pvr

import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PvrRepository @Inject constructor(private val apiClient: ApiClient) {

    /**
     * The account's recordings, newest first.
     */
    fun getRecordings(): Single<List<Recording>> = apiClient.get("recordings")
}
