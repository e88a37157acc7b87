// Stand-in for the TV service's API server: the channel line-up and the programme guide of the days it covers.
package stubs.backend

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/** channels.json: one entry per channel with its daily schedule. */
class ChannelData(
        val id: String,
        val name: String,
        val type: String,
        val isRestricted: Boolean,
        val schedule: List<ScheduleSlot>
)

class ScheduleSlot(val time: String, val title: String, val description: String)

class ProgramData(
        val eventId: String,
        val channelId: String,
        val title: String,
        val start: Long,
        val end: Long,
        val description: String
)

private val DAY_ID: DateTimeFormatter = DateTimeFormatter.BASIC_ISO_DATE

/** The channel's programmes of one day in the server's zone; the last one ends at the next day's first. */
internal fun ChannelData.programs(day: LocalDate): List<ProgramData> {
    val zone = ZoneId.systemDefault()
    val starts = schedule.map { day.atTime(LocalTime.parse(it.time)).atZone(zone).toInstant().toEpochMilli() }
    val dayEnd = day.plusDays(1).atTime(LocalTime.parse(schedule.first().time)).atZone(zone).toInstant().toEpochMilli()
    return schedule.mapIndexed { index, slot ->
        ProgramData("$id-${DAY_ID.format(day)}-${slot.time.replace(":", "")}", id, slot.title,
                starts[index], starts.getOrElse(index + 1) { dayEnd }, slot.description)
    }
}

/** The days the guide covers, around today in the server's zone. */
private fun BackendServer.guideDays(): ClosedRange<LocalDate> {
    val today = LocalDate.now()
    return today.minusDays(config.epgDaysBack.toLong())..today.plusDays(config.epgDaysAhead.toLong())
}

internal fun BackendServer.channelRoutes() {
    // GET /channels -> the line-up
    route("GET", "channels") { request ->
        request.session
        channels.map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "isRestricted" to it.isRestricted) }
    }

    // GET /epg?day=yyyy-MM-dd -> every channel's programmes of that day
    route("GET", "epg") { request ->
        request.session
        val day = try {
            LocalDate.parse(request.query("day"))
        } catch (e: DateTimeParseException) {
            throw ApiError(400, "bad day")
        }
        if (day !in guideDays()) throw ApiError(404, "no guide for $day")
        channels.flatMap { it.programs(day) }
    }

    // GET /epg/days -> {firstDay, lastDay} (yyyy-MM-dd): the days GET /epg answers
    route("GET", "epg/days") { request ->
        request.session
        val days = guideDays()
        mapOf("firstDay" to days.start.toString(), "lastDay" to days.endInclusive.toString())
    }
}
