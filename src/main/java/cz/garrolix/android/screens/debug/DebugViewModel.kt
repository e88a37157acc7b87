/*
 * Backs the debug screen with DRM registration calls and debug preference toggles. Registration
 * and unregistration run through UserRepository on the schedulers from Util.applySingleSchedulers
 * and report through one-shot events, with failures of both going to the shared error event. Each
 * toggle inverts one flag in PreferenceUtil2 and then calls restart.
 */
package cz.garrolix.android.screens.debug

import androidx.lifecycle.ViewModel

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.drm.RegisterForDrm
import cz.garrolix.android.mobile.core.constants.Constants
import cz.garrolix.android.mobile.core.util.RestartWrapper
import cz.garrolix.android.mobile.core.util.Util
import cz.garrolix.android.preferences.PreferenceUtil2
import cz.garrolix.android.repository.UserRepository

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class DebugViewModel @Inject constructor(
        private val userRepository: UserRepository,
        private val preferenceUtil2: PreferenceUtil2,
        private val restartWrapper: RestartWrapper
) : ViewModel() {

    /**
     * Receives the RegisterForDrm result of registerToDrm; unregistering has no payload and fires
     * successToast instead.
     */
    val successDialog = SingleLiveEvent.Data<RegisterForDrm>()
    val successToast = SingleLiveEvent.Empty()
    val error = SingleLiveEvent.Data<Throwable>()

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes any request still running, so no event is posted after the ViewModel
        // is cleared.
        disposables.clear()
        super.onCleared()
    }

    fun registerToDrm() {
        disposables.add(userRepository.registerForDrm(Constants.DRM_TYPE)
                .compose(Util.applySingleSchedulers())
                .subscribe(
                        {successDialog.call(it)},
                        {error.call(it)}
                )
        )
    }

    fun unregisterToDrm() {
        disposables.add(userRepository.unregisterFromDrm()
                .compose(Util.applySingleSchedulers())
                .subscribe(
                        {successToast.call()},
                        {error.call(it)}
                )
        )
    }

    fun toggleDebugPlayerLogging() {
        // The new value is the negation of the stored one, so calling twice restores the original
        // setting before the second restart.
        preferenceUtil2.debugPlayerLogging = !preferenceUtil2.debugPlayerLogging
        restart()
    }

    fun togglePersonigoIdsVisibility() {
        preferenceUtil2.displayPersonigoIds = !preferenceUtil2.displayPersonigoIds
        restart()
    }

    fun toggleSendCollectorEventsImmediately() {
        preferenceUtil2.debugCollectorSendImmediately = !preferenceUtil2.debugCollectorSendImmediately
        restart()
    }

    fun restart() {
        restartWrapper.restart(false)
    }
}
