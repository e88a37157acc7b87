/*
 * Runs EntryActivity's start flow against BackendServer through AppRule. Each test first adjusts
 * the server config, the device account, the codec list or the session. It then starts the flow
 * and checks the outcome: the activity started, the update dialog, the removed account, or the
 * stored format preferences.
 */
package cz.garrolix.android.activity

import android.accounts.AccountManager
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.common.translations.Translation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class EntryActivityTest {
    @get:Rule
    val app = AppRule()

    /**
     * Takes the newest dialog as the update prompt; the cast fails if some other kind of dialog is
     * showing.
     */
    private fun updatePrompt(): AlertDialog {
        app.idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun normalConfigOpensMainActivity() {
        app.addDeviceAccount()
        app.startEntry()
        assertEquals(MainActivity::class.java.name, app.awaitStartedActivity().component?.className)
        // After a normal start, the PLAY translation resolves to "Play".
        assertEquals("Play", app.component.stringProvider.translate(Translation.PLAY))
    }

    @Test
    fun blockingConfigOffersOnlyTheUpdate() {
        // A minimum version code of 1000 makes the update mandatory.
        app.server.config.minVersionCode = 1000
        app.addDeviceAccount()
        app.startEntry()
        val prompt = updatePrompt()
        // A hidden negative button leaves no way to skip the update.
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle(100)
        // The positive button opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.app).nextStartedActivity.action)
        app.settle()
        // Nothing follows the view intent, so MainActivity never opens while the update is
        // mandatory.
        assertNull(shadowOf(app.app).nextStartedActivity)
    }

    @Test
    fun skippedWarningContinuesToMainActivity() {
        // A newer latest version with the minimum left unchanged gives a prompt that can be
        // skipped.
        app.server.config.latestVersionCode = 1000
        app.addDeviceAccount()
        app.startEntry()
        updatePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, app.awaitStartedActivity().component?.className)
    }

    @Test
    fun refusedAccountIsReset() {
        // A wrong password makes the server refuse the login. The flow then removes the account,
        // shows the refusal message and starts nothing.
        app.addDeviceAccount(password = "wrong")
        val entry = app.startEntry().get()
        val accountManager = AccountManager.get(app.app)
        app.idleUntil { accountManager.getAccountsByType(EntryActivity.ACCOUNT_TYPE).isEmpty() }
        assertEquals(app.app.getString(R.string.account_refused), entry.findViewById<TextView>(R.id.message).text)
        assertNull(shadowOf(app.app).nextStartedActivity)
    }

    @Test
    fun failedProfileCheckGoesOnWithTheLastProfile() {
        // The session is opened first and the server is then stopped, so only the profile check
        // fails. The check still ends with false, meaning no profile selection.
        app.login()
        app.server.stop()
        val viewModel = app.component.viewModelFactory.create(EntryViewModel::class.java)
        var selectProfile: Boolean? = null
        viewModel.needToSelectProfile.observeForever { selectProfile = it }
        viewModel.checkBeforeAppContentLaunch()
        app.idleUntil { selectProfile != null }
        assertEquals(false, selectProfile)
    }

    @Test
    fun supportedH265IsStoredAndRestartsTheApp() {
        // Registers an HEVC Main, level 4.1 decoder, which the start flow detects.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_HEVC) }
        val level = CodecProfileLevel().also {
            it.profile = CodecProfileLevel.HEVCProfileMain
            it.level = CodecProfileLevel.HEVCMainTierLevel41
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hevc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(arrayOf(level))
                        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
                .build())
        app.addDeviceAccount()
        app.startEntry()
        // On detecting support, the flow restarts EntryActivity with CLEAR_TASK. It stores
        // H265_MAIN_4096 as supported, enables H.265 and clears the session token.
        val restart = app.awaitStartedActivity()
        assertEquals(EntryActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val preferences = app.component.preferences
        assertEquals(true, preferences.isFormatSupported(videoFormatId = "H265_MAIN_4096"))
        assertTrue(preferences.isH265Enabled)
        assertNull(app.component.apiSession.token)
    }
}
