package cz.garrolix.android.preferences

import android.preference.PreferenceManager
import cz.garrolix.android.mobile.core.entity.User
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.androidapi.request.ApiClient
import cz.garrolix.androidapi.request.ApiSession
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/**
 * A back-end stand-in on a free port for each test, with the app's API client pointed at it
 * through the stored custom API URL. (In this package for AppPreferences' package-private
 * constructor.)
 */
class TestApi : ExternalResource() {
    val server = BackendServer()
    val preferenceUtil2 = PreferenceUtil2(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
    val appPreferences = AppPreferences(RuntimeEnvironment.getApplication(), "mobile_data_warnings_preference",
            "h265_enabled_preference", "screen_orientation_preference")
    val session = ApiSession()
    val client = ApiClient(appPreferences, session)

    /** Logs in as the data's account from device 7. */
    fun login() = UserRepository(client, session).login(User().apply {
        userName = "demo"
        password = "demo-password"
        deviceId = "7"
    }).blockingAwait()

    override fun before() {
        preferenceUtil2.customApiUrl = server.start()
    }

    override fun after() = server.stop()
}
