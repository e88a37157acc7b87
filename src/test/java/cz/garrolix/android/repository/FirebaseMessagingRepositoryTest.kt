/*
 * Runs FirebaseMessagingRepository against the test back end and reads the outcome through the
 * user info that UserRepository fetches. After login the user needs a token registered.
 * Registering turns that into needing unregistration, and unregistering clears it. The second
 * unregister call checks that repeating it does not throw once nothing is registered.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.AppRule
import cz.garrolix.android.repository.fcm.FirebaseMessagingRepository
import cz.garrolix.android.repository.fcm.PushTokenSource
import cz.garrolix.android.repository.preferences.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingRepositoryTest {
    @get:Rule
    val api = AppRule()
    private val users = UserRepository(api.component.apiClient, api.component.apiSession)
    private val preferences = Preferences(api.component.appPreferences, api.component.preferenceUtil2)
    private val repository = FirebaseMessagingRepository(api.component.apiClient, PushTokenSource())

    @Test
    fun tokenRegistrationReachesBackEnd() = runBlocking {
        api.login()
        // shouldRegisterFcmToken decides from the fetched user info, so each check fetches it
        // fresh.
        assertTrue(preferences.shouldRegisterFcmToken(users.getUserInfo().blockingGet()))

        repository.tryRegisterCurrentFcmToken()
        val registered = users.getUserInfo().blockingGet()
        assertFalse(preferences.shouldRegisterFcmToken(registered))
        assertTrue(registered.shouldUnregisterFcmToken())

        repository.tryUnregisterCurrentFcmToken(7)
        assertFalse(users.getUserInfo().blockingGet().shouldUnregisterFcmToken())
        repository.tryUnregisterCurrentFcmToken(7)
    }
}
