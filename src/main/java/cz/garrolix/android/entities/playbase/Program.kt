package cz.garrolix.android.entities.playbase

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable

/**
 * One programme of the guide; start and end are epoch milliseconds.
 */
data class Program(
        val eventId: String,
        val channelId: String,
        val title: String,
        val start: Long,
        val end: Long,
        val description: String? = null,
        val imageUrl: String? = null
) : SerialParcelable {

    companion object {
        @JvmField
        val CREATOR = SerialCreator(Program::class.java)
    }
}
