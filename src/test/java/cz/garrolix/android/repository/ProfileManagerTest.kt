/*
 * Checks ProfileManager.setupAndValidate, whose Single fails with NotLoggedInException when there
 * is no session and otherwise yields whether the user must choose a profile.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.AppRule
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.androidapi.request.NotLoggedInException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileManagerTest {
    @get:Rule
    val api = AppRule()
    private val manager = ProfileManager(api.component.apiClient, api.component.preferenceUtil2)

    @Test
    fun noSessionIsNotLoggedIn() {
        // ignoreElement turns the Single into a Completable, whose blockingGet returns the error
        // instead of throwing it.
        assertTrue(manager.setupAndValidate().ignoreElement().blockingGet() is NotLoggedInException)
    }

    @Test
    fun choiceNeededOnlyWithoutKnownLastProfile() {
        api.login()
        // With a last profile id of 9 a choice is needed, while 2 is accepted and left stored
        // unchanged.
        api.component.preferenceUtil2.lastProfileId = 9
        assertTrue(manager.setupAndValidate().blockingGet())
        api.component.preferenceUtil2.lastProfileId = 2
        assertFalse(manager.setupAndValidate().blockingGet())
        assertEquals(2L, api.component.preferenceUtil2.lastProfileId)
    }
}
