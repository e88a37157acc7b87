/*
 * Builds and runs the main activity's right-side slide-in menu. init ties this object to the
 * activity, its binding and its screen manager, builds the full item list once, and attaches a
 * RightSheetBehavior and the RecyclerView adapter. refreshMenuItems filters that full list against
 * the current playback and the debug preference, then hands the result to the adapter. Each item's
 * click hides the sheet before running its action: pushing a factory-made screen, starting a share
 * intent or posting a logout event. clear drops the activity-bound references, so init must run
 * again before the sheet does anything.
 */
package cz.garrolix.android.screens.menu

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.databinding.ActivityMainBinding
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.screenmanager.MainActivityScreenManager
import cz.garrolix.android.screenmanager.screens.AboutScreenFactory
import cz.garrolix.android.screenmanager.screens.DebugScreenFactory
import cz.garrolix.android.screenmanager.screens.MarketingMessagesScreenFactory
import cz.garrolix.android.screenmanager.screens.ProfilesScreenFactory
import cz.garrolix.android.screenmanager.screens.SettingsScreenFactory
import cz.garrolix.android.screenmanager.screens.VoucherScreenFactory
import cz.garrolix.android.screens.menu.adapter.MenuItem
import cz.garrolix.android.screens.menu.adapter.MenuItemsAdapter
import cz.garrolix.android.util.encodeUrl

import dagger.hilt.android.qualifiers.ApplicationContext

import eu.okatrych.rightsheet.RightSheetBehavior

import javax.inject.Inject

class RightMenuManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val menuItemsAdapter: MenuItemsAdapter,
    private val stringProvider: StringProvider,
    internal val profilesScreenFactory: ProfilesScreenFactory,
    internal val marketingMessagesScreenFactory: MarketingMessagesScreenFactory,
    internal val settingsScreenFactory: SettingsScreenFactory,
    internal val voucherScreenFactory: VoucherScreenFactory,
    internal val aboutScreenFactory: AboutScreenFactory,
    internal val debugScreenFactory: DebugScreenFactory,
    internal val mainRxBus: MainRxBus,
    private val appPreferences: AppPreferences,
    private val mediaController: MediaController,
    private val heartBeatManager: HeartBeatManager
) {
    /**
     * These activity-bound references are set by init and nulled by clear. Every use goes through
     * a safe call, so calls made after clear do nothing.
     */
    private var binding: ActivityMainBinding? = null
    private var activity: MainActivity? = null
    internal var screenManager: MainActivityScreenManager? = null
    private var rightMenuSheet: RightSheetBehavior<View>? = null
    /**
     * The full, unfiltered list, built once in init. transformMenu derives the visible list from
     * it on each refresh. clear empties it, so a later refresh submits an empty list.
     */
    private var menu: List<MenuItem> = listOf()
    // The playback of the last refresh, which Share falls back to as the menu does.
    private var menuPlayback: Playback? = null

    /**
     * createMenu must run before initRightMenuSheet, because that method ends by refreshing items
     * from menu. In the opposite order, the first list sent to the adapter would be empty.
     */
    fun init(
        mainActivity: MainActivity,
        binding: ActivityMainBinding,
        screenManager: MainActivityScreenManager
    ) {
        activity = mainActivity
        this.binding = binding
        this.screenManager = screenManager
        menu = createMenu()
        initRightMenuSheet()
    }

    /**
     * menuPlayback and the adapter's current list are left untouched here.
     */
    fun clear() {
        activity = null
        binding = null
        screenManager = null
        menu = listOf()
        rightMenuSheet = null
    }

    fun showMenuRightSheet() {
        // The scrim is shown together with the expanded sheet, and hideMenuRightSheet removes
        // both.
        binding?.scrim?.setVisible()
        rightMenuSheet?.state = RightSheetBehavior.STATE_EXPANDED
    }

    fun hideMenuRightSheet() {
        binding?.scrim?.setGone()
        rightMenuSheet?.state = RightSheetBehavior.STATE_HIDDEN
    }

    fun refreshMenuItems(playback: Playback? = null) {
        // The argument is stored even when null, so a call with no argument also clears the Share
        // fallback.
        menuPlayback = playback
        menuItemsAdapter.submitList(transformMenu(playback))
    }

    private fun initRightMenuSheet() {
        // Without a binding, no sheet behavior is created, and the show and hide calls only touch
        // the scrim through binding.
        val rightSheetBinding = binding?.rightSheetOptions ?: return

        // The sheet starts hidden, and skipCollapsed makes it move directly between hidden and
        // expanded.
        rightMenuSheet = RightSheetBehavior.from<View>(rightSheetBinding.rightSheetMenuRoot).apply {
            isHideable = true
            skipCollapsed = true
            state = RightSheetBehavior.STATE_HIDDEN
        }

        rightMenuSheet?.addRightSheetCallback(object : RightSheetBehavior.RightSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When the user swipes or drags the sheet shut, this routes through
                // hideMenuRightSheet so the scrim is hidden as well.
                if (newState == RightSheetBehavior.STATE_HIDDEN) {
                    hideMenuRightSheet()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // not listening for slide events
            }
        })

        rightSheetBinding.rightSheetMenuList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuItemsAdapter
        }
        // The first list is submitted with no playback, so Share stays hidden unless the media
        // controller already has one.
        refreshMenuItems()
    }

    /**
     * The last two entries must stay Divider then Debug, because transformMenu drops exactly two
     * items from the end when debug mode is off.
     */
    private fun createMenu(): List<MenuItem> {
        return listOf(
            getProfilesMenuItem(),
            getMarketingMessagesMenuItem(),
            getShareMenuItem(),
            getAboutMenuItem(),
            MenuItem.Divider,
            getSettingsMenuItem(),
            getVoucherMenuItem(),
            MenuItem.Divider,
            getLogoutMenuItem(),
            MenuItem.Divider,
            getDebugMenuItem()
        )
    }

    /**
     * The result is built in three steps: give the marketing item a count subtitle, filter items
     * out, then trim the debug tail.
     */
    private fun transformMenu(
        // used only when the media controller has no playback
        playback: Playback? = null,
    ): List<MenuItem> {
        // A playback held by the media controller takes priority over the argument.
        val currentPlayback = mediaController.playback ?: playback
        // The later filter always removes the marketing messages and voucher items. Share survives
        // only when currentPlayback is non-null.
        return menu.map { item ->
            when {
                item.id == R.id.action_marketing_messages && item is MenuItem.Item -> {
                    item.copy(subtitle = formatNotificationCount(heartBeatManager.messageCount.value))
                }
                else -> item
            }
        }
            .filter { item ->
                item.id != R.id.action_marketing_messages
                        && (item.id != R.id.action_share || currentPlayback != null)
                        && item.id != R.id.action_activate_voucher
            }
            .let {
                // Example: 11 items, minus marketing and voucher, gives 9; with no playback Share
                // also goes, giving 8, which end with Divider and Debug. With debug off,
                // dropLast(2) leaves 6 items ending at Sign out.
                if (appPreferences.isDebugModeEnabled) {
                    it
                } else  {
                    it.dropLast(2)
                }
            }
    }

    private fun getShareMenuItem() = MenuItem.Item(
        id = R.id.action_share,
        iconResId = R.drawable.ic_menu_share,
        title = stringProvider.translate(Translation.SHARE),
        tag = TestingTag.TOOLBAR_MENU_ITEM_SHARE,
        action = {
            onMenuItemClick {
                // showShareMenu reads the playback when clicked, not when the item was built.
                showShareMenu()
            }
        }
    )

    private fun getProfilesMenuItem() = MenuItem.Item(
        id = R.id.action_profiles,
        iconResId = R.drawable.ic_menu_profiles,
        title = stringProvider.translate(Translation.PROFILES),
        tag = TestingTag.TOOLBAR_MENU_ITEM_PROFILES,
        action = {
            onMenuItemClick {
                screenManager?.addScreen(profilesScreenFactory.create())
            }
        }
    )

    private fun getMarketingMessagesMenuItem() = MenuItem.Item(
        id = R.id.action_marketing_messages,
        iconResId = R.drawable.ic_menu_notification,
        title = stringProvider.translate(Translation.NOTIFICATIONS),
        tag = TestingTag.TOOLBAR_MENU_ITEM_MARKETING_MESSAGES,
        action = {
            onMenuItemClick {
                // The factory receives null here; what that selects is decided inside the factory.
                screenManager?.addScreen(marketingMessagesScreenFactory.create(null))
            }
        }
    )

    private fun getAboutMenuItem() = MenuItem.Item(
        id = R.id.action_about,
        iconResId = R.drawable.ic_menu_about,
        title = stringProvider.translate(Translation.ABOUT_THE_APPLICATION),
        tag = TestingTag.TOOLBAR_MENU_ITEM_ABOUT,
        action = {
            onMenuItemClick {
                screenManager?.addScreen(aboutScreenFactory.create())
            }
        }
    )

    private fun getSettingsMenuItem() = MenuItem.Item(
        id = R.id.action_preferences,
        iconResId = R.drawable.ic_menu_settings,
        title = stringProvider.translate(Translation.SETTINGS),
        tag = TestingTag.TOOLBAR_MENU_ITEM_SETTINGS,
        action = {
            onMenuItemClick {
                screenManager?.addScreen(settingsScreenFactory.create())
            }
        }
    )

    private fun getVoucherMenuItem() = MenuItem.Item(
        id = R.id.action_activate_voucher,
        iconResId = R.drawable.ic_menu_voucher,
        title = stringProvider.translate(Translation.ACTIVATE_VOUCHER),
        tag = TestingTag.TOOLBAR_MENU_ITEM_VOUCHER,
        action = {
            onMenuItemClick {
                screenManager?.addScreen(voucherScreenFactory.create())
            }
        }
    )

    private fun getLogoutMenuItem() = MenuItem.Item(
        id = R.id.action_logout,
        iconResId = R.drawable.ic_menu_logout,
        title = stringProvider.translate(Translation.SIGN_OUT),
        tag = TestingTag.TOOLBAR_MENU_ITEM_LOG_OUT,
        action = {
            onMenuItemClick {
                // Nothing is navigated from here; the logout is handled by whoever subscribes to
                // this bus event.
                mainRxBus.userLogoutEvent.post()
            }
        }
    )

    private fun getDebugMenuItem() = MenuItem.Item(
        id = R.id.action_debug,
        iconResId = R.drawable.ic_menu_settings,
        title = "Debug",
        tag = TestingTag.TOOLBAR_MENU_ITEM_DEBUG,
        action = {
            onMenuItemClick {
                screenManager?.addScreen(debugScreenFactory.create())
            }
        }
    )

    /**
     * The sheet and scrim are hidden before the action runs, so any screen or intent it opens
     * appears with the menu already closed.
     */
    private fun onMenuItemClick(action: () -> Unit) {
        hideMenuRightSheet()
        action()
    }

    /**
     * This is internal rather than private, so code in the same module can trigger sharing
     * directly.
     */
    internal fun showShareMenu() {
        val generatedSharingUrl = generateShareUrl()
        val shareIntent = Intent()
            .apply {
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser or target open as its own document
                // task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, generatedSharingUrl)
            }
        // After clear the activity is null and no intent is started.
        activity?.startActivity(shareIntent)
    }

    private fun generateShareUrl(): String {
        var generatedSharingUrl = ""
        generatedSharingUrl += "https://" + appContext.resources.getString(R.string.sharing_prefix) + "/"
        val broadcastUrl = "share/"
        // The same fallback order as transformMenu applies: the controller's playback first, then
        // the one stored by refreshMenuItems.
        val playback = mediaController.playback ?: menuPlayback
        if (playback != null) {
            generatedSharingUrl += broadcastUrl
            when (playback) {
                is LivePlayback -> {
                    // channel
                    generatedSharingUrl += "channel/" + encodeUrl(playback.playable.channel.id)
                }
                is BroadcastPlayback -> {
                    // program
                    playback.playable.program?.eventId?.let {
                        generatedSharingUrl += "event/" + encodeUrl(it)
                    }
                }
            }
        }
        return generatedSharingUrl
    }

    /**
     * Worked values: null or 0 gives null (no subtitle), 5 gives "5", 10 or 42 gives "9+", and -3
     * gives null.
     */
    private fun formatNotificationCount(count: Int?) : String? {
        val value = count ?: 0
        return when {
            value in 1..9 -> {
                value.toString()
            }
            value in 10..Int.MAX_VALUE -> {
                "9+"
            }
            else -> {
                null   //  not displaying zero or negative values
            }
        }
    }
}
