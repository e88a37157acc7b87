/*
 * A channel of the line-up; its type decides BroadcastPlayable.isRadio, and isRestricted is false
 * unless given.
 */
package cz.garrolix.android.entities.playbase

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable

data class Channel(
        val id: String,
        val name: String,
        val logoUrl: String?,
        val type: ChannelType,
        val isRestricted: Boolean = false
) : SerialParcelable {

    enum class ChannelType { TV, RADIO }

    companion object {
        @JvmField
        val CREATOR = SerialCreator(Channel::class.java)
    }
}
