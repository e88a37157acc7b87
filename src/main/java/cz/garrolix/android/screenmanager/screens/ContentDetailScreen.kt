/*
 * Describes one content item's detail: the event id and play collector data given at construction
 * go to each new RootDetailContentFragment, with base drawer and navigation defaults.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.detail_content.RootDetailContentFragment
import cz.garrolix.android.util.ToolbarTitle
import cz.garrolix.android.utils.collector.PlayCollectorData

/**
 * The detail of one content item, opened by an openContentDetailEvent.
 */
class ContentDetailScreen(
    private val eventId: String,
    private val playCollectorData: PlayCollectorData
) : Screen<RootDetailContentFragment>() {

    override fun getTag(): ScreenType = ScreenType.CONTENT_DETAIL

    /**
     * Every call builds a new fragment from the same two values, so recreating it shows the same
     * item.
     */
    override fun newFragmentInstance(): RootDetailContentFragment =
        RootDetailContentFragment.newInstance(eventId, playCollectorData)

    override fun getToolbarTitle(): ToolbarTitle = ToolbarTitle("")
}
