/*
 * Covers MainActivity's right-hand menu and the screens it reaches: item order and the scrim,
 * share, profiles, about, settings, debug tools, DRM registration, sign-out, vouchers and
 * marketing messages. launch sets the debug-mode preference before starting the activity; openMenu
 * clicks the action_menu toolbar item through Robolectric's activity shadow and returns
 * rightSheetMenuList; tapMenu clicks the item carrying a TestingTag. Results are checked through
 * appPreferences and preferenceUtil2, the screenManager's current fragment, Robolectric shadows of
 * started activities, dialogs and toasts, and texts from stringProvider translations. The Config
 * qualifier gives every test a 400 by 1400 dp screen.
 */
package cz.garrolix.android.screens.menu

import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import cz.garrolix.android.AppRule
import cz.garrolix.android.BuildConfig
import cz.garrolix.android.R
import cz.garrolix.android.activity.EntryActivity
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.audioNotification
import cz.garrolix.android.activity.requestChannel
import cz.garrolix.android.activity.startAudioService
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.screens.about.AboutFragment
import cz.garrolix.android.screens.profiles.BaseProfileFragment
import cz.garrolix.android.screens.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class RightMenuTest {
    @get:Rule
    val app = AppRule()
    /**
     * A getter, so each use reads the component's current appPreferences.
     */
    private val prefs get() = app.component.appPreferences

    private fun launch(debugMode: Boolean = false): MainActivity {
        // Set before launchMain, so the activity starts with this debug mode; the debug tests tap
        // TOOLBAR_MENU_ITEM_DEBUG only after launching with it true.
        prefs.isDebugModeEnabled = debugMode
        return app.launchMain()
    }

    private fun MainActivity.openMenu(): RecyclerView {
        shadowOf(this).clickMenuItem(R.id.action_menu)
        app.settle(100)
        return findViewById(R.id.rightSheetMenuList)
    }

    private fun MainActivity.tapMenu(tag: TestingTag) {
        // findViewWithTag gives null for an item the menu does not have, and performClick on it
        // then throws.
        openMenu().findViewWithTag<View>(tag.tag).performClick()
        app.settle(100)
    }

    /**
     * Expected texts come from the app's own string provider, so the assertions follow its
     * translations.
     */
    private fun tr(translation: Translation) = app.component.stringProvider.translate(translation)

    @Test
    fun menuListsItsItemsInOrderAndTheScrimHidesIt() {
        val activity = launch()
        val scrim = activity.findViewById<View>(R.id.scrim)
        // The options sheet is INVISIBLE until the menu is opened, and VISIBLE after.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.rightSheetOptions).visibility)
        val list = activity.openMenu()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rightSheetOptions).visibility)
        // Separator rows have no menuItemTitle, so they map to "-".
        assertEquals(listOf("Profiles", "About the application", "-", "Settings", "-", "Sign out"), list.children.map {
            it.findViewById<TextView?>(R.id.menuItemTitle)?.text?.toString() ?: "-"
        }.toList())
        scrim.performClick()
        assertEquals(View.GONE, scrim.visibility)
    }

    @Test
    fun shareAppearsWithAPlaybackAndSharesItsChannel() {
        val activity = launch()
        val one = app.component.channelRepository.getChannels().blockingGet().first { it.id == "one" }
        // Without a playback the share item is absent.
        assertNull(activity.openMenu().findViewWithTag<View>(TestingTag.TOOLBAR_MENU_ITEM_SHARE.tag))
        // Plays channel "one" with no programme; share is tapped only once the media controller
        // has a playback.
        app.component.mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(BroadcastPlayable(one, null),
                PlayContext.BROADCAST_EVENT, null))
        app.idleUntil { app.component.mediaController.playback != null }
        activity.tapMenu(TestingTag.TOOLBAR_MENU_ITEM_SHARE)
        // The share intent is read from the application's shadow, not the activity's.
        val share = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://tv.example/share/channel/one", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun eachItemOpensItsScreenAndBackReturns() {
        val activity = launch()
        val toolbar = activity.supportActionBar!!
        // Each tag is paired with the fragment class its screen must be.
        for ((tag, screen) in listOf(TestingTag.TOOLBAR_MENU_ITEM_PROFILES to BaseProfileFragment::class,
                TestingTag.TOOLBAR_MENU_ITEM_ABOUT to AboutFragment::class,
                TestingTag.TOOLBAR_MENU_ITEM_SETTINGS to SettingsFragment::class)) {
            activity.tapMenu(tag)
            assertTrue(screen.isInstance(activity.screenManager.currentFragment))
            // Opening a screen also hides the scrim.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.scrim).visibility)
            if (screen == AboutFragment::class) {
                assertEquals(tr(Translation.ABOUT_THE_APPLICATION), toolbar.title)
                assertEquals(BuildConfig.VERSION_NAME, activity.findViewById<TextView>(R.id.aboutVersion).text)
                assertEquals("demo", activity.findViewById<TextView>(R.id.aboutUserValue).text)
            }
            // Back closes the screen, leaving no current fragment, and the toolbar title returns
            // to app_name.
            @Suppress("DEPRECATION") activity.onBackPressed()
            assertNull(activity.screenManager.currentFragment)
            assertEquals(activity.getString(R.string.app_name), toolbar.title)
        }
    }

    @Test
    fun startWithoutAChosenProfileOpensProfilesAndAConfirmedChoiceIsStored() {
        // With no profile id the activity opens the profiles list first; the list has two
        // profiles.
        val activity = app.launchMain(profileId = null)
        val list = activity.screenManager.currentFragment!!.requireView() as ListView
        app.idleUntil { list.adapter?.count == 2 }
        // Taps a list row, then a button in the dialog fragment tagged profile_dialog.
        fun choose(position: Int, button: Int) {
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            app.settle(100)
            val dialog = activity.supportFragmentManager.findFragmentByTag("profile_dialog")!!
            dialog.requireView().findViewById<Button>(button).performClick()
            app.settle(100)
        }
        // Declining stores nothing and keeps the profiles screen; confirming row 1 stores profile
        // id 2 and closes the screen.
        choose(1, R.id.negativeButton)
        assertNull(app.component.preferenceUtil2.lastProfileId)
        assertTrue(activity.screenManager.currentFragment is BaseProfileFragment)
        choose(1, R.id.positiveButton)
        assertEquals(2L, app.component.preferenceUtil2.lastProfileId)
        assertNull(activity.screenManager.currentFragment)
    }

    @Test
    fun settingsChangesAreStoredUnderTheKeysBothPreferenceClassesRead() {
        val activity = launch()
        var layoutChanges = 0
        // Counts channelListLayoutChangedEvent posts; the grid toggle must post exactly one.
        app.component.mainRxBus.channelListLayoutChangedEvent.subscribe { layoutChanges++ }
        activity.tapMenu(TestingTag.TOOLBAR_MENU_ITEM_SETTINGS)
        val list = activity.screenManager.currentFragment!!.requireView() as RecyclerView
        // Rows are found by their title text among the laid-out children.
        fun row(title: Int) = list.children.first { it.findViewById<TextView>(R.id.title).text == activity.getString(title) }
        row(R.string.settings_channel_grid).findViewById<CompoundButton>(R.id.option).performClick()
        row(R.string.settings_show_locked_channels).findViewById<CompoundButton>(R.id.option).performClick()
        row(R.string.settings_screen_orientation).performClick()
        app.settle(100)
        // The orientation options come up in a bottom sheet dialog whose first child is the list
        // of options.
        val options = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(MaterialR.id.design_bottom_sheet).getChildAt(0)
        (options as RecyclerView).children.first { it.findViewById<TextView>(R.id.title).text == "Landscape" }.performClick()
        app.settle(100)

        assertTrue(prefs.prefGrid)
        assertEquals(1, layoutChanges)
        // Tapping the locked-channels option turns showLockedChannels to false.
        assertFalse(app.component.preferenceUtil2.showLockedChannels)
        // Landscape is stored as the string "2" in preferenceUtil2 and read back as the number 2
        // from appPreferences, so both classes use the same key and value.
        assertEquals("2", app.component.preferenceUtil2.screenOrientation)
        assertEquals(2, prefs.orientation)
        assertEquals("Landscape", row(R.string.settings_screen_orientation).findViewById<TextView>(R.id.description).text)
    }

    @Test
    fun debugStartCountSaveRejectsTextAndStoresANumber() {
        val activity = launch(debugMode = true)
        activity.tapMenu(TestingTag.TOOLBAR_MENU_ITEM_DEBUG)
        val count = activity.findViewById<EditText>(R.id.debug_start_count)
        val save = activity.findViewById<Button>(R.id.debug_save_start_count)
        val before = prefs.startCount
        count.setText("ten")
        save.performClick()
        // Non-numeric text shows the "Invalid value" toast and leaves startCount as it was.
        assertEquals("Invalid value", ShadowToast.getTextOfLatestToast())
        assertEquals(before, prefs.startCount)
        count.setText("12")
        save.performClick()
        assertEquals(12, prefs.startCount)
    }

    @Test
    fun drmRegisterShowsTheBackEndsRegistration() {
        val activity = launch(debugMode = true)
        activity.tapMenu(TestingTag.TOOLBAR_MENU_ITEM_DEBUG)
        activity.findViewById<Button>(R.id.debugRegisterToDrm).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog() != null }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
        // The dialog text is also the assertion message, so a failure shows what was received;
        // only its start is compared.
        assertTrue(message.toString(), message.startsWith("RegisterForDrm(drmType=widevine, deviceId=7, registrationId="))
    }

    @Test
    fun signOutRemovesTheAccountAndStartsOver() {
        val activity = launch()
        // A channel request and a running audio service give sign-out a playback and a service to
        // stop.
        app.requestChannel("radio-one")
        val service = app.startAudioService()
        activity.tapMenu(TestingTag.TOOLBAR_MENU_ITEM_LOG_OUT)
        // Sign-out stops the service itself, clears the notification and the media session,
        // removes the account and the API token, then starts EntryActivity and finishes.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(app.audioNotification)
        assertNull(app.component.mediaController.mediaSessionState.value)
        assertTrue(AccountManager.get(app.app).getAccountsByType(EntryActivity.ACCOUNT_TYPE).isEmpty())
        assertNull(app.component.apiSession.token)
        assertEquals(EntryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun voucherActivatesOnceAndNamesWhyItCannot() {
        val activity = launch()
        // The voucher screen is added directly from its factory, not through the menu.
        activity.screenManager.addScreen(activity.rightMenuManager.voucherScreenFactory.create())
        val message = activity.findViewById<TextView>(R.id.voucherMessage)
        fun activate(code: String): CharSequence {
            // Cleared first, so the wait below ends on this answer and not on the previous one.
            message.text = ""
            activity.findViewById<EditText>(R.id.voucherCode).setText(code)
            activity.findViewById<Button>(R.id.voucherActivate).performClick()
            app.idleUntil { message.text.isNotEmpty() }
            return message.text
        }
        assertEquals(activity.getString(R.string.voucher_activated), activate("WELCOME2024"))
        // The same code a second time is refused as already used; SPRING2020 is refused as
        // expired.
        assertEquals(tr(Translation.VOUCHER_HAS_ALREADY_BEEN_USED), activate("WELCOME2024"))
        assertEquals(tr(Translation.VOUCHER_HAS_EXPIRED), activate("SPRING2020"))
        app.server.stop()
        // With the server stopped, activation reports no internet connection.
        assertEquals(tr(Translation.NO_INTERNET_CONNECTION), activate("WELCOME2024"))
    }

    @Test
    fun marketingMessagesListTheBackEndsHeadlines() {
        val activity = launch()
        // Created with null; the screen's list shows three headlines from the back-end, and the
        // toolbar shows the notifications title.
        activity.screenManager.addScreen(activity.rightMenuManager.marketingMessagesScreenFactory.create(null))
        val list = activity.screenManager.currentFragment!!.requireView() as ListView
        app.idleUntil { list.adapter?.count == 3 }
        assertEquals("New sports channel in your package", list.adapter.getItem(0))
        assertEquals(tr(Translation.NOTIFICATIONS), activity.supportActionBar!!.title)
    }
}
