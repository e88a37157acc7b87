/*
 * Pins down how PreferenceUtil2 maps typed properties onto the default shared preferences. The
 * tests cover a sentinel value that reads back as null and nullable delegates that clear on null.
 * They also cover numbers stored as strings, a custom API unit that counts only together with a
 * custom URL, proxy data fallbacks, and a reset that keeps the custom API URL.
 */
package cz.garrolix.android.preferences

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import cz.garrolix.android.common.di.ProxyData
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceUtil2Test {
    private val shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private val prefs = PreferenceUtil2(shared)

    @Test
    fun sentinelsAndNullableDelegates() {
        assertNull(prefs.proxyPort)
        // Int.MAX_VALUE is accepted on write but reads back as null, the same as an unset port.
        prefs.proxyPort = Int.MAX_VALUE
        assertNull(prefs.proxyPort)
        prefs.proxyPort = 3128
        assertEquals(3128, prefs.proxyPort)

        assertNull(prefs.lastProfileId)
        // Unlike the port, -1 is kept as a real value for lastProfileId and survives the round
        // trip.
        prefs.lastProfileId = -1
        assertEquals(-1L, prefs.lastProfileId)

        assertNull(prefs.lastUpdateCheckDateTime)
        val checked = DateTime(1_700_000_000_000)
        prefs.lastUpdateCheckDateTime = checked
        assertEquals(checked, prefs.lastUpdateCheckDateTime)
        // Assigning null clears the stored time instead of storing a marker.
        prefs.lastUpdateCheckDateTime = null
        assertNull(prefs.lastUpdateCheckDateTime)

        shared.edit().putString("pref_app_update_check_interval_minutes", "15").apply()
        assertEquals(15, prefs.appUpdateCheckIntervalMinutes)
        // The interval is kept as a string; the literal text null reads as no interval instead of
        // failing to parse.
        shared.edit().putString("pref_app_update_check_interval_minutes", "null").apply()
        assertNull(prefs.appUpdateCheckIntervalMinutes)

        assertNull(prefs.getLanguageNullable())
        // default counts as no language choice, so getLanguageNullable stays null.
        prefs.appLanguage = "default"
        assertNull(prefs.getLanguageNullable())
        prefs.appLanguage = "cs"
        assertEquals("cs", prefs.getLanguageNullable())
        // personigoLangCode follows the chosen appLanguage.
        assertEquals("cs", prefs.personigoLangCode)
    }

    @Test
    fun customApiUnitCountsOnlyWithCustomApiUrl() {
        prefs.customApiUnit = "beta"
        assertEquals("beta", prefs.customApiUnit)
        // Without customApiUrl, apiUnit ignores the stored custom unit and reports default.
        assertEquals("default", prefs.apiUnit)
        prefs.customApiUrl = "http://127.0.0.1:1"
        assertEquals("beta", prefs.apiUnit)
        prefs.customApiUnit = "default"
        assertNull(prefs.customApiUnit)
        assertEquals("default", prefs.apiUnit)
        // Both default and blank input clear the custom unit to null.
        prefs.customApiUnit = "  "
        assertNull(prefs.customApiUnit)
    }

    @Test
    fun proxyDataFallsBack() {
        assertNull(prefs.proxyData)
        prefs.proxyPort = 3128
        // A port alone gives no proxy data because a host is required; with a host and no port,
        // the port becomes 8080.
        assertNull(prefs.proxyData)
        prefs.proxyHost = "proxy.local"
        assertEquals(ProxyData("proxy.local", 3128), prefs.proxyData)
        prefs.proxyPort = null
        assertEquals(ProxyData("proxy.local", 8080), prefs.proxyData)
    }

    @Test
    fun resetKeepsCustomApiUrl() {
        prefs.customApiUrl = "http://127.0.0.1:1"
        prefs.proxyHost = "proxy.local"
        prefs.resetPreferences()
        assertEquals("http://127.0.0.1:1", prefs.customApiUrl)
        // The reset empties proxyHost to an empty string, not null, while the custom API URL
        // survives.
        assertEquals("", prefs.proxyHost)

        prefs.customApiUrl = null
        prefs.resetPreferences()
        assertNull(prefs.customApiUrl)
        // After a reset with no custom URL set, no API_URL key remains in the shared preferences.
        assertEquals(false, shared.contains("API_URL"))
    }
}
