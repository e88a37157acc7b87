/*
 * Exercises the left drawer of MainActivity (the ChannelsDrawerFragment at leftDrawer): its tabs,
 * the TV and radio channel lists held in nested navigation hosts, search, recordings and VOD
 * categories. Expected values are computed from app.server's users, channels, schedules,
 * recordings and vodCategories rather than written out, so the assertions follow the server's
 * data. Input goes through view clicks and text, and results are read either from the title texts
 * of RecyclerView rows or from events collected by subscribing to mainRxBus. launch has to run
 * before any helper that touches activity, since it is lateinit.
 */
package cz.garrolix.android.screens.left_drawer

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.Recording
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.mobile.core.event.VodCategoryClickedEvent
import cz.garrolix.android.screens.channels.ChannelGridFragment
import cz.garrolix.android.screens.channels.ChannelListFragment
import cz.garrolix.android.screens.detail_content.RootDetailContentFragment
import cz.garrolix.android.ui.SlidingTabStrip
import cz.garrolix.android.utils.collector.PlayCollectorData.SourcePlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelsDrawerFragmentTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity

    /**
     * Looked up in the activity's own fragment manager; the cast throws if no
     * ChannelsDrawerFragment is there.
     */
    private val drawer get() = activity.supportFragmentManager.findFragmentById(R.id.leftDrawer) as ChannelsDrawerFragment

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Tabs are named by their view tags in child order, such as menu_tv, menu_radio or menu_pvr.
     */
    private fun tabTags() = view<SlidingTabStrip>(R.id.leftDrawerTabs).let { tabs -> (0 until tabs.childCount).map { tabs.getChildAt(it).tag } }

    private fun clickTab(tag: String) = view<SlidingTabStrip>(R.id.leftDrawerTabs).findViewWithTag<View>(tag).performClick()

    /** The fragment the channel list's navigation host shows. */
    private fun channelList(hostId: Int): Fragment? =
            (drawer.childFragmentManager.findFragmentById(hostId) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Reads only the children currently laid out, so rows scrolled off screen are left out; the
     * cast throws if list is null or not a RecyclerView.
     */
    private fun titles(list: View?): List<String> = (list as RecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    /**
     * first throws NoSuchElementException when no laid-out row has this title.
     */
    private fun row(list: View?, title: String) = (list as RecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == title }
    }

    private fun searchList() = drawer.childFragmentManager.findFragmentById(R.id.leftDrawerListSearchLayout)!!.view

    private fun pvrList() = drawer.childFragmentManager.findFragmentById(R.id.leftDrawerListPvrLayout)!!.view

    /**
     * Only TV-type channels, in the server's order, which is the order the TV list is expected to
     * show.
     */
    private val tvNames get() = app.server.channels.filter { it.type == "TV" }.map { it.name }

    private fun launch() {
        activity = app.launchMain()
        // Tests start only once the TV list shows exactly the server's TV channel names in order.
        app.idleUntil { titles(channelList(R.id.leftDrawerTvChannelListLayout)?.view) == tvNames }
    }

    /**
     * The cast makes the demo user's services editable, so a test can change them before launch.
     */
    @Suppress("UNCHECKED_CAST")
    private fun services() = app.server.users.first { it.userName == "demo" }.services as MutableMap<String, Boolean>

    @Test
    fun tabsFollowTheUsersServicesWithVodOnlyWhenEnabled() {
        services().apply {
            remove("radio")
            remove("vod")
            put("record", false)
        }
        launch()
        // With radio and vod removed and record set to false, the expected tabs are TV and radio
        // only; menu_vod and menu_pvr are absent.
        assertEquals(listOf("menu_tv", "menu_radio"), tabTags())
    }

    @Test
    fun tvListShowsTheTvChannelsAndTheGridSwitchIsRemembered() {
        launch()
        assertTrue(channelList(R.id.leftDrawerTvChannelListLayout) is ChannelListFragment)
        assertTrue(view<View>(R.id.leftDrawerTvChannelListLayout).isVisible)

        // The switch's description names the layout it switches to: Grid while the list shows,
        // List once the grid is shown.
        assertEquals("Grid", view<View>(R.id.gridSwitch).contentDescription)
        view<View>(R.id.gridSwitch).performClick()
        app.idleUntil { channelList(R.id.leftDrawerTvChannelListLayout) is ChannelGridFragment }
        // One switch changes the radio host as well as the TV host.
        assertTrue(channelList(R.id.leftDrawerRadioChannelListLayout) is ChannelGridFragment)
        assertEquals("List", view<View>(R.id.gridSwitch).contentDescription)
        app.idleUntil { titles(channelList(R.id.leftDrawerTvChannelListLayout)?.view) == tvNames }

        // A second activity built straight through Robolectric still opens with the grid, so the
        // choice outlives the first activity.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.idleUntil { channelList(R.id.leftDrawerTvChannelListLayout) is ChannelGridFragment }
    }

    @Test
    fun channelTapPostsItsPlaybackWithTheProgrammeOnAir() {
        launch()
        val events = mutableListOf<RequestPlaybackEvent>()
        app.component.mainRxBus.requestPlaybackEvent.subscribe { events += it }
        row(channelList(R.id.leftDrawerTvChannelListLayout)?.view, "Two TV").performClick()
        app.idleUntil { events.isNotEmpty() }

        val playable = events.single().playable as BroadcastPlayable
        val now = System.currentTimeMillis()
        assertEquals("two", playable.channel.id)
        assertEquals("two", playable.program!!.channelId)
        // The programme on air satisfies start <= now < end, so a programme ending exactly now
        // would not count.
        assertTrue(playable.program!!.start <= now && now < playable.program!!.end)
        assertEquals(PlayContext.BROADCAST_EVENT, events.single().playContext)
        // The collector data names CHANNEL_LIST as the source and "two" as the channel id.
        assertEquals(SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, "two"), events.single().playCollectorData)
    }

    @Test
    fun searchFindsChannelsAndProgrammesByPartOfTheirTitle() {
        launch()
        val details = mutableListOf<OpenDetailEvent>()
        app.component.mainRxBus.openOldDetailEvent.subscribe { details += it }
        activity.onSearchRequested()
        assertTrue(view<View>(R.id.leftDrawerListSearchLayout).isVisible)
        view<EditText>(R.id.searchInput).setText("radi")

        val channels = app.server.channels.filter { it.name.contains("radi", true) }.map { it.name }
        // Expected order is the matching channel names first, then matching programme titles
        // across all schedules; contains with true ignores case, so "radi" also matches "Radio".
        val programmes = app.server.channels.flatMap { it.schedule }.filter { it.title.contains("radi", true) }.map { it.title }
        app.idleUntil { titles(searchList()) == channels + programmes }
        assertTrue(view<View>(R.id.leftDrawerListSearchLayout).isVisible)
        assertFalse(view<View>(R.id.leftDrawerTvChannelListLayout).isVisible)

        row(searchList(), programmes.first()).performClick()
        val program = details.single().parcelable as Program
        assertEquals(programmes.first(), program.title)
        assertEquals(SourcePlay.SEARCH, (details.single().playCollectorData as SourcePlayCollectorData).sourcePlay)

        // Clearing the text empties the results rather than listing everything.
        view<EditText>(R.id.searchInput).setText("")
        app.idleUntil { titles(searchList()).isEmpty() }
    }

    @Test
    fun closingSearchReturnsToTheTabThatWasOpen() {
        services().remove("vod")
        launch()
        clickTab("menu_pvr")
        assertTrue(view<View>(R.id.leftDrawerListPvrLayout).isVisible)

        // Opening search hides the recordings list; clearing it brings that same tab back and
        // hides the search list.
        view<View>(R.id.searchIcon).performClick()
        assertFalse(view<View>(R.id.leftDrawerListPvrLayout).isVisible)
        view<View>(R.id.clearSearchIcon).performClick()

        assertTrue(view<View>(R.id.leftDrawerListPvrLayout).isVisible)
        assertFalse(view<View>(R.id.leftDrawerListSearchLayout).isVisible)
    }

    @Test
    fun recordingsTabListsTheUsersRecordingsAndATapOpensItsDetail() {
        launch()
        val details = mutableListOf<OpenDetailEvent>()
        app.component.mainRxBus.openOldDetailEvent.subscribe { details += it }
        clickTab("menu_pvr")
        // The grid switch is hidden on the recordings tab.
        assertFalse(view<View>(R.id.gridSwitch).isVisible)

        // Recordings sorted by daysAgo ascending, each turned into the title of the programme in
        // its channel's schedule with the same time; first throws if a recording has no match.
        val recorded = app.server.recordings.sortedBy { it.daysAgo }.map { recording ->
            app.server.channels.first { it.id == recording.channelId }.schedule.first { it.time == recording.time }.title
        }
        app.idleUntil { titles(pvrList()) == recorded }
        row(pvrList(), recorded.first()).performClick()
        assertEquals(recorded.first(), (details.single().parcelable as Recording).program.title)
    }

    @Test
    fun vodCategoryTapOpensItsEntriesOnlyWhileConnected() {
        launch()
        val events = mutableListOf<VodCategoryClickedEvent>()
        app.component.mainRxBus.vodCategoryClickedEvent.subscribe { events += it }
        clickTab("menu_vod")
        val list = view<RecyclerView>(R.id.leftDrawerListVod)
        app.idleUntil { titles(list) == app.server.vodCategories.map { it.name } }

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // With the default network inactive, a category tap posts no event.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        row(list, "Series").performClick()
        assertTrue(events.isEmpty())

        shadowOf(connectivity).setDefaultNetworkActive(true)
        row(list, "Series").performClick()
        assertEquals("series", events.single().category.id)
        // The event carries the category id and DRAWER as its source, and the tapped row becomes
        // selected.
        assertEquals(VodCategoryClickedEvent.Source.DRAWER, events.single().source)
        app.idleUntil { row(list, "Series").isSelected }

        // The current screen's root view is the list of the category's entries; tapping Harbour
        // Lights opens the content detail.
        val entries = activity.screenManager.currentFragment!!.requireView()
        app.idleUntil { titles(entries) == listOf("Harbour Lights") }
        row(entries, "Harbour Lights").performClick()
        app.idleUntil { activity.screenManager.currentFragment is RootDetailContentFragment }
    }
}
