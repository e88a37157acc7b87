/*
 * The category given at construction is reused by every fragment this screen makes and by the
 * toolbar title, which is the category's name untranslated; the right drawer and the navigation
 * button keep the base defaults.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.vod.VodCategoryFragment
import cz.garrolix.android.util.ToolbarTitle

/**
 * A VOD category's entries; the left drawer stays available to pick another category.
 */
class VodCategoryScreen(private val category: VodCategory) : Screen<VodCategoryFragment>() {

    override fun getTag(): ScreenType = ScreenType.VOD_CATEGORY

    override fun newFragmentInstance(): VodCategoryFragment = VodCategoryFragment.newInstance(category)

    override fun isLeftDrawerOpenable(): Boolean = true

    override fun getToolbarTitle(): ToolbarTitle = ToolbarTitle(category.name)
}
