/*
 * Drives MainActivity under Robolectric and checks the programme list in the right-hand drawer
 * against the guide that the EPG repository returns for the same day and channel. Each test starts
 * playback, either through requestChannel or by posting a RequestPlaybackEvent. It then waits
 * until the adapter holds programmes before reading the day title, the listed programmes and the
 * marked current index. The view getters look up drawer, list and adapter again on every access,
 * so they work only after activity has been assigned.
 */
package cz.garrolix.android.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.requestChannel
import cz.garrolix.android.adapter.ProgramAdapter
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.utils.collector.PlayCollectorData.SourcePlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramsDrawerFragmentTest {
    @get:Rule
    val app = AppRule()

    /**
     * Assigned by play or directly in a test; every getter below goes through it, so reading them
     * before launch throws.
     */
    private lateinit var activity: MainActivity
    private val drawer get() = activity.supportFragmentManager.findFragmentById(R.id.rightDrawer)!!.requireView()
    private val list get() = drawer.findViewById<RecyclerView>(R.id.list)
    private val adapter get() = list.adapter as ProgramAdapter
    /**
     * Casts each adapter item to BroadcastPlayable and unwraps its program, so the comparison with
     * guide throws if the adapter holds another item type or a playable without a program.
     */
    private val listed get() = adapter.listData.map { (it as BroadcastPlayable).program!! }
    private val dayTitle get() = drawer.findViewById<TextView>(R.id.dayTitle).text.toString()

    /** The server's guide of the day for the channel, as the app loads it. */
    private fun guide(day: DateTime, channelId: String) =
            app.component.epgRepository.getDay(day).blockingGet().filter { it.channelId == channelId }

    /**
     * Only rows the RecyclerView has bound have a view holder; the !! throws for a position
     * outside the laid-out rows.
     */
    private fun row(index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    private fun play(channelId: String) {
        activity = app.launchMain()
        app.requestChannel(channelId)
        // The guide loads asynchronously; without this wait the assertions would read an empty
        // adapter.
        app.idleUntil { listed.isNotEmpty() }
    }

    @Test
    fun listsTodaysProgrammesOfTheChannelWithTheOneOnAirMarkedAndOpensATapped() {
        play("one")
        val now = System.currentTimeMillis()
        assertEquals("Today", dayTitle)
        assertEquals(guide(DateTime.now(), "one"), listed)
        // The programme on air is the first whose half-open interval from start up to but
        // excluding end contains now.
        val onAir = listed.indexOfFirst { now >= it.start && now < it.end }
        assertEquals(onAir, adapter.currentIndex)
        assertTrue(row(onAir).isActivated)
        assertTrue((row(onAir) as TextView).text.endsWith(listed[onAir].title))

        val events = mutableListOf<OpenDetailEvent>()
        app.component.mainRxBus.openOldDetailEvent.subscribe { events += it }
        row(onAir).performClick()
        assertEquals(listed[onAir], events.single().parcelable)
        assertEquals(DetailContext.BROADCAST_FROM_EPG, events.single().detailContext)
    }

    @Test
    fun nextDayListsTheNextDaysProgrammes() {
        play("two")
        drawer.findViewById<View>(R.id.dayNext).performClick()
        app.idleUntil { dayTitle == "Tomorrow" }
        assertEquals(guide(DateTime.now().plusDays(1), "two"), listed)
        // No programme of tomorrow is on air, so the adapter reports no current index.
        assertNull(adapter.currentIndex)
    }

    @Test
    fun previousArrowHidesAtTheGuidesLeftEdge() {
        // With the server keeping one day back, yesterday is the earliest day the drawer can
        // reach, so the previous arrow must hide there while the next arrow stays.
        app.server.config.epgDaysBack = 1
        play("sport")
        val previous = drawer.findViewById<View>(R.id.dayPrevious)
        assertEquals(View.VISIBLE, previous.visibility)
        previous.performClick()
        app.idleUntil { dayTitle == "Yesterday" }
        assertEquals(guide(DateTime.now().minusDays(1), "sport"), listed)
        assertEquals(View.INVISIBLE, previous.visibility)
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.dayNext).visibility)
    }

    @Test
    fun anEarlierProgrammePlayedIsMarkedOnItsOwnDay() {
        activity = app.launchMain()
        val channel = app.component.channelRepository.getChannels().blockingGet().first { it.id == "one" }
        val program: Program = guide(DateTime.now().minusDays(1), "one").last()
        // Playing yesterday's last programme of channel one makes the drawer open on that
        // programme's own day, not today, with its row as the current index.
        app.component.mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(BroadcastPlayable(channel, program),
                PlayContext.BROADCAST_EVENT, SourcePlayCollectorData(SourcePlay.EPG, program.eventId)))
        app.idleUntil { listed.isNotEmpty() }
        assertEquals("Yesterday", dayTitle)
        assertEquals(listed.indexOf(program), adapter.currentIndex)
    }
}
