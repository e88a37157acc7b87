package cz.garrolix.android.common.util

import cz.garrolix.android.mobile.core.util.RxEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PinBus @Inject constructor() {

    /** Posted on the main thread after the PIN unlocked the restricted channels. */
    val pinUnlockedEvent = RxEvent<Boolean>()
}
