/*
 * Builds the about screen: each create call returns a new Screen that makes a fresh AboutFragment
 * and keeps the base defaults for drawers and the navigation button.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.about.AboutFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class AboutScreenFactory @Inject constructor(private val stringProvider: StringProvider) {

    fun create(): Screen<*> = object : Screen<AboutFragment>() {
        override fun getTag() = ScreenType.ABOUT
        override fun newFragmentInstance() = AboutFragment()
        // The title is translated anew on each call rather than once in create.
        override fun getToolbarTitle() = ToolbarTitle(stringProvider.translate(Translation.ABOUT_THE_APPLICATION))
    }
}
