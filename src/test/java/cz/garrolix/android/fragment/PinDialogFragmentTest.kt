/*
 * Tests PinDialogFragment, which requestChannel opens for the server's restricted channel "late"
 * and which can also be shown directly with a PinAction. Tests type into its pin field and press
 * its positive button. They then check the field error, the dialog's presence, the toast and
 * MediaController's playback.
 */
package cz.garrolix.android.fragment

import android.widget.Button
import android.widget.EditText
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.requestChannel
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.mobile.core.entity.PinAction
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.PIN_ATTEMPTS

@RunWith(RobolectricTestRunner::class)
class PinDialogFragmentTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity
    /**
     * Null when no dialog with the tag is attached.
     */
    private val dialog get() = activity.supportFragmentManager.findFragmentByTag(PinDialogFragment.TAG) as PinDialogFragment?
    private val pinField get() = dialog!!.requireView().findViewById<EditText>(R.id.pin)

    /** A tap on the restricted channel in the channel list. */
    private fun tapRestrictedChannel() {
        activity = app.launchMain()
        app.requestChannel("late")
        app.idleUntil { dialog?.isResumed == true }
    }

    private fun enter(pin: String) {
        // Clearing the error lets a later wait see the new error instead of the one left by the
        // previous entry.
        pinField.error = null
        pinField.setText(pin)
        dialog!!.requireView().findViewById<Button>(R.id.positive).performClick()
    }

    @Test
    fun emptyPinAsksForThePin() {
        tapRestrictedChannel()
        // An empty PIN is flagged at once and starts nothing.
        enter("")
        assertEquals("Enter PIN", pinField.error)
        assertNull(app.component.mediaController.playback)
    }

    @Test
    fun wrongPinsKeepTheDialogUntilOverLimit() {
        tapRestrictedChannel()
        // Each of the PIN_ATTEMPTS wrong entries keeps the dialog open. The entry after them is
        // refused even with the right PIN, which closes the dialog and shows a toast.
        repeat(PIN_ATTEMPTS) {
            enter("0000")
            app.idleUntil { pinField.error != null }
            assertEquals("Wrong PIN", pinField.error)
            assertTrue(dialog!!.requireDialog().isShowing)
        }
        enter("1234")
        app.idleUntil { dialog == null }
        assertEquals("Too many PIN entry attempts were made", ShadowToast.getTextOfLatestToast())
        assertNull(app.component.mediaController.playback)
    }

    @Test
    fun rightPinUnlocksAndPlaysTheRestrictedChannel() {
        tapRestrictedChannel()
        // The right PIN unlocks, plays "late" and shows a toast; the dialog is gone after settle.
        enter("1234")
        app.idleUntil { app.component.mediaController.playback != null }
        assertEquals("late", (app.component.mediaController.playback as LivePlayback).playable.channel.id)
        assertEquals("Restricted channels unlocked", ShadowToast.getTextOfLatestToast())
        app.settle()
        assertNull(dialog)
    }

    @Test
    fun rightPinRunsTheCallbackOfAnActionWithoutPlayable() {
        activity = app.launchMain()
        val errors = mutableListOf<Throwable>()
        // Errors that Rx cannot deliver are collected here. The handler is reset in finally so
        // that other tests keep the default.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            var unlocked = false
            // An action with only a callback and no playable: the callback runs, no Rx error
            // occurs and nothing plays.
            PinDialogFragment.newInstance(PinAction(doAfterUnlockFunc = Runnable { unlocked = true }))
                    .show(activity.supportFragmentManager, PinDialogFragment.TAG)
            app.idleUntil { dialog?.isResumed == true }
            enter("1234")
            app.idleUntil { unlocked }
            app.settle()
            assertEquals(emptyList<Throwable>(), errors)
            assertNull(app.component.mediaController.playback)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
