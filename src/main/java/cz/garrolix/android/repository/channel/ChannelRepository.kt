/*
 * Loads the channel list from the server; getTvChannels sends the same request and keeps only TV
 * channels.
 */
package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.getTvChannels
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChannelRepository @Inject constructor(private val apiClient: ApiClient) {

    fun getChannels(): Single<List<Channel>> = apiClient.get("channels")

    /**
     * Each call sends its own request; filtering happens on the received list.
     */
    fun getTvChannels(): Single<List<Channel>> = getChannels().map { it.getTvChannels() }
}
