/*
 * Unwraps a PlayableParcelable, returning the very Playable it holds.
 */
package cz.garrolix.android.entities.playable

import javax.inject.Inject

class PlayableFactory @Inject constructor() {

    fun fromPlayableParcelable(parcelable: PlayableParcelable): Playable = parcelable.playable
}
