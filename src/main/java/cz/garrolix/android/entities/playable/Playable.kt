/*
 * A playable is a broadcast, a recording, a VOD title or an ad, and each takes its id, poster and
 * description from what it wraps. startPositionMs is declared in the base body, not in a
 * constructor, so the subclasses' data-class equality ignores it and copy() resets it to 0, while
 * Java serialization keeps it.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.entities.vod.VodEntry
import java.io.Serializable

/**
 * Something the player can play.
 */
sealed class Playable : Serializable {
    abstract val id: String
    abstract val poster: String?
    abstract val description: String?
    var startPositionMs: Long = 0

    fun parcelize(): PlayableParcelable = PlayableParcelable(this)
}

/**
 * A channel's broadcast: its programme, or the channel itself while no programme is known.
 */
data class BroadcastPlayable(val channel: Channel, val program: Program?) : Playable() {
    /**
     * With no programme known, the id is the channel's, so the id changes once a programme is set.
     */
    override val id: String get() = program?.eventId ?: channel.id
    /**
     * Without a programme, the channel logo stands in as the poster.
     */
    override val poster: String? get() = program?.imageUrl ?: channel.logoUrl
    override val description: String? get() = program?.description
    val isRadio: Boolean get() = channel.type == Channel.ChannelType.RADIO
}

data class PvrPlayable(val record: Recording) : Playable() {
    /**
     * This is the recording's id, not the recorded programme's event id.
     */
    override val id: String get() = record.id
    override val poster: String? get() = record.program.imageUrl
    override val description: String? get() = record.program.description
}

data class VodPlayable(val vodEntry: VodEntry) : Playable() {
    override val id: String get() = vodEntry.id
    override val poster: String? get() = vodEntry.poster
    override val description: String? get() = vodEntry.description
}

/**
 * An ad carries only an id; it has no poster and no description.
 */
data class AdPlayable(override val id: String) : Playable() {
    override val poster: String? get() = null
    override val description: String? get() = null
}
