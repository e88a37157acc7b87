/*
 * Checks two AppPreferences values that share the default shared preferences with PreferenceUtil2.
 * For the API URL, a stored custom URL replaces the build's URL. The screen orientation is stored
 * by setOrientation as a string and read as an int, falling back to 0 when the string is not a
 * number.
 */
package cz.garrolix.android.preferences

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val shared = PreferenceManager.getDefaultSharedPreferences(context)
    private val prefs = AppPreferences(context, "mobile_data_warnings_preference",
            "h265_enabled_preference", "screen_orientation_preference")

    @Test
    fun storedApiUrlOverridesBuildUrl() {
        assertEquals("https://api.example", prefs.apiUrl)
        // Writing through PreferenceUtil2 on the same shared preferences is enough for
        // AppPreferences to pick up the change.
        PreferenceUtil2(shared).customApiUrl = "http://127.0.0.1:8080"
        assertEquals("http://127.0.0.1:8080", prefs.apiUrl)
    }

    @Test
    fun orientationFallsBackToSystem() {
        assertEquals(0, prefs.orientation)
        prefs.setOrientation("2")
        assertEquals(2, prefs.orientation)
        assertEquals("2", PreferenceUtil2(shared).screenOrientation)
        // A non-numeric value such as landscape reads as 0, the same as nothing stored, while the
        // string itself is still passed to setOrientation.
        prefs.setOrientation("landscape")
        assertEquals(0, prefs.orientation)
    }
}
