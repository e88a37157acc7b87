/*
 * Builds the profiles screen: each create call returns a new Screen that makes a fresh
 * BaseProfileFragment and translates its toolbar title on every call, keeping the base defaults
 * for drawers and navigation.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.profiles.BaseProfileFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class ProfilesScreenFactory @Inject constructor(private val stringProvider: StringProvider) {

    fun create(): Screen<*> = object : Screen<BaseProfileFragment>() {
        override fun getTag() = ScreenType.PROFILES
        override fun newFragmentInstance() = BaseProfileFragment()
        override fun getToolbarTitle() = ToolbarTitle(stringProvider.translate(Translation.PROFILES))
    }
}
