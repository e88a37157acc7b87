package cz.garrolix.android.common.media.controller

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

/**
 * The player as the media session sees it.
 */
class Media3PlayerMediaSessionWrapper(player: Player) : ForwardingPlayer(player) {

    /** Title and artist of what plays, for the notification. */
    val textMetadata: Pair<String?, String?>?
        get() = mediaMetadata.takeIf { it.title != null || it.artist != null }
                ?.let { it.title?.toString() to it.artist?.toString() }
}
