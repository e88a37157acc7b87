package cz.garrolix.android

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import cz.garrolix.android.activity.EntryActivity
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.mobile.core.constants.Constants
import cz.garrolix.android.mobile.core.entity.User
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer

/**
 * The app as its users start it: the back-end stand-in in-process (or the one at -Dapi.url), the
 * API URL setting pointing at it, and the device account of the stand-in's user.
 */
class AppRule : ExternalResource() {
    val server = BackendServer()
    val app get() = RuntimeEnvironment.getApplication() as App
    val component get() = app.component

    override fun before() {
        component.preferenceUtil2.customApiUrl = System.getProperty("api.url") ?: server.start()
    }

    override fun after() {
        // Media sessions are registered process-wide by id: one left open would clash with the next test's.
        component.mediaController.releasePlayer()
        server.stop()
    }

    fun addDeviceAccount(password: String = "demo-password") {
        AccountManager.get(app).addAccountExplicitly(Account("demo", EntryActivity.ACCOUNT_TYPE), password,
                bundleOf(Constants.ARG_DEVICE_ID to "7"))
    }

    /** Opens a session for the stand-in's account from device 7, as EntryActivity's login does. */
    fun login() = component.userRepository.login(User().apply {
        userName = "demo"
        password = "demo-password"
        deviceId = "7"
    }).blockingAwait()

    /** Runs the main looper, giving background work time, until [done] holds. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Like idleUntil, while the main looper's clock moves on, so delayed work and frames run too. */
    fun waitFor(done: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** Idles for a while, for work that ends in nothing to wait on. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun startEntry(): ActivityController<EntryActivity> = Robolectric.buildActivity(EntryActivity::class.java).setup()

    /** The next activity the app starts, waiting for it. */
    fun awaitStartedActivity(): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Goes through EntryActivity's flow with the device account and opens the MainActivity it
     * starts; [profileId] is the profile chosen on an earlier start (null: none yet).
     */
    fun launchMain(profileId: Long? = 1): MainActivity {
        component.preferenceUtil2.lastProfileId = profileId
        addDeviceAccount()
        startEntry()
        val intent = awaitStartedActivity()
        check(intent.component?.className == MainActivity::class.java.name) { "started $intent" }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }
}
