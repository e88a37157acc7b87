package cz.garrolix.android.repository

import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VodRepository @Inject constructor(private val apiClient: ApiClient) {

    fun getCategories(): Single<List<VodCategory>> = apiClient.get("vod/categories")
}
