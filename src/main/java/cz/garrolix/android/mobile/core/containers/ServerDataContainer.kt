package cz.garrolix.android.mobile.core.containers

import cz.garrolix.android.entities.playbase.Program
import java.util.concurrent.ConcurrentHashMap
import org.joda.time.DateTime

/**
 * Data loaded from the server that lives as long as the process.
 */
object ServerDataContainer {
    val programGuide = ProgramGuide()
}

/**
 * The programme guide loaded so far, one whole day (every channel) at a time.
 */
class ProgramGuide {
    private val days = ConcurrentHashMap<DateTime, List<Program>>()

    fun hasWholeDayProgramsForChannels(day: DateTime): Boolean = days.containsKey(day.withTimeAtStartOfDay())

    fun putDay(day: DateTime, programs: List<Program>) {
        days[day.withTimeAtStartOfDay()] = programs
    }

    fun getDay(day: DateTime): List<Program>? = days[day.withTimeAtStartOfDay()]
}
