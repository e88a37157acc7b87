package cz.garrolix.android.activity

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.R
import cz.garrolix.android.databinding.ActivityMainBinding
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.screenmanager.MainActivityScreenManager
import cz.garrolix.android.screens.menu.RightMenuManager
import cz.garrolix.androidapi.request.ApiSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The main screen: the toolbar, the left (channels) and right (programmes) drawers, the programme
 * guide and the screens opened over it, and the answers to the app's bus events.
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var mainRxBus: MainRxBus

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
    private val viewModel: MainActivityViewModel by viewModels()
    private val disposables = CompositeDisposable()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
            AppComponent.get(this).viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.get(this).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        screenManager = MainActivityScreenManager(this, binding)
        screenManager.refreshToolbar()

        rightMenuManager.init(this, binding, screenManager)
        binding.scrim.setOnClickListener { rightMenuManager.hideMenuRightSheet() }
        heartBeatManager.messageCount.observe(this) { rightMenuManager.refreshMenuItems() }
        disposables.add(mainRxBus.playbackChangedEvent.subscribe { rightMenuManager.refreshMenuItems(it) })
        disposables.add(mainRxBus.userLogoutEvent.subscribe { logOut() })

        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SELECT_PROFILE, false)) {
            screenManager.addScreen(rightMenuManager.profilesScreenFactory.create())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_menu -> {
            rightMenuManager.showMenuRightSheet()
            true
        }
        else -> (item.itemId == android.R.id.home && screenManager.onToolbarNavigationClicked())
                || super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!screenManager.goBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        rightMenuManager.clear()
        super.onDestroy()
    }

    /**
     * Sign out: the device account goes, the session ends and the app starts over.
     */
    private fun logOut() {
        accountManager.getAccountsByType(EntryActivity.ACCOUNT_TYPE).forEach { accountManager.removeAccountExplicitly(it) }
        apiSession.invalidateToken()
        startActivity(Intent(this, EntryActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        const val EXTRA_SELECT_PROFILE = "selectProfile"
    }
}
