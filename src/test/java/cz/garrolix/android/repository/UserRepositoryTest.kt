/*
 * Checks UserRepository against the test back end: a failed login yields the server's error text,
 * and a DRM registration can be created and then removed.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.AppRule
import cz.garrolix.android.mobile.core.entity.User
import cz.garrolix.androidapi.exception.ErrorResponseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val api = AppRule()
    private val repository = UserRepository(api.component.apiClient, api.component.apiSession)

    /**
     * Credentials for the demo account with the given password and device id 7.
     */
    private fun user(password: String) = User().apply {
        userName = "demo"
        this.password = password
        deviceId = "7"
    }

    @Test
    fun wrongPasswordGivesServerText() {
        // The failure comes back as the returned value, with the server's text as its message.
        val error = repository.login(user("guess")).blockingGet()
        assertTrue(error is ErrorResponseException)
        assertEquals("wrong password", error!!.message)
    }

    @Test
    fun drmRegisterThenUnregister() {
        api.login()
        // The registration reports the requested type and the device id of the logged-in session.
        val registration = repository.registerForDrm("widevine").blockingGet()
        assertEquals("widevine", registration.drmType)
        assertEquals("7", registration.deviceId)

        // Unregistering yields the same registration that was created.
        assertEquals(registration, repository.unregisterFromDrm().blockingGet())
    }
}
