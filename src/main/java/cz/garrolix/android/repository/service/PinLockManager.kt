/*
 * Sends a PIN to the server and, on success, stores the unlocked channel ids in PinInfo, replacing
 * the previous set, then announces the unlock on PinBus from the main thread. The ids are stored
 * before the thread switch; a refused PIN changes neither.
 */
package cz.garrolix.android.repository.service

import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PinLockManager @Inject constructor(
        private val apiClient: ApiClient,
        private val pinInfo: PinInfo,
        private val pinBus: PinBus
) {

    /**
     * Fails with ErrorResponseException "bad pin", "no pin" or "over limit" when the server refuses the PIN.
     */
    fun unlock(pin: String): Completable = apiClient.post<UnlockResult>("pin", mapOf("pin" to pin))
            .doOnSuccess { pinInfo.unlockedChannelIds = it.unlockedChannels.toSet() }
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { pinBus.pinUnlockedEvent.post(true) }

    /**
     * Duplicate ids collapse when turned into a set.
     */
    private class UnlockResult(val unlockedChannels: List<String>)
}
