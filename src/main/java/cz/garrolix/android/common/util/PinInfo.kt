package cz.garrolix.android.common.util

import cz.garrolix.android.entities.playbase.Channel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Which restricted channels the PIN has unlocked in this session.
 */
@Singleton
class PinInfo @Inject constructor() {

    @Volatile
    var unlockedChannelIds: Set<String> = emptySet()

    fun isLocked(channel: Channel): Boolean = channel.isRestricted && channel.id !in unlockedChannelIds
}
