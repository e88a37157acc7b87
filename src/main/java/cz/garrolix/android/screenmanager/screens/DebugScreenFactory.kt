/*
 * Builds the debug screen: each create call returns a new Screen that makes DebugFragment through
 * newInstance and titles the toolbar with fixed, untranslated text.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.debug.DebugFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class DebugScreenFactory @Inject constructor() {

    fun create(): Screen<*> = object : Screen<DebugFragment>() {
        override fun getTag() = ScreenType.DEBUG
        override fun newFragmentInstance(): DebugFragment = DebugFragment.newInstance()
        override fun getToolbarTitle() = ToolbarTitle("Debug")
    }
}
