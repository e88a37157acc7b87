// Stand-in for the TV service's API server: what the channel drawer lists besides the line-up: the VOD
// categories, the account's recordings and search over channels and programmes.
package stubs.backend

import java.time.LocalDate

/** vod.json: the VOD catalogue's categories. */
class VodCategoryData(val id: String, val name: String, val itemType: String?, val genre: String?) {
    /** Whether the catalogue item belongs to this category: of its item type and genre, where given. */
    fun holds(item: ItemData) = (itemType == null || item.type == itemType) && (genre == null || genre in item.genres)
}

/** recordings.json: a recorded programme of [channelId], [daysAgo] days before today, starting at [time]. */
class RecordingData(val userName: String, val channelId: String, val daysAgo: Long, val time: String)

internal fun BackendServer.drawerRoutes() {
    // GET /vod/categories -> [{id, name}]
    route("GET", "vod/categories") { request ->
        request.session
        vodCategories
    }

    // GET /recordings -> the account's recordings, newest first: [{id, program}]
    route("GET", "recordings") { request ->
        recordedEvents(request.session.user).mapNotNull { program(it)?.second }
                .sortedByDescending { it.start }
                .map { mapOf("id" to "rec-" + it.eventId, "program" to it) }
    }

    // GET /search?q=TEXT -> {channels, programs}: the channels and today's programmes whose title
    // holds TEXT, in any case.
    route("GET", "search") { request ->
        request.session
        val text = request.query("q").trim().takeIf { it.isNotEmpty() } ?: throw ApiError(400, "empty query")
        val today = LocalDate.now()
        mapOf(
                "channels" to channels.filter { it.name.contains(text, ignoreCase = true) }
                        .map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "isRestricted" to it.isRestricted) },
                "programs" to channels.flatMap { it.programs(today) }.filter { it.title.contains(text, ignoreCase = true) }
        )
    }
}
