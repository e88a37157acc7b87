/*
 * Drives playback through the same bus event that the channel list posts, and checks
 * MediaController and the player. Radio channels also start AudioService. Robolectric only records
 * that start, so startAudioService creates the service and waits for its notification before a
 * test works with it. TV requests must leave the service unstarted, and refused streams must leave
 * the current playback as it was.
 */
package cz.garrolix.android.activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import cz.garrolix.android.AppRule
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.mobile.core.event.RequestPlaybackEvent
import cz.garrolix.android.screens.video.AudioService
import cz.garrolix.android.utils.collector.PlayCollectorData.SourcePlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Posts the request the channel list posts for a tap on the channel: with its programme on air. */
fun AppRule.requestChannel(channel: Channel) {
    // The range is half-open: a programme running from 6:00 to 7:00 is not on air at 7:00. program
    // is null when no programme of the channel covers the current time.
    val now = System.currentTimeMillis()
    val program = component.epgRepository.getDay(DateTime.now()).blockingGet()
            .firstOrNull { it.channelId == channel.id && now in it.start until it.end }
    component.mainRxBus.requestPlaybackEvent.post(RequestPlaybackEvent(BroadcastPlayable(channel, program),
            PlayContext.BROADCAST_EVENT, SourcePlayCollectorData(SourcePlay.CHANNEL_LIST, channel.id)))
}

/**
 * Throws NoSuchElementException when the channel list has no channel with this id.
 */
fun AppRule.requestChannel(id: String) =
        requestChannel(component.channelRepository.getChannels().blockingGet().first { it.id == id })

/**
 * Null until AudioService posts its notification.
 */
val AppRule.audioNotification: Notification?
    get() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(AudioService.NOTIFICATION_ID)

/** Creates the AudioService that playback started, as the system would, once its notification shows. */
fun AppRule.startAudioService(): AudioService {
    // Robolectric records a startService call but never runs it. The test therefore checks the
    // intent's class, then creates the service and delivers start id 1.
    var intent: Intent? = null
    idleUntil { shadowOf(app).nextStartedService?.also { intent = it } != null }
    assertEquals(AudioService::class.java.name, intent!!.component?.className)
    return Robolectric.buildService(AudioService::class.java, intent).create().startCommand(0, 1).get()
            .also { idleUntil { audioNotification != null } }
}

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @get:Rule
    val app = AppRule()

    private val mediaController get() = app.component.mediaController
    /**
     * Throws until the media session state has been set.
     */
    private val player get() = mediaController.mediaSessionState.value!!.player
    private val audioNotification get() = app.audioNotification
    private fun startAudioService() = app.startAudioService()

    @Test
    fun tvChannelBecomesTheCurrentPlayback() {
        app.launchMain()
        val changes = mutableListOf<Playback>()
        val guides = mutableListOf<LocalEpg>()
        // Subscribes before the request so that the first change is recorded.
        app.component.mainRxBus.playbackChangedEvent.subscribe { changes += it }
        app.component.mainRxBus.localEpgEvent.subscribe { guides += it }

        app.requestChannel("one")
        app.idleUntil { changes.isNotEmpty() }

        val playback = mediaController.playback as LivePlayback
        assertEquals("one", playback.playable.channel.id)
        assertEquals(listOf<Playback>(playback), changes)
        // A live channel produces a single LocalEpg.Infinite guide.
        assertEquals(listOf<LocalEpg>(LocalEpg.Infinite), guides)
        assertTrue(player.isPlaying)
        assertEquals("https://tv.example/live/one.m3u8", player.currentMediaItem?.localConfiguration?.uri.toString())
        // TV playback starts no service.
        assertNull(shadowOf(app.app).nextStartedService)
    }

    @Test
    fun radioPlaysInAudioServiceWhosePauseActionPausesThePlayer() {
        app.launchMain()
        app.requestChannel("radio-one")
        val service = startAudioService()
        val shown = audioNotification!!
        // The notification title is the channel's name, and it stays ongoing while the radio
        // plays.
        assertEquals("Radio One", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)

        // What the notification's pause button sends (below API 33; above, the session's own).
        service.onStartCommand(Intent(app.app, AudioService::class.java).setAction(AudioService.ACTION_PAUSE), 0, 2)
        // The ongoing flag clears once the player is paused.
        app.idleUntil { audioNotification!!.flags and Notification.FLAG_ONGOING_EVENT == 0 }
        assertTrue(!player.isPlaying)
    }

    @Test
    fun leavingRadioStopsAudioServiceAndTvPlaysOn() {
        app.launchMain()
        app.requestChannel("jazz")
        val service = startAudioService()

        app.requestChannel("two")
        // stopSelf only sets a flag under Robolectric, so onDestroy is called by hand to finish
        // the service's teardown.
        app.idleUntil { shadowOf(service).isStoppedBySelf }
        service.onDestroy()
        assertEquals("two", (mediaController.playback as LivePlayback).playable.channel.id)
        assertTrue(player.isPlaying)
    }

    @Test
    fun refusedStreamKeepsTheCurrentPlayback() {
        app.launchMain()
        app.requestChannel("one")
        app.idleUntil { mediaController.playback != null }
        val playing = mediaController.playback

        // "gone" is not known to the server, so its stream is refused. settle is used because no
        // change follows to wait on.
        app.requestChannel(Channel("gone", "Gone TV", null, Channel.ChannelType.TV))
        app.settle()
        assertEquals(playing, mediaController.playback)
        assertEquals("https://tv.example/live/one.m3u8", player.currentMediaItem?.localConfiguration?.uri.toString())
    }
}
