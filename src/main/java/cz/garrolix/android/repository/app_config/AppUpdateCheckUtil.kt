package cz.garrolix.android.repository.app_config

import cz.garrolix.android.entities.AppConfig
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime

/**
 * The interval between update prompts is the stored one, else the config's.
 */
@Singleton
class AppUpdateCheckUtil @Inject constructor(
        private val preferences: AppConfigPreferencesWrapper
) {

    var appConfig: AppConfig? = null

    /**
     * True when no check was ever stored, or no interval is known, or the interval has passed.
     */
    fun hasCheckIntervalElapsed(): Boolean {
        val lastCheck = preferences.lastUpdateCheckDateTime ?: return true
        val interval = preferences.appUpdateCheckIntervalMinutes ?: appConfig?.updateCheckIntervalMinutes ?: return true
        return !lastCheck.plusMinutes(interval).isAfterNow
    }

    fun updateLastCheckDateTime() {
        preferences.lastUpdateCheckDateTime = DateTime.now()
    }
}
