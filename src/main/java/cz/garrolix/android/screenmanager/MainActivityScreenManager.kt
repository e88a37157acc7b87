/*
 * Every stack change runs showTop, which swaps the container's fragment with commitNow, hides the
 * container when the stack is empty and then refreshes the toolbar and drawers from the new top
 * screen. The stack lives only in this object.
 */
package cz.garrolix.android.screenmanager

import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.databinding.ActivityMainBinding

/**
 * The stack of screens over MainActivity's content. Only the top screen has a fragment; going back
 * builds the screen below again from its Screen.
 */
class MainActivityScreenManager(
        private val activity: MainActivity,
        private val binding: ActivityMainBinding
) {
    /**
     * The last element is the top screen.
     */
    private val screens = mutableListOf<Screen<*>>()

    val currentScreen: Screen<*>? get() = screens.lastOrNull()

    val currentFragment: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.screenContainer)

    fun addScreen(screen: Screen<*>) {
        screens.add(screen)
        showTop()
    }

    /**
     * Closes the top screen; false when there is none.
     */
    fun goBack(): Boolean {
        // Nothing to close on an empty stack, so the caller gets false.
        if (screens.isEmpty()) return false
        screens.removeAt(screens.lastIndex)
        showTop()
        return true
    }

    /**
     * Only GO_BACK is handled; without a current screen the result is false.
     */
    fun onToolbarNavigationClicked(): Boolean = when (currentScreen?.getToolbarNavigationButtonAction()) {
        MainActivityViewModel.ToolbarNavigationButtonAction.GO_BACK -> goBack()
        null -> false
    }

    fun refreshToolbar() {
        val screen = currentScreen
        activity.supportActionBar?.apply {
            // Without a screen or title the app name is shown.
            title = screen?.getToolbarTitle()?.title ?: activity.getString(R.string.app_name)
            setDisplayHomeAsUpEnabled(
                    screen?.getToolbarNavigationButtonIcon() == MainActivityViewModel.ToolbarNavigationButtonIcon.BACK_ARROW)
        }
        // Only an explicit false locks a drawer closed; null, as with no screen, leaves it
        // unlocked.
        binding.drawerLayout.setDrawerLockMode(lockMode(screen?.isLeftDrawerOpenable()), GravityCompat.START)
        binding.drawerLayout.setDrawerLockMode(lockMode(screen?.isRightDrawerOpenable()), GravityCompat.END)
    }

    private fun lockMode(openable: Boolean?) =
            if (openable == false) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED

    private fun showTop() {
        val fragmentManager = activity.supportFragmentManager
        val screen = currentScreen
        if (screen != null) {
            // A fresh fragment is built each time; commitNow applies at once, so currentFragment
            // already returns it when showTop ends.
            fragmentManager.beginTransaction().replace(R.id.screenContainer, screen.newFragmentInstance()).commitNow()
        } else {
            // Empty stack: removes whatever fragment is still in the container.
            currentFragment?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        }
        // The container stays hidden while no screen is on the stack.
        binding.screenContainer.isVisible = screen != null
        refreshToolbar()
    }
}
