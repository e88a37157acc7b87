// Stand-in for the TV service's API server: the detail of a programme of the guide (its channel, the
// account's recording of it and, for a programme its channel airs more than once a day, the series of
// those broadcasts in weekly seasons), recording it and deleting the recording, and the account's
// favourite VOD entries.
package stubs.backend

import java.time.Instant
import java.time.ZoneId

/** A series has the broadcasts of this many weeks, the last one ending on the programme's day. */
private const val SEASONS = 2

internal fun BackendServer.eventDetailRoutes() {
    // Per account: the favourite VOD ids.
    val favorites = mutableMapOf<String, MutableSet<String>>()

    fun recordedBy(session: Session) = recordedEvents(session.user)

    // A recording plays as "rec-<event id>" while the account has it.
    streamSources += { session, id ->
        id.removePrefix("rec-").takeIf { id.startsWith("rec-") && it in recordedBy(session) }?.let { "recording/$it.m3u8" }
    }

    fun favoritesOf(session: Session) = favorites.getOrPut(session.user.userName) { mutableSetOf() }

    fun detail(session: Session, eventId: String, withSeries: Boolean = true): Map<String, Any?> {
        val (channel, program) = program(eventId) ?: throw ApiError(404, "Programme $eventId not found")
        val series = if (withSeries && channel.schedule.count { it.title == program.title } > 1) {
            val day = Instant.ofEpochMilli(program.start).atZone(ZoneId.systemDefault()).toLocalDate()
            val seasons = (1..SEASONS).map { number ->
                val lastDay = day.minusWeeks((SEASONS - number).toLong())
                val episodes = (6L downTo 0L).flatMap { channel.programs(lastDay.minusDays(it)) }.filter { it.title == program.title }
                mapOf("id" to lastDay.toEpochDay(), "number" to number, "episodes" to episodes.map { detail(session, it.eventId, false) })
            }
            mapOf("title" to program.title, "description" to program.description, "isTvShow" to (seasons.size < 2), "seasons" to seasons)
        } else null
        return mapOf("program" to program, "recordingId" to (if (eventId in recordedBy(session)) "rec-$eventId" else null),
                "channel" to mapOf("id" to channel.id, "name" to channel.name, "type" to channel.type, "isRestricted" to channel.isRestricted),
                "series" to series)
    }

    fun vodEntry(id: String) = catalogue.items.firstOrNull { it.id == id && it.type == "vod" }?.id ?: throw ApiError(404, "VOD entry $id not found")

    // GET /events/{id} -> {program, channel, recordingId, series: {title, description, isTvShow, seasons: [{id, number, episodes}]}}
    route("GET", "events/{id}") { request -> detail(request.session, request.params["id"]!!) }

    // POST /events/{id}/recording: records the programme while the account has room (the catalogue's
    // recording capacity); answers the programme's detail without its series.
    route("POST", "events/{id}/recording") { request ->
        val session = request.session
        val id = request.params["id"]!!
        val events = recordedBy(session)
        program(id) ?: throw ApiError(404, "Programme $id not found")
        if (id in events) throw ApiError(409, "Programme $id is already recorded")
        if (events.size >= catalogue.recordingCapacity) throw ApiError(403, "No room for another recording: ${events.size} of ${catalogue.recordingCapacity} used")
        events += id
        detail(session, id, false)
    }

    // DELETE /events/{id}/recording: deletes the recording; answers as POST does.
    route("DELETE", "events/{id}/recording") { request ->
        val id = request.params["id"]!!
        if (!recordedBy(request.session).remove(id)) throw ApiError(404, "Programme $id is not recorded")
        detail(request.session, id, false)
    }

    // GET /vod/favorites -> the ids of the account's favourite VOD entries
    route("GET", "vod/favorites") { request -> favoritesOf(request.session).toList() }

    route("POST", "vod/favorites/{id}") { request -> favoritesOf(request.session) += vodEntry(request.params["id"]!!); emptyMap<String, Any>() }

    route("DELETE", "vod/favorites/{id}") { request ->
        if (!favoritesOf(request.session).remove(vodEntry(request.params["id"]!!))) throw ApiError(404, "Not a favourite")
        emptyMap<String, Any>()
    }
}
