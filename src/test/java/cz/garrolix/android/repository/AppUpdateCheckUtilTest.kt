/*
 * Checks when AppUpdateCheckUtil treats the update-check interval as elapsed, based on the last
 * check time and an interval in minutes, both kept in PreferenceUtil2. The interval preference is
 * written as text, as PreferenceUtil2 parses it. When no interval is stored, the interval of the
 * assigned appConfig decides instead.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.android.preferences.PreferenceUtil2
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import android.preference.PreferenceManager
import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckUtilTest {
    private val shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private val preferences = PreferenceUtil2(shared)
    private val util = AppUpdateCheckUtil(preferences)

    /**
     * Stores the interval as text because PreferenceUtil2 reads this preference by parsing a
     * string.
     */
    private fun interval(minutes: Int) = shared.edit().putString("pref_app_update_check_interval_minutes", "$minutes").apply()

    @Test
    fun neverCheckedHasElapsed() {
        interval(60)
        // With no last check recorded, the interval counts as elapsed whatever its length.
        assertTrue(util.hasCheckIntervalElapsed())
    }

    @Test
    fun recentCheckHasNotElapsed() {
        interval(60)
        // Records now as the last check, so a 60-minute interval cannot have passed.
        util.updateLastCheckDateTime()
        assertFalse(util.hasCheckIntervalElapsed())
    }

    @Test
    fun oldCheckHasElapsed() {
        interval(60)
        preferences.lastUpdateCheckDateTime = DateTime.now().minusMinutes(61)
        assertTrue(util.hasCheckIntervalElapsed())
    }

    @Test
    fun withoutStoredIntervalTheConfigsCounts() {
        preferences.lastUpdateCheckDateTime = DateTime.now().minusMinutes(61)
        // With neither a stored interval nor a config, a check 61 minutes ago counts as elapsed.
        assertTrue(util.hasCheckIntervalElapsed())
        // The config's interval of 1440 minutes now applies, and 61 minutes is too soon.
        util.appConfig = AppConfig(AppConfigStatus.WARNING, "https://tv.example/app/update", 1440, listOf("en"))
        assertFalse(util.hasCheckIntervalElapsed())
    }
}
