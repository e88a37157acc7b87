/*
 * Opens the detail by posting an OpenDetailEvent on the main bus. It then walks from the current
 * EventDetailFragment through its nav host to the shown fragment and waits for that fragment's
 * view. Tests read texts, button rows and episode rows through the shared view helpers and drive
 * clicks. They watch the playback and favourites events, the shadow alarms, the notifications and
 * the toasts for the effects. Expected dates are built relative to today with time. The activity
 * launches at most once per test, so program and open may be called in either order.
 */
package cz.garrolix.android.screens.detail

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.AppRule
import cz.garrolix.android.R
import cz.garrolix.android.click
import cz.garrolix.android.list
import cz.garrolix.android.rows
import cz.garrolix.android.text
import cz.garrolix.android.texts
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.mobile.core.event.OpenDetailEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.screens.detail.content.ContentDetailFragment
import cz.garrolix.android.screens.detail.content.MoreInfoDetailFragment
import cz.garrolix.android.screens.detail.content.SelectSeasonDetailFragment
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast

/**
 * The event detail as MainActivity shows it for an openOldDetailEvent, against the back-end
 * stand-in's guide: programmes of yesterday have aired, those of tomorrow have not.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set by launch or directly by a test; shown reads through it, so nothing works before one of
     * them runs.
     */
    private lateinit var activity: MainActivity

    /** The programme of the guide as the guide's own repository gives it; the last one of that title. */
    private fun program(channelId: String, title: String, days: Int): Program =
            launch().let { app.component.epgRepository }.getDay(DateTime.now().plusDays(days)).blockingGet().last { it.channelId == channelId && it.title == title }

    private fun launch() {
        // The isInitialized guard makes the first of program or open start MainActivity, and later
        // calls reuse it.
        if (!::activity.isInitialized) activity = app.launchMain()
    }

    private fun open(item: Parcelable, context: DetailContext = DetailContext.BROADCAST_FROM_EPG): ContentDetailFragment {
        launch()
        // Posts with source EPG and no event id, then blocks until a ContentDetailFragment is
        // shown with its view.
        app.component.mainRxBus.openOldDetailEvent.post(OpenDetailEvent(item, context,
                PlayCollectorData.SourcePlayCollectorData(SourcePlay.EPG, null)))
        return await()
    }

    /**
     * Goes from the screen manager's current fragment, if it is an EventDetailFragment, into its
     * nav host and returns the navigation's primary fragment; any missing link gives null.
     */
    private val shown: Fragment?
        get() = (activity.screenManager.currentFragment as? EventDetailFragment)?.childFragmentManager
                ?.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified F : Fragment> await(): F {
        // Waits until the shown fragment is of type F and has created its view.
        app.waitFor { (shown as? F)?.view != null }
        return shown as F
    }

    /**
     * Returns the buttons list once its row texts equal the expected ones in order, so the caller
     * can chain a click on it.
     */
    private fun ContentDetailFragment.buttons(vararg expected: String) = list(R.id.buttonsContainer).also { app.waitFor { it.rows() == expected.toList() } }

    /**
     * Reads only the children currently laid out, not the adapter's items, so off-screen episodes
     * are not counted.
     */
    private fun RecyclerView.dates(rows: (View) -> Boolean = { true }) =
            (0 until childCount).map { getChildAt(it) }.filter(rows).map { it.findViewById<TextView>(R.id.date).text.toString() }

    /** The dates of the episodes shown as recorded. */
    private fun RecyclerView.recorded() = dates { "Recorded" in texts(it) }

    /**
     * Pattern d.M. ends with a space, so time(-1, "18:00") is yesterday's day and month followed
     * by 18:00, the same form the rows show.
     */
    private fun time(day: Int, time: String) = DateTimeFormat.forPattern("d.M. ").print(DateTime.now().plusDays(day)) + time

    /**
     * Shadow of the application's AlarmManager, looked up again on each read.
     */
    private val alarms get() = shadowOf(app.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun programmeShowsItsCardDescriptionAndButtons() {
        val requests = mutableListOf<RequestPlaybackEvent>()
        val program = program("one", "Evening News", -1)
        val detail = open(program)
        // Subscribed after open, so the collected requests are those from the click below; single
        // fails on any extra.
        app.component.mainRxBus.requestPlaybackEvent.subscribe { requests += it }
        app.waitFor { detail.text(R.id.cardTitle) == "Evening News" }
        assertEquals("One TV · ${time(-1, "18:00")}", detail.text(R.id.cardMeta))
        assertEquals("The main news of the day.", detail.text(R.id.description))
        // A single programme shows no season picker.
        assertEquals(View.GONE, detail.requireView().findViewById<View>(R.id.seasonContainer).visibility)
        detail.buttons("Record", "More info")
        assertEquals("Play", detail.text(R.id.bigButton))
        // For a programme that has aired, Play is the big button and live play is hidden.
        assertEquals(View.GONE, detail.requireView().findViewById<View>(R.id.playLiveButton).visibility)

        detail.requireView().findViewById<View>(R.id.bigButton).performClick()
        assertEquals(program, (requests.single().playable as BroadcastPlayable).program)
        assertEquals(PlayContext.BROADCAST_EVENT, requests.single().playContext)
    }

    @Test
    fun moreInfoShowsTheDescriptionAndBackStepsOutScreenByScreen() {
        open(program("one", "Evening News", -1)).buttons("Record", "More info").click("More info")
        val moreInfo = await<MoreInfoDetailFragment>()
        app.waitFor { moreInfo.text(R.id.description) == "The main news of the day." }
        assertEquals("Evening News", moreInfo.text(R.id.cardTitle))

        // The first back returns from More info to the detail, and the second closes the detail
        // screen entirely.
        activity.onBackPressed()
        await<ContentDetailFragment>()
        activity.onBackPressed()
        assertNull(activity.screenManager.currentScreen)
    }

    @Test
    fun seriesShowsTheEpisodesOfTheSelectedSeasonAndAnotherSeasonsWhenPicked() {
        val detail = open(program("two", "Harbour Lights", -1))
        val episodes = detail.list(R.id.episodesContainer)
        // Waits for 14 episode rows of the selected season, running from 7 days back at 10:00 to
        // yesterday at 19:30.
        app.waitFor { episodes.childCount == 14 }
        assertEquals("Harbour Lights", detail.text(R.id.cardTitle))
        assertEquals("2 seasons", detail.text(R.id.cardMeta))
        assertEquals("Season 2", detail.text(R.id.seasonName))
        assertEquals(time(-7, "10:00"), episodes.dates().first())
        assertEquals(time(-1, "19:30"), episodes.dates().last())
        // Only the episode of two days back is recorded.
        assertEquals(listOf(time(-2, "19:30")), episodes.recorded())

        detail.requireView().findViewById<View>(R.id.seasonContainer).performClick()
        val picker = await<SelectSeasonDetailFragment>()
        app.waitFor { picker.list(R.id.seasons).rows() == listOf("Season 1", "Season 2") }
        // Picking a season returns to the content detail, which then shows that season's episodes,
        // here from 14 days back to 8 days back.
        picker.list(R.id.seasons).click("Season 1")

        val back = await<ContentDetailFragment>()
        app.waitFor { back.text(R.id.seasonName) == "Season 1" }
        val earlier = back.list(R.id.episodesContainer)
        app.waitFor { earlier.dates().firstOrNull() == time(-14, "10:00") }
        assertEquals(time(-8, "19:30"), earlier.dates().last())
    }

    @Test
    fun episodeRowsFollowRecordingsFromTheButtonsAndFromTheActionSheet() {
        // Opens the already recorded episode of two days back, so its first button is Delete
        // episode.
        val detail = open(program("two", "Harbour Lights", -2))
        val episodes = detail.list(R.id.episodesContainer)
        app.waitFor { episodes.recorded() == listOf(time(-2, "19:30")) }
        detail.buttons("Delete episode", "More info").click("Delete episode")
        detail.buttons("Record episode", "More info")
        // Deleting from the buttons also clears the Recorded mark in the episode list.
        app.waitFor { episodes.recorded().isEmpty() }

        // The first row's action sheet records the earliest episode, 8 days back at 10:00; the
        // sheet closes, the scrim hides, and the main buttons stay on the opened, now unrecorded,
        // episode.
        episodes.getChildAt(0).findViewById<View>(R.id.moreInfo).performClick()
        val sheet = detail.list(R.id.bottomSheetOptionsList)
        app.waitFor { sheet.rows() == listOf("Play", "Record episode", "Cancel") }
        sheet.click("Record episode")
        app.waitFor { episodes.recorded() == listOf(time(-8, "10:00")) }
        assertEquals(View.GONE, detail.requireView().findViewById<View>(R.id.scrim).visibility)
        assertEquals(listOf("Record episode", "More info"), detail.list(R.id.buttonsContainer).rows())
    }

    @Test
    fun recordThenDeleteChangeTheButtonsAsTheBackEndRecords() {
        val detail = open(program("one", "Evening News", -1))
        detail.buttons("Record", "More info").click("Record")
        detail.buttons("Remove", "More info")
        // The recorded state also shows in the card meta and disappears again after removal.
        assertTrue("Recorded" in detail.text(R.id.cardMeta))
        detail.list(R.id.buttonsContainer).click("Remove")
        detail.buttons("Record", "More info")
        assertFalse("Recorded" in detail.text(R.id.cardMeta))
    }

    @Test
    fun notifyMeSchedulesTheAlarmAndUnNotifyCancelsIt() {
        // Lets the shadow AlarmManager accept exact alarms for the notify button.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val program = program("one", "Evening News", 1)
        val big = open(program).requireView().findViewById<TextView>(R.id.bigButton)
        app.waitFor { big.text.startsWith("Notify me in ") }
        big.performClick()
        val alarm = alarms.scheduledAlarms.single()
        // The alarm is set within 10 seconds of the programme start.
        assertTrue(Math.abs(alarm.triggerAtMs - program.start) < 10_000)
        app.waitFor { big.text.startsWith("Cancel notification (in ") }

        big.performClick()
        // Cancelling removes the scheduled alarm and the button returns to its notify text.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.waitFor { big.text.startsWith("Notify me in ") }
    }

    @Test
    fun firedAlarmPostsTheJustStartingNotification() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val program = program("two", "Crime Files", 1)
        val big = open(program).requireView().findViewById<TextView>(R.id.bigButton)
        app.waitFor { big.text.startsWith("Notify me in ") }
        big.performClick()

        // Firing the alarm by hand posts the notification and clears the scheduled state for that
        // event.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        val notifications = shadowOf(app.app.getSystemService(NotificationManager::class.java))
        app.waitFor { notifications.allNotifications.isNotEmpty() }
        val extras = notifications.allNotifications.single().extras
        assertEquals("Crime Files", extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Just starting", extras.getString(Notification.EXTRA_TEXT))
        assertFalse(app.component.notificationUtils().isNotificationScheduled(program.eventId))
    }

    @Test
    fun refusedRecordingShowsTheBackEndsMessage() {
        // The first recording succeeds; the second is refused with the back end's quota message.
        open(program("one", "Evening News", -1)).buttons("Record", "More info").click("Record")
        await<ContentDetailFragment>().buttons("Remove", "More info")
        val second = open(program("one", "Morning News", -1))
        second.buttons("Record", "More info").click("Record")
        app.waitFor { ShadowToast.getTextOfLatestToast() == "No room for another recording: 4 of 4 used" }
        // A retry shows a second toast, so the button stays on Record after a refusal.
        second.list(R.id.buttonsContainer).click("Record")
        app.waitFor { ShadowToast.shownToastCount() == 2 }
    }

    @Test
    fun unknownProgrammeShowsTheErrorAndClosesTheScreen() {
        activity = app.launchMain()
        // An id the back end does not know; the detail reports it in a toast and leaves no screen
        // open.
        app.component.mainRxBus.openOldDetailEvent.post(OpenDetailEvent(Program("nope-1", "nope", "Nope", 0, 0),
                DetailContext.BROADCAST_FROM_EPG, PlayCollectorData.SourcePlayCollectorData(SourcePlay.EPG, null)))
        app.waitFor { ShadowToast.getTextOfLatestToast() == "Programme nope-1 not found" }
        assertNull(activity.screenManager.currentScreen)
    }

    @Test
    fun vodEntryAddsToAndRemovesFromFavouritesAndPlaysInTheVodQueue() {
        var changes = 0
        val requests = mutableListOf<RequestPlaybackEvent>()
        // A VOD entry opened from the queue shows favourites buttons instead of recording ones.
        val detail = open(VodEntry("movie-1", "The Long Road"), DetailContext.VOD_FROM_QUEUE)
        app.component.mainRxBus.favoritesChangedEvent.subscribe { changes++ }
        app.component.mainRxBus.requestPlaybackEvent.subscribe { requests += it }
        detail.buttons("Add to favourites", "More info").click("Add to favourites")
        detail.buttons("Remove from favourites", "More info").click("Remove from favourites")
        detail.buttons("Add to favourites", "More info")
        // Each toggle emits one favoritesChangedEvent, so adding and removing give 2.
        assertEquals(2, changes)

        detail.requireView().findViewById<View>(R.id.bigButton).performClick()
        // The play request carries the VOD context that follows from opening with
        // DetailContext.VOD_FROM_QUEUE.
        assertEquals(PlayContext.VOD_EVENT, requests.single().playContext)
    }
}
