package cz.garrolix.android.repository

import cz.garrolix.android.AppRule
import cz.garrolix.android.mobile.core.entity.User
import cz.garrolix.androidapi.exception.ErrorResponseException
import cz.garrolix.androidapi.request.NotLoggedInException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    private fun user(password: String) = User().apply {
        userName = "demo"
        this.password = password
        deviceId = "7"
    }

    @Test
    fun loginOpensSession() {
        repository.login(user("demo-password")).blockingAwait()
        val services = repository.getUserInfo().blockingGet().services
        assertTrue(services.isTvEnabled && services.isRadioEnabled && services.isRecordEnabled && services.isVodEnabled)
    }

    @Test
    fun wrongPasswordGivesServerText() {
        val error = repository.login(user("guess")).blockingGet()
        assertTrue(error is ErrorResponseException)
        assertEquals("wrong password", error!!.message)
    }

    @Test
    fun noTokenIsNotLoggedIn() {
        val error = repository.getUserInfo().ignoreElement().blockingGet()
        assertTrue(error is NotLoggedInException)
    }

    @Test
    fun drmRegisterThenUnregister() {
        api.login()
        val registration = repository.registerForDrm("widevine").blockingGet()
        assertEquals("widevine", registration.drmType)
        assertEquals("7", registration.deviceId)
        assertEquals(registration, repository.registerForDrm("widevine").blockingGet())

        assertEquals(registration, repository.unregisterFromDrm().blockingGet())
        assertNotEquals(registration.registrationId, repository.registerForDrm("widevine").blockingGet().registrationId)
    }

    @Test
    fun unregisterWithoutRegistrationFails() {
        api.login()
        assertEquals("not registered", repository.unregisterFromDrm().ignoreElement().blockingGet()?.message)
    }
}
