/*
 * Exposes the drawer's grid preference, first-start flag and cached-user flag as properties. Each
 * read and write goes straight to AppPreferences or AccountInfo, and the view model keeps no copy
 * of them.
 */
package cz.garrolix.android.screens.left_drawer

import androidx.lifecycle.ViewModel
import cz.garrolix.android.mobile.core.account.AccountInfo
import cz.garrolix.android.preferences.AppPreferences
import javax.inject.Inject

class LeftDrawerViewModel @Inject constructor(
        private val appPreferences: AppPreferences,
        private val accountInfo: AccountInfo
) : ViewModel() {

    var isGridPreferred: Boolean
        get() = appPreferences.prefGrid
        set(value) = appPreferences.setPrefGrid(value)

    var isFirstAppStart: Boolean
        get() = appPreferences.isFirstStart(true)
        set(value) = appPreferences.setFirstStart(value)

    val isUserExists: Boolean
        get() = accountInfo.isUserCached()
}
