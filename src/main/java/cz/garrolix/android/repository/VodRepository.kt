/*
 * VOD categories and the account's favourite list on the server; favourites are added by POST and
 * removed by DELETE on the entry's path.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VodRepository @Inject constructor(private val apiClient: ApiClient) {

    fun getCategories(): Single<List<VodCategory>> = apiClient.get("vod/categories")

    /**
     * The ids of the account's favourite VOD entries.
     */
    fun getFavorites(): Single<List<String>> = apiClient.get("vod/favorites")

    /**
     * Posts an empty body and drops the reply map, so only success or failure reaches the caller.
     */
    fun addToFavorites(vodEntryId: String): Completable =
            apiClient.post<Map<String, Any>>("vod/favorites/$vodEntryId", emptyMap<String, Any>()).ignoreElement()

    /**
     * The reply map is dropped here too.
     */
    fun removeFromFavorites(vodEntryId: String): Completable =
            apiClient.delete<Map<String, Any>>("vod/favorites/$vodEntryId").ignoreElement()
}
