/*
 * Drives the content detail screen through MainActivity. Each test posts an OpenContentDetailEvent
 * on mainRxBus, then reads the RootDetailContentFragment that screenManager shows and the
 * sub-screen that the fragment's nested navigation host has as its primary navigation fragment.
 * The helpers wait for a given fragment class, or for a DetailFragment whose cardTitle matches, so
 * assertions run against the screen actually shown after loading and navigation. The activity is
 * launched lazily by the first open call and reused for the rest of that test.
 */
package cz.garrolix.android.screens.detail_content

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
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
import cz.garrolix.android.databinding.DetailPrimaryButtonBinding
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.mobile.core.event.OpenContentDetailEvent
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The content detail as MainActivity shows it for an openContentDetailEvent, against the back-end
 * stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner::class)
class ContentDetailTest {
    /**
     * Supplies launchMain, the app component (mainRxBus, mediaController), the waitFor helper and
     * the server whose data the expected titles and texts come from.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Set by the first open call; a later open call posts to this same activity.
     */
    private lateinit var activity: MainActivity


    /**
     * The default collector data is HomeScreenPlayCollectorData, which is why the playback test
     * casts to it to read playAction.
     */
    private fun open(id: String, collectorData: PlayCollectorData = PlayCollectorData.HomeScreenPlayCollectorData()) {
        // The isInitialized check keeps a second open from launching a second activity.
        if (!::activity.isInitialized) activity = app.launchMain()
        app.component.mainRxBus.openContentDetailEvent.post(OpenContentDetailEvent(id, collectorData))
    }

    /**
     * The cast throws if the current screen is not the detail, for example before the posted event
     * has been handled.
     */
    private val root get() = activity.screenManager.currentFragment as RootDetailContentFragment

    /**
     * Null until the navigation host and its first destination exist; otherwise it is the
     * DetailFragment, the season picker or the more-info screen.
     */
    private val shown: Fragment?
        get() = root.childFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Reified so the safe cast really tests F; it waits for a view too, so a fragment that exists
     * but has no view yet is never returned.
     */
    private inline fun <reified F : Fragment> await(): F {
        app.waitFor { (shown as? F)?.view != null }
        return shown as F
    }

    /** The rows of the detail's episodes, without the similar shows after them. */
    private fun DetailFragment.episodeRows() = list(R.id.listData).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.moreInfo) != null }.map { texts(it) }
    }

    /**
     * Matching on the cardTitle text, not only the class, keeps a DetailFragment that is still
     * showing the previous title from being returned after navigation or a reload.
     */
    private fun detailWith(title: String): DetailFragment {
        app.waitFor { (shown as? DetailFragment)?.view?.let { it.findViewById<TextView>(R.id.cardTitle).text == title } == true }
        return shown as DetailFragment
    }

    /**
     * The rows of primaryButtonsContainer are data-bound; the !! throws if a row has no binding.
     */
    private fun button(row: View) = DataBindingUtil.getBinding<DetailPrimaryButtonBinding>(row)!!

    /**
     * Collects every text under the decor view, so a snackbar counts wherever it is attached.
     */
    private fun waitForSnackbar(text: String) = app.waitFor { text in texts(activity.window.decorView) }

    @Test
    fun movieShowsItsCardDescriptionAndButtons() {
        open("movie-1")
        val detail = detailWith("The Long Road")
        // The primary buttons fill in after the title, so the test waits for both before reading
        // them.
        app.waitFor { detail.list(R.id.primaryButtonsContainer).childCount == 2 }
        assertEquals("2019 · 100 min", detail.text(R.id.cardMeta))
        assertEquals("A feature film about a journey across the country.", detail.text(R.id.description))
        val primary = detail.list(R.id.primaryButtonsContainer)
        assertEquals(listOf("Continue watching", "Play from beginning"), primary.rows())
        // A progress of 40 matches the next test's resume position: 2_400_000 ms is 40 min of this
        // 100 min film.
        val progress = button(primary.getChildAt(0)).eventProgress
        assertEquals(40, progress.progress)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, button(primary.getChildAt(1)).eventProgress.visibility)
        assertEquals(listOf("More info"), detail.list(R.id.secondaryButtonsContainer).rows())
    }

    @Test
    fun playRequestsAndPlaysTheMovieWithItsCollectorAction() {
        val requests = mutableListOf<RequestPlaybackEvent>()
        open("movie-1")
        // Subscribed before any click, so requests holds exactly the events the two clicks post,
        // in order.
        app.component.mainRxBus.requestPlaybackEvent.subscribe { requests += it }
        val primary = detailWith("The Long Road").list(R.id.primaryButtonsContainer)
        app.waitFor { primary.childCount == 2 }

        button(primary.getChildAt(0)).bigButton.performClick()
        // single() fails if the click posted no request or more than one.
        val continued = requests.single()
        assertEquals("movie-1", (continued.playable as VodPlayable).vodEntry.id)
        assertEquals(2_400_000L, continued.playable.startPositionMs)
        assertEquals("continuePlaying", (continued.playCollectorData as PlayCollectorData.HomeScreenPlayCollectorData).playAction)

        button(primary.getChildAt(1)).bigButton.performClick()
        assertEquals(0L, requests[1].playable.startPositionMs)
        assertEquals("playFromBeginning", (requests[1].playCollectorData as PlayCollectorData.HomeScreenPlayCollectorData).playAction)
        // Checks that the request was acted on, not only posted: the media controller ends up
        // playing the second request's playable.
        app.waitFor { app.component.mediaController.playback?.playable == requests[1].playable }
    }

    @Test
    fun seriesShowsItsSeasonsAndThePickedSeasonsEpisodes() {
        open("series-1")
        val detail = detailWith("Harbour Lights")
        assertEquals("2021 · 2 seasons", detail.text(R.id.cardMeta))
        // Season 1 is the season shown first, with three episode rows.
        app.waitFor { detail.episodeRows().size == 3 }
        assertEquals("Season 1", detail.text(R.id.seasonName))
        assertEquals(listOf("S1 E1", "Arrival"), detail.episodeRows()[0].take(2))

        // Tapping the season background replaces the detail with the season picker in the same
        // navigation host.
        detail.requireView().findViewById<View>(R.id.seasonBackground).performClick()
        val picker = await<SelectSeasonDetailContentFragment>()
        app.waitFor { picker.list(R.id.seasons).childCount == 2 }
        picker.list(R.id.seasons).click("Season 2")

        val back = await<DetailFragment>()
        // Picking Season 2 brings back a DetailFragment whose episodes are now the two of that
        // season.
        app.waitFor { back.episodeRows().map { it[1] } == listOf("Return", "Fog") }
        assertEquals("Season 2", back.text(R.id.seasonName))

        // The episode still to come offers a reminder counted to its own start.
        back.list(R.id.listData).getChildAt(1).findViewById<View>(R.id.moreInfo).performClick()
        // Only the start of the first option is compared, since its text goes on after the hour
        // count.
        app.waitFor { back.list(R.id.bottomSheetOptionsList).rows().firstOrNull()?.startsWith("Notify me in 23 h") == true }
    }

    @Test
    fun moreInfoShowsTheCrewItHasAndBackStepsOutScreenByScreen() {
        open("movie-1")
        val detail = detailWith("The Long Road")
        detail.list(R.id.secondaryButtonsContainer).let { buttons ->
            app.waitFor { buttons.childCount == 1 }
            buttons.click("More info")
        }
        val moreInfo = await<MoreInfoDetailContentFragment>()
        // The detail's view is gone, and no list of it still observes the adapters that outlive it.
        assertFalse(detail.actionButtonsAdapter.hasObservers())
        app.waitFor { moreInfo.text(R.id.directors) == "Directors: Anna Novak" }
        assertEquals("Screenwriters: Anna Novak, Petr Dvorak", moreInfo.text(R.id.screenwriters))
        assertEquals("Country of origin: Czechia, Slovakia", moreInfo.text(R.id.origins))
        // With no cameramen the whole cameramen view is hidden, not left as an empty label.
        assertEquals(View.GONE, moreInfo.requireView().findViewById<View>(R.id.cameramen).visibility)
        assertEquals("The Long Road", moreInfo.text(R.id.cardTitle))

        // The first back press leaves more info for the detail inside the same root; the second
        // closes the root, leaving no current screen.
        activity.onBackPressed()
        await<DetailFragment>()
        assertTrue(activity.screenManager.currentFragment is RootDetailContentFragment)
        activity.onBackPressed()
        assertNull(activity.screenManager.currentScreen)
    }

    @Test
    fun recordReloadsTheDetailTheBackEndNames() {
        open("channelEvent-1")
        val buttons = detailWith("Evening News").list(R.id.secondaryButtonsContainer)
        app.waitFor { buttons.childCount == 2 }
        assertEquals(listOf("Record", "More info"), buttons.rows())
        buttons.click("Record")

        // Looked up by title again, because recording reloads the detail; the reloaded card's meta
        // line gains Recorded.
        val recording = detailWith("Evening News").also { app.waitFor { "Recorded" in it.text(R.id.cardMeta) } }
        app.waitFor { recording.list(R.id.secondaryButtonsContainer).rows() == listOf("Remove recording", "More info") }
        recording.list(R.id.secondaryButtonsContainer).click("Remove recording")
        // Removing the recording restores both the Record button and the meta line.
        app.waitFor { recording.list(R.id.secondaryButtonsContainer).rows() == listOf("Record", "More info") }
        assertFalse("Recorded" in recording.text(R.id.cardMeta))
    }

    @Test
    fun messageAnswerShowsItsText() {
        open("series-1")
        val buttons = detailWith("Harbour Lights").list(R.id.secondaryButtonsContainer)
        app.waitFor { buttons.childCount == 2 }
        // The series' Record series answer is a message, shown as a snackbar, naming 5 episodes
        // against room for 4.
        buttons.click("Record series")
        waitForSnackbar("Not enough space to record 5 episodes: room for 4")
    }

    @Test
    fun episodeActionSheetRecordsTheEpisode() {
        open("series-1")
        val detail = detailWith("Harbour Lights")
        app.waitFor { detail.episodeRows().size == 3 }
        // An episode's moreInfo opens the bottom sheet of options inside the detail.
        detail.list(R.id.listData).getChildAt(0).findViewById<View>(R.id.moreInfo).performClick()
        val sheet = detail.list(R.id.bottomSheetOptionsList)
        app.waitFor { sheet.rows() == listOf("Play", "Record episode", "Cancel") }
        sheet.click("Record episode")
        app.waitFor { detail.episodeRows()[0].take(3) == listOf("S1 E1", "Arrival", "Recorded") }
        // After an option is chosen the scrim is gone, so the sheet has closed.
        assertEquals(View.GONE, detail.requireView().findViewById<View>(R.id.scrim).visibility)
    }

    @Test
    fun similarShowsLoadInPagesAndOpenTheirDetail() {
        open("movie-1")
        val detail = detailWith("The Long Road")
        // Five similar shows must have loaded; position 4, the last, is scrolled to first, since a
        // RecyclerView only has view holders for laid-out items.
        app.waitFor { detail.similarContentAdapter.itemCount == 5 }
        val similar = detail.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals("Similar shows", detail.text(R.id.title))
        similar.scrollToPosition(4)
        app.waitFor { similar.findViewHolderForAdapterPosition(4) != null }
        similar.findViewHolderForAdapterPosition(4)!!.itemView.performClick()

        detailWith("Harbour Lights")
        // A detail opened from the similar list carries SourcePlayCollectorData in its arguments,
        // with SIMILAR_SHOW as its source.
        val collectorData = root.requireArguments().getParcelable<PlayCollectorData.SourcePlayCollectorData>(
                RootDetailContentFragment.ARG_PLAY_COLLECTOR_DATA)!!
        assertEquals(SourcePlay.SIMILAR_SHOW, collectorData.sourcePlay)
    }

    @Test
    fun unknownIdShowsTheBackEndsError() {
        open("nope")
        waitForSnackbar("Content nope not found")
        // On an unknown id the back-end's error appears as a snackbar and the loading overlay
        // stays up, since no detail replaces it.
        assertTrue(root.requireView().findViewById<View>(R.id.loadingOverlay).isShown)
    }
}
