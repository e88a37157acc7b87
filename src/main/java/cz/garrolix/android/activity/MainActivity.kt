/*
 * Wires the main screen together. On a fresh start it adds both drawers and a hidden guide
 * fragment; MainActivityScreenManager and RightMenuManager then run the toolbar, the screen stack
 * and the right sheet. MainRxBus events become screen pushes, back steps, playback starts or
 * logout. All of them are subscribed into disposables, which onDestroy clears. A playback request
 * passes a PIN check before MediaController plays it, and each started playback posts its local
 * EPG mode and starts or stops the radio AudioService.
 */
package cz.garrolix.android.activity

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.R
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.databinding.ActivityMainBinding
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.fragment.NewEpgFragment
import cz.garrolix.android.fragment.PinDialogFragment
import cz.garrolix.android.fragment.ProgramsDrawerFragment
import cz.garrolix.android.mobile.core.entity.PinAction
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.screenmanager.MainActivityScreenManager
import cz.garrolix.android.screenmanager.screens.ContentDetailScreen
import cz.garrolix.android.screenmanager.screens.DetailScreen
import cz.garrolix.android.screenmanager.screens.VodCategoryScreen
import cz.garrolix.android.screens.detail.EventDetailFragment
import cz.garrolix.android.screens.detail_content.RootDetailContentFragment
import cz.garrolix.android.screens.left_drawer.ChannelsDrawerFragment
import cz.garrolix.android.screens.menu.RightMenuManager
import cz.garrolix.android.screens.video.AudioService
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.androidapi.request.ApiSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The main screen: the toolbar, the left (channels) and right (programmes) drawers, the programme
 * guide and the screens opened over it, and the answers to the app's bus events.
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var mediaController: MediaController

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var rightMenuManager: RightMenuManager

    @Inject
    lateinit var heartBeatManager: HeartBeatManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var apiSession: ApiSession

    private lateinit var binding: ActivityMainBinding
    lateinit var screenManager: MainActivityScreenManager
        private set
    private val disposables = CompositeDisposable()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
            AppComponent.get(this).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.get(this).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them itself and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The guide is added hidden under its tag, so toggleNewEpgFragmentVisibility can later
            // find it by that tag.
            val epg = NewEpgFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.leftDrawer, ChannelsDrawerFragment())
                    .add(R.id.rightDrawer, ProgramsDrawerFragment())
                    .add(R.id.epgContainer, epg, NewEpgFragment.TAG)
                    .hide(epg)
                    .commit()
        }
        // The screen manager needs the binding, so it is made after inflation and before
        // rightMenuManager.init, which takes it as an argument.
        screenManager = MainActivityScreenManager(this, binding)
        screenManager.refreshToolbar()

        rightMenuManager.init(this, binding, screenManager)
        // Tapping the scrim closes the right sheet.
        binding.scrim.setOnClickListener { rightMenuManager.hideMenuRightSheet() }
        // The menu items are refreshed whenever the heartbeat message count changes.
        heartBeatManager.messageCount.observe(this) { rightMenuManager.refreshMenuItems() }
        // Every bus subscription goes into disposables, so onDestroy ends them all at once and a
        // recreated activity does not receive each event twice.
        disposables.addAll(
                mainRxBus.requestPlaybackEvent.subscribe { onPlaybackRequested(it) },
                mainRxBus.playbackChangedEvent.subscribe { rightMenuManager.refreshMenuItems(it) },
                mainRxBus.userLogoutEvent.subscribe { logOut() },
                mainRxBus.vodCategoryClickedEvent.subscribe { screenManager.addScreen(VodCategoryScreen(it.category)) },
                mainRxBus.openContentDetailEvent.subscribe { event ->
                    screenManager.addScreen(ContentDetailScreen(event.eventId, event.playCollectorData))
                },
                mainRxBus.openOldDetailEvent.subscribe { event ->
                    screenManager.addScreen(DetailScreen(event.parcelable, event.detailContext, event.playCollectorData))
                },
                mainRxBus.goBackEvent.subscribe { screenManager.goBack() },
                mainRxBus.toolbarTitleChangedEvent.subscribe { screenManager.refreshToolbar() }
        )

        // The profiles screen is pushed only on a fresh start, so recreating the activity does not
        // push it a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SELECT_PROFILE, false)) {
            screenManager.addScreen(rightMenuManager.profilesScreenFactory.create())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Items not handled here fall through. The home button goes first to the screen manager, and
     * only when the manager returns false does AppCompatActivity handle the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_menu -> {
            rightMenuManager.showMenuRightSheet()
            true
        }
        R.id.action_epg -> {
            toggleNewEpgFragmentVisibility()
            true
        }
        else -> (item.itemId == android.R.id.home && screenManager.onToolbarNavigationClicked())
                || super.onOptionsItemSelected(item)
    }

    /** The device's search key opens the channel drawer's search. */
    override fun onSearchRequested(): Boolean {
        mainRxBus.openSearchEvent.post()
        return true
    }

    /** The user leaves with the device's home key. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        mainRxBus.homeButtonEvent.post()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A content or event detail first steps back through its own screens.
        if ((screenManager.currentFragment as? RootDetailContentFragment)?.onBackPressed() == true) return
        // The checks run in order, and the first fragment that consumes back stops the rest.
        if ((screenManager.currentFragment as? EventDetailFragment)?.onBackPressed() == true) return
        // goBack returns false when it has no screen to step back to, and only then does the
        // default back handling run.
        if (!screenManager.goBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /** Shows the programme guide when hidden, else hides it. */
    fun toggleNewEpgFragmentVisibility() {
        // Returns quietly if the guide was never added under its tag.
        val epg = supportFragmentManager.findFragmentByTag(NewEpgFragment.TAG) ?: return
        // Showing and hiding keeps the fragment and its state rather than removing it.
        supportFragmentManager.beginTransaction().apply { if (epg.isHidden) show(epg) else hide(epg) }.commit()
    }

    /**
     * A restricted channel still locked asks for the PIN first; the PIN dialog requests the playback
     * again once unlocked.
     */
    private fun onPlaybackRequested(request: RequestPlaybackEvent) {
        val playable = request.playable
        // Only broadcast playables are PIN-checked; PVR, VOD and ad playables go straight to play.
        if (playable is BroadcastPlayable && pinInfo.isLocked(playable.channel)) {
            // The source play is passed on only when the collector data is
            // SourcePlayCollectorData; otherwise it is null.
            val sourcePlay = (request.playCollectorData as? PlayCollectorData.SourcePlayCollectorData)?.sourcePlay
            PinDialogFragment.newInstance(PinAction(playable = playable, sourcePlay = sourcePlay))
                    .show(supportFragmentManager, PinDialogFragment.TAG)
            return
        }
        // Whether radio was playing is read before play replaces the playback, because
        // onPlaybackStarted needs the old value to decide whether to stop AudioService.
        val wasRadio = (mediaController.playback?.playable as? BroadcastPlayable)?.isRadio == true
        // An error is only logged. The old player keeps running, since MediaController releases it
        // only after the stream arrives.
        Rx.subscribeSingle(mediaController.play(request), { onPlaybackStarted(it, wasRadio) }, { Timber.e(it) },
                disposables)
    }

    /**
     * Radio plays on in the background through AudioService, which leaves when another kind of
     * playback starts.
     */
    private fun onPlaybackStarted(playback: Playback, wasRadio: Boolean) {
        val playable = playback.playable
        // This when has no else branch, so it compiles only while its branches cover every
        // Playable type. A new type needs its own mode here.
        mainRxBus.localEpgEvent.post(when (playable) {
            is BroadcastPlayable -> LocalEpg.Infinite
            is PvrPlayable, is VodPlayable -> LocalEpg.Queue
            is AdPlayable -> LocalEpg.None
        })
        // Example: radio after radio starts the service intent again, TV after radio posts
        // destroyAudioService, and TV after TV does neither.
        if (playable is BroadcastPlayable && playable.isRadio) {
            ContextCompat.startForegroundService(this, AudioService.getIntent(this))
        } else if (wasRadio) {
            mainRxBus.destroyAudioService.post()
        }
    }

    override fun onDestroy() {
        // Subscriptions end before the menu manager is cleared, so no bus event reaches it
        // afterwards.
        disposables.clear()
        rightMenuManager.clear()
        super.onDestroy()
    }

    /**
     * Sign out: playback ends, the device account goes, the session ends and the app starts over.
     */
    private fun logOut() {
        // Playback is stopped and the player released before the accounts and the token are
        // removed.
        mainRxBus.destroyAudioService.post()
        mediaController.releasePlayer()
        accountManager.getAccountsByType(EntryActivity.ACCOUNT_TYPE).forEach { accountManager.removeAccountExplicitly(it) }
        apiSession.invalidateToken()
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to the signed-out screens.
        startActivity(Intent(this, EntryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        /**
         * Key of the boolean extra that EntryActivity sets. True opens the profiles screen on a
         * fresh start.
         */
        const val EXTRA_SELECT_PROFILE = "selectProfile"
    }
}
