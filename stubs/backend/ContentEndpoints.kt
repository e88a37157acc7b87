// Stand-in for the TV service's API server: the content API (details, seasons, more info,
// categories of similar shows) and the actions sent from a detail (recordings of events, episodes
// and series, which change what the details offer).
package stubs.backend

/** content.json: the catalogue. Times are minutes from the server's start, lengths minutes. */
class CatalogueData(val recordingCapacity: Int, val channels: List<ChannelRef>, val items: List<ItemData>)

class ChannelRef(val id: String, val title: String)

/** A "vod" movie, a "channelEvent" or a "series"; people maps a show-meta role to names. */
class ItemData(
        val id: String,
        val type: String,
        val title: String,
        val year: Int?,
        val genres: List<String>,
        val description: String?,
        val durationMin: Int?,
        val positionMin: Int?,
        val channel: String?,
        val startMin: Long?,
        val people: Map<String, List<String>>?,
        val seasons: List<SeasonData>?
)

class SeasonData(val title: String, val episodes: List<EpisodeData>)

class EpisodeData(val title: String, val description: String?, val startMin: Long, val durationMin: Int)

private class ActionRequest(val action: String?)

private const val RECORDING = "pvrRecording-"

/** One addressable item: a catalogue item, a season, an episode (with its series) or a recording of an event. */
private class Node(val id: String, val item: ItemData?, val season: Pair<ItemData, Int>? = null,
                   val episode: Triple<ItemData, Int, Int>? = null, val recordingOf: String? = null)

internal fun BackendServer.contentRoutes() {
    val baseSeconds = System.currentTimeMillis() / 60_000 * 60
    val recorded = mutableSetOf<String>()
    val seriesRecorded = mutableSetOf<String>()

    fun seasonId(series: ItemData, season: Int) = "${series.id}-s${season + 1}"
    fun episodeId(series: ItemData, season: Int, episode: Int) = "${seasonId(series, season)}e${episode + 1}"
    fun episodesOf(series: ItemData) = series.seasons.orEmpty().flatMapIndexed { s, season ->
        season.episodes.indices.map { e -> episodeId(series, s, e) }
    }

    fun find(id: String): Node {
        if (id.startsWith(RECORDING) && id.removePrefix(RECORDING) in recorded) {
            return find(id.removePrefix(RECORDING)).let { Node(id, it.item, episode = it.episode, recordingOf = it.id) }
        }
        catalogue.items.firstOrNull { it.id == id }?.let { return Node(id, it) }
        for (series in catalogue.items.filter { it.seasons != null }) {
            series.seasons!!.forEachIndexed { s, season ->
                if (seasonId(series, s) == id) return Node(id, null, season = series to s)
                season.episodes.indices.forEach { e -> if (episodeId(series, s, e) == id) return Node(id, null, episode = Triple(series, s, e)) }
            }
        }
        throw ApiError(404, "Content $id not found")
    }

    // A catalogue item plays as its id: a movie, an episode, a channel event or its recording.
    streamSources += { _, id ->
        runCatching { find(id) }.getOrNull()?.takeIf { it.season == null && it.item?.seasons == null }?.let { "content/$id.m3u8" }
    }

    fun channel(id: String?) = catalogue.channels.firstOrNull { it.id == id }?.let { mapOf("id" to it.id, "title" to it.title, "type" to "tv") }
    fun similar(item: ItemData) = catalogue.items.filter { it !== item && it.genres.any { genre -> genre in item.genres } }
    fun arguments(action: String, contentId: String?) =
            listOfNotNull(mapOf("name" to "action", "value" to action), contentId?.let { mapOf("name" to "contentId", "value" to it) })
    fun action(type: String, title: String, action: String, contentId: String? = null) =
            mapOf("type" to type, "title" to title, "arguments" to arguments(action, contentId))

    // The actions of a broadcast (an event, an episode or a recording of one) from its start and end.
    fun broadcastActions(id: String, start: Long, end: Long, recording: Boolean, episode: Boolean): List<Map<String, Any>> {
        val now = System.currentTimeMillis() / 1000
        val eventId = id.removePrefix(RECORDING)
        return listOfNotNull(
                if (start <= now && now < end && !recording) action("PLAY", "Play live", "playLive") else null,
                if (start <= now) action("PLAY", "Play", "play") else action("PLAY", "Notify me", "notify"),
                when {
                    eventId !in recorded -> action("SEND", if (episode) "Record episode" else "Record", if (episode) "recordEpisode" else "record", id)
                    episode -> action("SEND", "Delete recording", "deleteEpisodeRecording", id)
                    else -> action("SEND", "Remove recording", "deleteRecording", id)
                },
                if (!episode) action("INFO", "More info", "info") else null
        )
    }

    fun json(node: Node, withPeople: Boolean = false): Map<String, Any?> {
        val episode = node.episode
        if (node.season != null) {
            val (series, s) = node.season
            val title = series.seasons!![s].title
            return mapOf("id" to node.id, "title" to title, "type" to "season", "showMeta" to mapOf("shortTitle" to title),
                    "subItems" to mapOf("nodes" to series.seasons[s].episodes.indices.map { json(find(episodeId(series, s, it))) }))
        }
        if (episode != null) {
            val (series, s, e) = episode
            val data = series.seasons!![s].episodes[e]
            val start = baseSeconds + data.startMin * 60
            val end = start + data.durationMin * 60
            return mapOf("id" to node.id, "title" to data.title, "type" to if (node.recordingOf != null) "recording" else "channelEvent",
                    "view" to "EPISODE", "description" to data.description, "channel" to channel(series.channel),
                    "start" to start, "end" to end, "stream" to mapOf("timeFrom" to start, "timeTo" to end),
                    "showMeta" to mapOf("shortTitle" to "S${s + 1} E${e + 1}"),
                    "actions" to broadcastActions(node.id, start, end, node.recordingOf != null, true))
        }
        val item = node.item!!
        val people = if (withPeople) item.people.orEmpty().mapValues { (_, names) -> mapOf("nodes" to names.map { mapOf("title" to it) }) } else emptyMap()
        val base = mapOf("id" to node.id, "title" to item.title, "year" to item.year, "description" to item.description,
                "showMeta" to people + mapOf("shortTitle" to item.title, "mdbTitleID" to "mdb-${item.id}"))
        val similarShows = if (similar(item).isEmpty()) emptyList() else listOf(action("INFO", "Similar shows", "similarShows", "similar-${item.id}"))
        return base + when (item.type) {
            "series" -> mapOf("type" to "series", "view" to "SERIES", "isSeries" to true,
                    "subItems" to mapOf("nodes" to item.seasons!!.indices.map { json(find(seasonId(item, it))) - "subItems" }),
                    "actions" to listOf(
                            action("PLAY", "Play first episode", "playFirstEpisode", episodesOf(item).first()),
                            if (item.id in seriesRecorded) action("SEND", "Stop recording series", "recordingDisable", item.id)
                            else action("SEND", "Record series", "recordingEnable", item.id),
                            action("INFO", "More info", "info")) + similarShows)
            "channelEvent" -> {
                val start = baseSeconds + item.startMin!! * 60
                val end = start + item.durationMin!! * 60
                mapOf("type" to if (node.recordingOf != null) "recording" else "channelEvent", "view" to "ITEM",
                        "channel" to channel(item.channel), "start" to start, "end" to end,
                        "stream" to mapOf("timeFrom" to start, "timeTo" to end),
                        "actions" to broadcastActions(node.id, start, end, node.recordingOf != null, false))
            }
            else -> {
                val position = item.positionMin?.let { it * 60 }
                mapOf("type" to "vod", "view" to "ITEM",
                        "stream" to mapOf("timeFrom" to 0, "timeTo" to item.durationMin!! * 60, "position" to position),
                        "actions" to (if (position != null) listOf(action("PLAY", "Continue watching", "continuePlaying"),
                                action("PLAY", "Play from beginning", "playFromBeginning"))
                        else listOf(action("PLAY", "Play", "play"))) + action("INFO", "More info", "info") + similarShows)
            }
        }
    }

    fun answer(type: String, invalidated: List<String> = emptyList(), message: String? = null) = mapOf(
            "action" to mapOf("type" to type, "arguments" to listOfNotNull(message?.let { mapOf("name" to "message", "value" to it) })),
            "invalidated" to invalidated)

    fun record(ids: List<String>): String? {
        val free = catalogue.recordingCapacity - recorded.size
        if (ids.size > free) return "Not enough space to record ${ids.size} episodes: room for $free"
        recorded += ids
        return null
    }

    route("GET", "content/{id}") { request -> request.session; json(find(request.params["id"]!!)) }

    route("GET", "content/{id}/info") { request -> request.session; json(find(request.params["id"]!!), withPeople = true) }

    route("GET", "seasons/{id}") { request ->
        request.session
        find(request.params["id"]!!).takeIf { it.season != null }?.let { json(it) } ?: throw ApiError(404, "Season ${request.params["id"]} not found")
    }

    // GET /categories/{id}?offset&limit: one page of a VOD category's items, or (similar-{id}) of the
    // items sharing a genre with the item.
    route("GET", "categories/{id}") { request ->
        request.session
        val id = request.params["id"]!!
        val vodCategory = vodCategories.firstOrNull { it.id == id }
        val (title, type, items) = if (vodCategory != null) {
            Triple(vodCategory.name, "vodCategory", catalogue.items.filter { vodCategory.holds(it) })
        } else {
            val item = find(id.removePrefix("similar-")).item?.takeIf { id.startsWith("similar-") } ?: throw ApiError(404, "Category $id not found")
            Triple("Similar shows", "similarShows", similar(item))
        }
        val offset = request.query("offset").toIntOrNull() ?: throw ApiError(400, "bad offset")
        val limit = request.query("limit").toIntOrNull() ?: throw ApiError(400, "bad limit")
        mapOf("id" to id, "title" to title, "type" to type,
                "subItems" to mapOf("nodes" to items.drop(offset).take(limit).map { json(Node(it.id, it)) }))
    }

    // POST /content/{id}/actions {action}: runs one of the SEND actions the item offers.
    route("POST", "content/{id}/actions") { request ->
        request.session
        val node = find(request.params["id"]!!)
        val action = request.body(ActionRequest::class.java).action
        @Suppress("UNCHECKED_CAST")
        val offered = (json(node)["actions"] as List<Map<String, Any>>).flatMap { it["arguments"] as List<Map<String, String>> }
        if (offered.none { it["name"] == "action" && it["value"] == action }) throw ApiError(400, "Action $action is not available for ${node.id}")
        val eventId = node.recordingOf ?: node.id
        val series = node.episode?.first?.id
        when (action) {
            "record", "recordEpisode" -> record(listOf(eventId))?.let { answer("MESSAGE", message = it) }
                    ?: answer("BLANK", listOfNotNull(RECORDING + eventId, eventId, series))
            "deleteRecording", "deleteEpisodeRecording" -> {
                recorded -= eventId
                answer("BLANK", listOfNotNull(eventId, series))
            }
            "recordingEnable" -> record(episodesOf(node.item!!) - recorded)?.let { answer("MESSAGE", message = it) }
                    ?: answer("BLANK", listOf(node.id)).also { seriesRecorded += node.id }
            "recordingDisable" -> answer("BLANK", listOf(node.id)).also { seriesRecorded -= node.id }
            else -> throw ApiError(400, "Action $action cannot be sent")
        }
    }
}
