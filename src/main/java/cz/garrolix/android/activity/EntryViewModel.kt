/*
 * Drives the app's start-up sequence and reports each outcome through single-shot live events that
 * the screen observes. load fetches the app config, language and translations, then either raises
 * an update prompt or asks for login, and onSkipUpdatePressed resumes login using the remembered
 * first-run flag. After login, checkBeforeAppContentLaunch validates the profile and brings the
 * push token in line with the notification permission. While no H265 result is stored, it also
 * probes H265 support and may restart the app instead of continuing. Load errors fall through to
 * login, and later errors either reset accounts or open profile selection.
 */
package cz.garrolix.android.activity

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.garrolix.android.BuildConfig
import cz.garrolix.android.mobile.core.account.AccountInfo
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.awaitIO
import cz.garrolix.android.common.rx.awaitIoIgnoreErrors
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.android.entities.AppUpdateInfo
import cz.garrolix.android.entities.toAppUpdateInfo
import cz.garrolix.android.formatsupport.FormatSupport
import cz.garrolix.android.mobile.core.util.RestartWrapper
import cz.garrolix.android.platform.PlatformCustomizations
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.fcm.FirebaseMessagingRepository
import cz.garrolix.android.repository.preferences.Preferences
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.util.isNotificationPermissionEnabled
import cz.garrolix.androidapi.request.ApiSession
import cz.garrolix.androidapi.request.NotLoggedInException

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.disposables.CompositeDisposable
import io.sentry.Sentry
import io.sentry.SentryEvent

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class EntryViewModel @Inject constructor(
        @ApplicationContext private val appContext: Context,
        private val formatSupport: FormatSupport,
        private val restartWrapper: RestartWrapper,
        private val miscRepository: MiscRepository,
        private val preferences: Preferences,
        private val profileManager: ProfileManager,
        private val appUpdateCheckUtil: AppUpdateCheckUtil,
        private val apiSession: ApiSession,
        private val platformCustomizations: PlatformCustomizations,
        private val fcmRepository: FirebaseMessagingRepository,
        private val accountInfo: AccountInfo,
        private val userRepository: UserRepository
) : ViewModel() {

    val tryLogin = SingleLiveEvent.Data<Boolean>() // Boolean - isFirstRun
    /**
     * Carries the profile manager's answer on success; failures other than not-logged-in send
     * false.
     */
    val needToSelectProfile = SingleLiveEvent.Data<Boolean>()
    val resetAccounts = SingleLiveEvent.Empty()
    val updateAvailableEvent = SingleLiveEvent.Data<AppUpdateInfo>()

    /**
     * Set only by checkAppUpdateAndContinue; if load failed before reaching it,
     * onSkipUpdatePressed falls back to false.
     */
    private var isFirstRun: Boolean? = null

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun init() {
        platformCustomizations.initAnalyticsTools()
    }

    fun load(firstRun: Boolean) {
        viewModelScope.launch {
            val appConfig: AppConfig?
            try {
                // getOrNull turns a failed config fetch into null, so the language check and
                // update check still run without a config.
                appConfig = miscRepository.getAppConfig().getOrNull()
                appUpdateCheckUtil.appConfig = appConfig
                preferences.appLang = miscRepository.checkLanguageSupport(preferences.appLang, appConfig)
                // awaitIO rethrows a translation failure, which lands in the catch block and skips
                // the update check but still triggers login.
                miscRepository.loadTranslations(BuildConfig.CUSTOMIZATION_ID, preferences.apiLangCode).awaitIO()
                checkAppUpdateAndContinue(appConfig, firstRun)
            } catch (e: Throwable) {
                // Config loading is not mandatory, login continues even when it can't be loaded
                Sentry.captureEvent(SentryEvent(e))
                tryLogin.call(firstRun)
            }
        }
    }

    private fun checkAppUpdateAndContinue(appConfig: AppConfig?, isFirstRun: Boolean) {
        this.isFirstRun = isFirstRun

        var shouldUpdate = false

        // Read before looking at the config, so the elapsed interval only matters for the WARNING
        // status.
        val overTimeReached = appUpdateCheckUtil.hasCheckIntervalElapsed()

        // A BLOCK status always prompts; WARNING prompts only once the check interval has elapsed;
        // a null config or any other status goes straight to login.
        appConfig?.let {
            if (it.statusType == AppConfigStatus.BLOCK) {
                shouldUpdate = true
            } else if (it.statusType == AppConfigStatus.WARNING && overTimeReached) {
                shouldUpdate = true
            }
        }

        if (shouldUpdate) {
            // Stamping the check time restarts the interval, so a WARNING config prompts again
            // only after it elapses once more.
            appUpdateCheckUtil.updateLastCheckDateTime()
            // shouldUpdate can only become true inside the let block, where appConfig is non-null,
            // so the !! holds.
            updateAvailableEvent.call(appConfig!!.toAppUpdateInfo())
        } else {
            tryLogin.call(isFirstRun)
        }
    }

    fun onSkipUpdatePressed() {
        tryLogin.call(isFirstRun ?: false)
    }

    fun checkBeforeAppContentLaunch() {
        Timber.d("checkBeforeAppContentLaunch called")
        viewModelScope.launch {
            try {
                // Try to validate current profile
                val tryToSelectInitially = profileManager.setupAndValidate().awaitIO()

                // Anyways profile is managed
                handleFcmTokenStatus()

                Timber.d("Logged in")
                // The probe runs only while no result is stored for this format ID; when H265 is
                // supported the app restarts, and profile selection is skipped for this pass.
                if (preferences.isFormatSupported(videoFormatId = getH265Id()) == null && checkH265()) {
                    return@launch
                }
                needToSelectProfile.call(tryToSelectInitially)
            } catch (e: Throwable) {
                Timber.e(e)
                // Other failures, such as a network error, open the app with the last profile.
                if (e is NotLoggedInException) {
                    Timber.w(e, "Not logged in")
                    resetAccounts.call()
                } else {
                    needToSelectProfile.call(false)
                }
            }
        }
    }

    private suspend fun handleFcmTokenStatus() {
        // Check current push permission status
        if (appContext.isNotificationPermissionEnabled()) {
            registerFcmTokenIfNeeded()
        } else {
            unregisterFcmTokenIfNeeded()
        }
    }

    private suspend fun registerFcmTokenIfNeeded() {
        // If user info can't be loaded, nothing is registered and the launch continues.
        val userInfo = userRepository.getUserInfo().awaitIoIgnoreErrors() ?: return
        if (!preferences.shouldRegisterFcmToken(userInfo)) {
            return
        }
        fcmRepository.tryRegisterCurrentFcmToken()
    }

    private suspend fun unregisterFcmTokenIfNeeded() {
        // The numeric device ID is needed to unregister the token
        val deviceId = accountInfo.deviceId?.toLongOrNull() ?: return
        // Both the device ID and the user info must be present before unregistering; otherwise the
        // step is silently skipped.
        val userInfo = userRepository.getUserInfo().awaitIoIgnoreErrors() ?: return
        if (!userInfo.shouldUnregisterFcmToken()) {
            return
        }

        fcmRepository.tryUnregisterCurrentFcmToken(deviceId)
    }

    /**
     * The ID joins the configured profile and level, for example a profile P and level L give
     * "H265_P_L".
     */
    private fun getH265Id(): String {
        return "H265_" + BuildConfig.H265_REQUIRED_PROFILE + "_" + BuildConfig.H265_REQUIRED_LEVEL
    }

    // Returns true if H265 is supported and the app is being restarted with it enabled
    private fun checkH265(): Boolean {
        val isSupported = formatSupport.isH265Supported(BuildConfig.H265_REQUIRED_PROFILE, BuildConfig.H265_REQUIRED_LEVEL)
        Timber.d("Required video format with ID: " + getH265Id() + " is supported: " + isSupported)
        // Storing false as well as true makes isFormatSupported non-null, so the probe is not
        // repeated.
        preferences.setFormatSupported(getH265Id(), isSupported)
        if (isSupported) {
            enableH265AndRestart()
            return true
        }
        return false
    }

    /**
     * Enables H265, invalidates the API token and restarts the app
     */
    private fun enableH265AndRestart() {
        // The flag and the token invalidation both happen before the restart, which ends the
        // current flow.
        preferences.setH265Enabled(true)
        apiSession.invalidateToken()
        restartWrapper.restart(forcibly = false)
    }
}
