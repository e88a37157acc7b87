// Stand-in for the TV service's API server: the stream URL of what the app plays, and the PIN that
// unlocks the restricted channels.
package stubs.backend

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/** Wrong PINs an account may enter; after them every try is refused. */
const val PIN_ATTEMPTS = 3

private const val STREAM_HOST = "https://tv.example/"

private class PinRequest(val pin: String?)

/** The programme of an event id ("<channel>-<yyyyMMdd>-<HHmm>"), or null. */
internal fun BackendServer.program(eventId: String): Pair<ChannelData, ProgramData>? {
    val channel = channels.firstOrNull { eventId.startsWith(it.id + "-") } ?: return null
    val day = try {
        LocalDate.parse(eventId.removePrefix(channel.id + "-").substringBefore('-'), DateTimeFormatter.BASIC_ISO_DATE)
    } catch (e: DateTimeParseException) {
        return null
    }
    return channel.programs(day).firstOrNull { it.eventId == eventId }?.let { channel to it }
}

internal fun BackendServer.playbackRoutes() {
    val wrongPins = mutableMapOf<String, Int>()
    val unlockedSessions = mutableSetOf<Session>()

    // POST /pin {pin} -> {unlockedChannels}: the right PIN unlocks the restricted channels for this session.
    route("POST", "pin") { request ->
        val session = request.session
        val pin = session.user.pin ?: throw ApiError(403, "no pin")
        val wrong = wrongPins[session.user.userName] ?: 0
        if (wrong >= PIN_ATTEMPTS) throw ApiError(403, "over limit")
        if (request.body(PinRequest::class.java).pin != pin) {
            wrongPins[session.user.userName] = wrong + 1
            throw ApiError(403, "bad pin")
        }
        wrongPins.remove(session.user.userName)
        unlockedSessions += session
        mapOf("unlockedChannels" to channels.filter { it.isRestricted }.map { it.id })
    }

    // A channel id gives the live stream, an event id the programme from its start once it has begun;
    // a restricted channel plays only in a session its PIN unlocked.
    streamSources += { session, id ->
        val live = channels.firstOrNull { it.id == id }
        (live?.let { it to null } ?: program(id))?.let { (channel, program) ->
            if (channel.isRestricted && session !in unlockedSessions) throw ApiError(403, "locked")
            if (program != null && program.start > System.currentTimeMillis()) throw ApiError(403, "not started")
            if (program == null) "live/$id.m3u8" else "archive/$id.m3u8"
        }
    }

    // GET /stream?id=ID -> {url}: the stream of what the app plays, from the area that knows the id.
    route("GET", "stream") { request ->
        val session = request.session
        val id = request.query("id")
        mapOf("url" to STREAM_HOST + (streamSources.firstNotNullOfOrNull { it(session, id) } ?: throw ApiError(404, "unknown playable")))
    }
}
