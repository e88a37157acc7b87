/*
 * Checks that the messageCount LiveData of HeartBeatManager receives its value from the back end
 * once it is observed.
 */
package cz.garrolix.android.repository

import android.os.Looper
import androidx.lifecycle.Observer
import cz.garrolix.android.AppRule
import cz.garrolix.android.repository.messages.HeartBeatManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartBeatManagerTest {
    @get:Rule
    val api = AppRule()

    @Test
    fun observedCountComesFromBackEnd() {
        api.login()
        val count = HeartBeatManager(api.component.apiClient).messageCount
        val observer = Observer<Int> { }
        // The no-op observer keeps the LiveData active until it is removed after the wait.
        count.observeForever(observer)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds, sleeping 20 ms and draining the paused main looper each
        // round, so values posted from other threads reach the LiveData.
        while (count.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        count.removeObserver(observer)
        assertEquals(3, count.value)
    }
}
