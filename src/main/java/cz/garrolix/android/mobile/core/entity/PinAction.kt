/*
 * Immutable holder of an optional playable, screen type, after-unlock callback and play source;
 * every field defaults to null.
 */
package cz.garrolix.android.mobile.core.entity

import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.utils.collector.SourcePlay

data class PinAction(
    val playable: Playable? = null,
    val screenType: ScreenType? = null,
    val doAfterUnlockFunc: Runnable? = null,
    val sourcePlay: SourcePlay? = null
)
