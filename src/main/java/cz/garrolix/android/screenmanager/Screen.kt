package cz.garrolix.android.screenmanager

import androidx.fragment.app.Fragment
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.util.ToolbarTitle

/**
 * A screen shown over MainActivity's content, with what the toolbar and the drawers do while it
 * is on top.
 */
abstract class Screen<F : Fragment> {

    abstract fun getTag(): ScreenType

    abstract fun newFragmentInstance(): F

    open fun isRightDrawerOpenable(): Boolean = false

    open fun isLeftDrawerOpenable(): Boolean = false

    abstract fun getToolbarTitle(): ToolbarTitle

    open fun getToolbarNavigationButtonIcon(): MainActivityViewModel.ToolbarNavigationButtonIcon =
            MainActivityViewModel.ToolbarNavigationButtonIcon.BACK_ARROW

    open fun getToolbarNavigationButtonAction(): MainActivityViewModel.ToolbarNavigationButtonAction =
            MainActivityViewModel.ToolbarNavigationButtonAction.GO_BACK
}
