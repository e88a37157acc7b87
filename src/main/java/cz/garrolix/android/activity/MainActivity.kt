package cz.garrolix.android.activity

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
import cz.garrolix.android.screenmanager.MainActivityScreenManager
import cz.garrolix.android.screenmanager.screens.ContentDetailScreen
import cz.garrolix.android.screens.detail_content.RootDetailContentFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The main screen: the toolbar, the left (channels) and right (programmes) drawers, the programme
 * guide and the screens opened over it, and the answers to the app's bus events.
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var mainRxBus: MainRxBus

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
        disposables.add(mainRxBus.openContentDetailEvent.subscribe { event ->
            screenManager.addScreen(ContentDetailScreen(event.eventId, event.playCollectorData))
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            (item.itemId == android.R.id.home && screenManager.onToolbarNavigationClicked())
                    || super.onOptionsItemSelected(item)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A content detail first steps back through its own screens.
        if ((screenManager.currentFragment as? RootDetailContentFragment)?.onBackPressed() == true) return
        if (!screenManager.goBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SELECT_PROFILE = "selectProfile"
    }
}
