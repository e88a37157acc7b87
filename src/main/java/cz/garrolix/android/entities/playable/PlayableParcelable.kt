/*
 * Carries a Playable as a SerialParcelable; Playable.parcelize builds one and PlayableFactory
 * unwraps it.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable

class PlayableParcelable(val playable: Playable) : SerialParcelable {

    companion object {
        @JvmField
        val CREATOR = SerialCreator(PlayableParcelable::class.java)
    }
}
