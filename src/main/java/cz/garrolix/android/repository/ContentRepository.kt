/*
 * Fetches content through one private pipeline: content() builds the GET, call() awaits it on IO
 * and turns the outcome into a ContentResult, and withPlayables() walks the answer attaching a
 * playable to each node. Cancellation is rethrown; every other exception becomes
 * ContentResult.Error with its text. The public helpers derive durations, positions and playables
 * from a Content without network access.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.android.common.rx.awaitIO
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentDoAction
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * Content details, seasons, categories and actions of the content API. Every item it returns,
 * and every item nested in it, carries the legacy playable the player understands.
 */
@Singleton
class ContentRepository @Inject constructor(
    private val apiClient: ApiClient
) {

    /**
     * For example, id "abc" requests the path content/abc.
     */
    suspend fun getDetail(id: String): ContentResult<Content> = content("content/$id")

    /**
     * The season with its episodes as sub-items.
     */
    suspend fun getSeason(id: String): ContentResult<Content> = content("seasons/$id")

    /**
     * The detail with the people and origins of its show meta.
     */
    suspend fun getDetailMoreInfo(id: String): ContentResult<Content> = content("content/$id/info")

    /**
     * Sends the action name as body field action; the reply goes through call() without
     * withPlayables.
     */
    suspend fun doAction(contentId: String, action: String): ContentResult<ContentDoAction> =
        call { apiClient.post("content/$contentId/actions", mapOf("action" to action)) }

    /**
     * A category with [pageCount] of its items, from [offset], as sub-items.
     */
    suspend fun getCategoryContentResultWithPlayable(contentId: String, pageCount: Int, offset: Int = 0): ContentResult<Content> =
        content("categories/$contentId", "offset" to offset, "limit" to pageCount)

    /**
     * Each end is chosen separately: the stream's time first, else the item's start or end; null
     * when an end is missing from both. Values are seconds, so from 1000 to 1600 gives 600 s,
     * returned as 600000 ms.
     */
    fun getDurationMs(content: Content): Long? {
        val from = content.stream?.timeFrom ?: content.start ?: return null
        val to = content.stream?.timeTo ?: content.end ?: return null
        return TimeUnit.SECONDS.toMillis((to - from).toLong())
    }

    /**
     * Position is in seconds, so 12 gives 12000 ms; null without a stream or a position.
     */
    fun getStreamPositionMs(content: Content): Long? = content.stream?.position?.let { (it * 1000).toLong() }

    /**
     * The channel of the item at its live point.
     */
    fun createLegacyLivePlayable(content: Content): Playable = BroadcastPlayable(channelOf(requireNotNull(content.channel)), null)

    /**
     * An item without id gives an empty string.
     */
    fun getLegacyEventId(content: Content): String = content.id.orEmpty()

    /**
     * Every content request goes through here, so each answer gets playables on itself and its
     * sub-items.
     */
    private suspend fun content(path: String, vararg query: Pair<String, Any>): ContentResult<Content> =
        call { apiClient.get<Content>(path, *query).map { it.withPlayables() } }

    private suspend fun <T : Any> call(request: () -> Single<T>): ContentResult<T> = try {
        ContentResult.Success(request().awaitIO())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Falls back to the exception's text when it has no message.
        ContentResult.Error(ContentResult.ErrorData(e.message ?: e.toString()))
    }

    /**
     * Recurses into sub-item nodes; copy keeps every other field, and a null subItems or nodes
     * stays null.
     */
    private fun Content.withPlayables(): Content =
        copy(legacyPlayable = legacyPlayableOf(this), subItems = subItems?.copy(nodes = subItems.nodes?.map { it.withPlayables() }))

    private fun legacyPlayableOf(content: Content): Playable? {
        // Without an id no playable can be built, so the item carries null.
        val id = content.id ?: return null
        // A channel event without a channel, and any type other than vod, channelEvent or
        // recording, also gives null.
        return when (content.type) {
            "vod" -> VodPlayable(VodEntry(id, content.title, content.poster?.url, content.description))
                .apply { startPositionMs = getStreamPositionMs(content) ?: 0 }
            "channelEvent" -> content.channel?.let { BroadcastPlayable(channelOf(it), programOf(id, content)) }
            "recording" -> PvrPlayable(Recording(id, programOf(id, content)))
            else -> null
        }
    }

    /**
     * Type "radio" makes a radio channel; any other type, null included, counts as TV. A missing
     * id or title becomes an empty string.
     */
    private fun channelOf(channel: Content) = Channel(channel.id.orEmpty(), channel.title.orEmpty(), channel.poster?.url,
        if (channel.type == "radio") Channel.ChannelType.RADIO else Channel.ChannelType.TV)

    /**
     * Start and end are seconds turned into milliseconds, so start 1700 gives 1700000; a missing
     * one becomes 0.
     */
    private fun programOf(eventId: String, content: Content) = Program(eventId, content.channel?.id.orEmpty(), content.title.orEmpty(),
        TimeUnit.SECONDS.toMillis(content.start?.toLong() ?: 0), TimeUnit.SECONDS.toMillis(content.end?.toLong() ?: 0),
        content.description, content.poster?.url)
}
