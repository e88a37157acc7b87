package cz.garrolix.android.repository.search

import cz.garrolix.android.entities.search.SearchResult
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchRepository @Inject constructor(private val apiClient: ApiClient) {

    /**
     * The channels and today's programmes whose title holds the query.
     */
    fun search(query: String): Single<SearchResult> = apiClient.get("search", "q" to query)
}
