/*
 * Builds the settings screen: each create call returns a new Screen that makes a fresh
 * SettingsFragment and translates its toolbar title on every call, keeping the base defaults for
 * drawers and navigation.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.settings.SettingsFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class SettingsScreenFactory @Inject constructor(private val stringProvider: StringProvider) {

    fun create(): Screen<*> = object : Screen<SettingsFragment>() {
        override fun getTag() = ScreenType.SETTINGS
        override fun newFragmentInstance() = SettingsFragment()
        override fun getToolbarTitle() = ToolbarTitle(stringProvider.translate(Translation.SETTINGS))
    }
}
