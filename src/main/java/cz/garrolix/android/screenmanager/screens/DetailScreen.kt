/*
 * Describes the event detail screen for the screen manager: newFragmentInstance builds an
 * EventDetailFragment from the values held since construction, while the other overrides fix the
 * screen's chrome, with the DETAIL tag, both side drawers locked, a blank toolbar title and a back
 * arrow that goes back.
 */
package cz.garrolix.android.screenmanager.screens

import android.os.Parcelable

import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.detail.EventDetailFragment
import cz.garrolix.android.util.ToolbarTitle
import cz.garrolix.android.utils.collector.PlayCollectorData

class DetailScreen(private val parcelable: Parcelable, private val detailContext: DetailContext, private val isUpsaleDetail: Boolean = false, private val playCollectorData: PlayCollectorData) : Screen<EventDetailFragment>() {

    /**
     * Three-argument form for callers that do not pass the upsale flag; it delegates with
     * isUpsaleDetail set to false.
     */
    constructor(parcelable: Parcelable, detailContext: DetailContext, playCollectorData: PlayCollectorData) : this(parcelable, detailContext, false, playCollectorData)

    override fun getTag(): ScreenType {
        return ScreenType.DETAIL
    }

    override fun newFragmentInstance(): EventDetailFragment {
        // Each call creates a new fragment from the same four stored values.
        return EventDetailFragment.newInstance(parcelable, detailContext, isUpsaleDetail, playCollectorData)
    }

    override fun isRightDrawerOpenable(): Boolean = false
    override fun isLeftDrawerOpenable(): Boolean = false

    override fun getToolbarTitle(): ToolbarTitle {
        return ToolbarTitle("")
    }

    override fun getToolbarNavigationButtonIcon(): MainActivityViewModel.ToolbarNavigationButtonIcon {
        return MainActivityViewModel.ToolbarNavigationButtonIcon.BACK_ARROW
    }

    override fun getToolbarNavigationButtonAction(): MainActivityViewModel.ToolbarNavigationButtonAction {
        return MainActivityViewModel.ToolbarNavigationButtonAction.GO_BACK
    }
}
