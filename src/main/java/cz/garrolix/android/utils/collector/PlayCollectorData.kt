/*
 * A sealed set of statistics payloads, each parcelable through SerialParcelable with a
 * SerialCreator built for its own class.
 */
package cz.garrolix.android.utils.collector

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable

/**
 * What the play statistics report about where a playback came from.
 */
sealed class PlayCollectorData : SerialParcelable {

    /**
     * Only sourcePlay and eventId must be passed, and both may be null; a home screen payload can
     * be nested inside.
     */
    data class SourcePlayCollectorData(
            val sourcePlay: SourcePlay?,
            val eventId: String?,
            val mdbTitleId: String? = null,
            val homeScreenPlayCollectorData: HomeScreenPlayCollectorData? = null,
            val position: Int? = null
    ) : PlayCollectorData() {
        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's parcel handling
             * looks for it.
             */
            @JvmField
            val CREATOR = SerialCreator(SourcePlayCollectorData::class.java)
        }
    }

    /**
     * playAction is a var, so it can be set after creation, and the data class's equals and
     * hashCode change with it.
     */
    data class HomeScreenPlayCollectorData(var playAction: String? = null) : PlayCollectorData() {
        companion object {
            @JvmField
            val CREATOR = SerialCreator(HomeScreenPlayCollectorData::class.java)
        }
    }
}
