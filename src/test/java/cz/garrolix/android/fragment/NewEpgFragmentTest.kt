/*
 * Tests NewEpgFragment, the channel-by-time grid opened from MainActivity's toolbar. Its cells are
 * the TextView children of twoDContent. A day change or a timed refresh replaces those children,
 * so tests wait for an earlier child to lose its parent. Taps are checked through
 * OpenDetailEvents, collected from a subscription made when the guide opens.
 */
package cz.garrolix.android.fragment

import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.requestChannel
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.utils.collector.PlayCollectorData.SourcePlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import java.time.Duration
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class NewEpgFragmentTest {
    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity
    /**
     * The fragment is found by its tag and must already exist.
     */
    private val epg get() = activity.supportFragmentManager.findFragmentByTag(NewEpgFragment.TAG)!!
    private val content get() = epg.requireView().findViewById<FrameLayout>(R.id.twoDContent)
    private val cells get() = content.children.filterIsInstance<TextView>().toList()
    private val texts get() = cells.map { it.text.toString() }
    private val dayTitle get() = epg.requireView().findViewById<TextView>(R.id.dayTitle).text.toString()
    /**
     * Filled by the subscription made in openEpg. tap reads the latest event.
     */
    private val events = mutableListOf<OpenDetailEvent>()

    /** Opens the guide from the toolbar, as the user does. */
    private fun openEpg() {
        activity = app.launchMain()
        app.component.mainRxBus.openOldDetailEvent.subscribe { events += it }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_epg))
        // The grid counts as drawn once the server's "Morning News" cell shows; settle then lets
        // the remaining layout finish.
        app.idleUntil { epg.isVisible && "Morning News" in texts }
        app.settle()
    }

    /**
     * Returns the Program carried by the detail event that the tap posted.
     */
    private fun tap(title: String): Program {
        cells.first { it.text == title }.performClick()
        return events.last().parcelable as Program
    }

    /**
     * The old first cell is kept so the wait passes only after the grid is redrawn for the new
     * day.
     */
    private fun nextDay() {
        val drawn = content.getChildAt(0)
        epg.requireView().findViewById<View>(R.id.dayNext).performClick()
        app.idleUntil { drawn.parent == null && "Morning News" in texts }
    }

    @Test
    fun gridShowsEveryTvChannelWithTodaysProgrammesAndCloses() {
        openEpg()
        val channels = app.component.channelRepository.getChannels().blockingGet()
        val tv = channels.filter { it.type.name == "TV" }
        assertTrue(texts.containsAll(tv.map { it.name }))
        // No radio channel name appears in the grid.
        assertFalse(texts.any { name -> channels.any { it.type.name == "RADIO" && it.name == name } })
        val guide = app.component.epgRepository.getDay(DateTime.now()).blockingGet()
        // Every programme of every TV channel in today's guide appears as a cell.
        assertTrue(texts.containsAll(guide.filter { p -> tv.any { it.id == p.channelId } }.map { it.title }))
        assertEquals("Today", dayTitle)

        epg.requireView().findViewById<View>(R.id.epg_new_close).performClick()
        app.settle(100)
        assertTrue(epg.isHidden)
    }

    @Test
    fun nextDayMovesTheGridToTomorrow() {
        openEpg()
        nextDay()
        assertEquals("Tomorrow", dayTitle)
        // Tomorrow's "Morning News" starts at 6:00 on the next date.
        assertEquals(DateTime.now().plusDays(1).withTime(6, 0, 0, 0).millis, tap("Morning News").start)
    }

    @Test
    fun dayChosenBeforeTheChannelsArriveIsTheDayDrawn() {
        openEpg()
        val tomorrow = DateTime.now().plusDays(1)
        app.component.epgRepository.getDay(tomorrow).blockingGet()
        // The guide's view is built again, and its next arrow tapped before its TV channels arrive.
        activity.supportFragmentManager.beginTransaction().detach(epg).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(epg).commitNow()
        // The arrow is tapped right after attach, so the day must still be taken up once the
        // channels arrive.
        epg.requireView().findViewById<View>(R.id.dayNext).performClick()
        app.idleUntil { "Morning News" in texts }
        // The day drawn is the one chosen while loading, not today.
        assertEquals("Tomorrow", dayTitle)
        assertEquals(tomorrow.withTime(6, 0, 0, 0).millis, tap("Morning News").start)
    }

    @Test
    fun programmeTapPostsItsDetailEvent() {
        openEpg()
        val program = tap("Cartoons")
        assertEquals("two", program.channelId)
        // "Cartoons" is channel two's programme at 7:00 today.
        assertEquals(DateTime.now().withTime(7, 0, 0, 0).millis, program.start)
        assertEquals(DetailContext.BROADCAST_FROM_EPG, events.single().detailContext)
        assertEquals(SourcePlay.EPG, (events.single().playCollectorData as SourcePlayCollectorData).sourcePlay)

        // Its detail covers the guide, and back shows the guide again.
        val screens = activity.findViewById<View>(R.id.screenContainer)
        // The detail screen's container is opaque while shown, so the guide cannot show through
        // it.
        app.idleUntil { activity.screenManager.currentFragment != null }
        assertTrue(screens.isShown && screens.background.opacity == PixelFormat.OPAQUE)
        // Back closes the detail and uncovers the guide.
        activity.onBackPressed()
        assertFalse(screens.isShown)
        assertTrue(epg.isVisible)
    }

    @Test
    fun nextArrowHidesAtTheGuidesRightEdge() {
        // A guide that reaches one day ahead makes tomorrow its last day. The next arrow becomes
        // INVISIBLE, keeping its space, and the previous arrow stays visible.
        app.server.config.epgDaysAhead = 1
        openEpg()
        nextDay()
        assertEquals(View.INVISIBLE, epg.requireView().findViewById<View>(R.id.dayNext).visibility)
        assertEquals(View.VISIBLE, epg.requireView().findViewById<View>(R.id.dayPrevious).visibility)
    }

    @Test
    fun onlyTheLiveChannelsProgrammeOnAirIsMarked() {
        openEpg()
        // Once channel two plays, only its on-air programme is activated, with start inclusive and
        // end exclusive.
        app.requestChannel("two")
        app.idleUntil { app.component.mediaController.playback != null }
        val now = System.currentTimeMillis()
        val onAir = app.component.epgRepository.getDay(DateTime.now()).blockingGet()
                .first { it.channelId == "two" && now >= it.start && now < it.end }
        assertEquals(listOf(onAir.title), cells.filter { it.isActivated }.map { it.text.toString() })
    }

    @Test
    fun gridRedrawsEveryMinuteOnlyWhileShown() {
        openEpg()
        val drawn = content.getChildAt(0)
        // Moving the main looper clock one minute makes a shown grid redraw and drop its old
        // cells.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        app.idleUntil { drawn.parent == null }

        // Once the guide is hidden, a minute passes and the same cell stays attached, so no redraw
        // happened.
        activity.toggleNewEpgFragmentVisibility()
        app.settle()
        val hidden = content.getChildAt(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        app.settle()
        assertSame(content, hidden.parent)
    }
}
