/*
 * Foreground service that shows a media-style notification for the session published by
 * MediaController and applies play and pause taps from that notification. onCreate collects
 * session changes and an update callback, and both rebuild the notification through
 * createOrUpdateNotification. The service is in the foreground only while playing; when paused,
 * the notification is detached but stays posted. Notification actions come back as intents to
 * onStartCommand, which applies them to the current session's player. onDestroy releases the
 * session and, unless the bus asked for shutdown, the player too.
 */
package cz.garrolix.android.screens.video

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import com.bumptech.glide.Glide
import cz.garrolix.android.R
import cz.garrolix.android.common.media.controller.Media3PlayerMediaSessionWrapper
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.util.NOTIFICATION_CHANNEL_AUDIO_ID
import cz.garrolix.android.util.NOTIFICATION_ID_AUDIO
import cz.garrolix.android.util.NotificationUtils
import cz.garrolix.android.util.createBaseNotificationBuilder
import cz.garrolix.android.util.showNotification
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class AudioService : Hilt_AudioService() {

    private val serviceScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set only by the destroyAudioService bus event, so that onDestroy leaves the player alone
     * when shutdown was requested that way.
     */
    private var doNotReleaseOtherResources = false

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var mediaController: MediaController

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var notificationUtils: NotificationUtils

    private val disposables = CompositeDisposable()

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        notificationUtils.createBackgroundAudioChannel()
        disposables.add(mainRxBus.destroyAudioService.subscribe {
            doNotReleaseOtherResources = true
            stopSelf()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        })

        // mediaSessionChanged is true only when a previous session existed and differs from the
        // new one. For example, null→A gives false, and A→B gives true, which resets the channel
        // on older APIs. For A→null the field is cleared and no notification is built.
        mediaController.mediaSessionState
            .onEach { mediaSession ->
                val mediaSessionChanged = this@AudioService.mediaSession != null &&
                    this@AudioService.mediaSession != mediaSession
                this@AudioService.mediaSession = mediaSession
                if (mediaSession != null) {
                    createOrUpdateNotification(mediaSession, mediaSessionChanged)
                }
            }.launchIn(serviceScope)

        // Lets MediaController ask for a rebuild, such as after a state or metadata change, using
        // the session already stored here.
        mediaController.setAudioServiceUpdatesListener {
            mediaSession?.let { createOrUpdateNotification(mediaSession = it) }
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val player = mediaSession?.player
        // Under START_STICKY the system may restart the service with a null intent, and no session
        // may exist yet; in either case nothing is done.
        if (intent != null && player != null) {
            when (intent.action) {
                ACTION_PLAY -> player.play()
                ACTION_PAUSE -> player.pause()
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        disposables.clear()
        if (!doNotReleaseOtherResources) {
            mediaController.releasePlayer()
        }
        // Stops the session collection started in onCreate, so the flow cannot rebuild a
        // notification after destruction.
        serviceScope.coroutineContext.cancelChildren()
        mediaController.setAudioServiceUpdatesListener(null)
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    private fun createOrUpdateNotification(
        mediaSession: MediaSession,
        mediaSessionChanged: Boolean = false
    ) {
        if (mediaSessionChanged &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
        ) {
            // Drop the audio channel when the session changes; it is created again below
            NotificationManagerCompat.from(this).runCatching {
                deleteNotificationChannel(NOTIFICATION_CHANNEL_AUDIO_ID)
            }
        }

        val channelId = notificationUtils.createBackgroundAudioChannel()
        val pendingIntent = notificationUtils.createAudioPendingIntent(context = this)

        // On API 33 and above the system draws media buttons from the session. Below that, compact
        // view shows action index 0, which is the single play or pause action that createButtons
        // adds.
        val style = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaStyleNotificationHelper.MediaStyle(mediaSession)
        } else {
            MediaStyleNotificationHelper.MediaStyle(mediaSession)
                .setShowActionsInCompactView(0)
        }

        val player = mediaSession.player
        val isPlaying = player.isPlaying

        // When paused, the service leaves the foreground but keeps the notification on screen.
        // showNotification only promotes it again while playing.
        if (!isPlaying && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_DETACH)
        }

        // setOngoing(isPlaying) lets the user swipe away the notification only while paused.
        val notificationBuilder = createBaseNotificationBuilder(this, channelId)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(isPlaying)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setStyle(style)
            .setContentIntent(pendingIntent)

        (player as? Media3PlayerMediaSessionWrapper)?.textMetadata?.let { (title, artist) ->
            title?.let { notificationBuilder.setContentTitle(it) }
            artist?.let { notificationBuilder.setContentText(it) }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // On api < 33 we have buttons in content view
            createButtons(notificationBuilder, isPlaying)
        }

        // A broadcast shows its channel logo and falls back to the poster. Without a playback, url
        // is null.
        val playable = mediaController.playback?.playable
        val url =
            (playable as? BroadcastPlayable)?.channel?.logoUrl ?: playable?.poster

        // The built notification is handed to AudioServiceNotificationTarget together with
        // isPlaying, and this method does not post it directly. If Glide.with throws, the error is
        // logged and this call posts nothing.
        runCatching { Glide.with(this) }.onFailure {
            Timber.e(it)
        }.onSuccess { glide ->
            glide.asBitmap().load(url).into(
                AudioServiceNotificationTarget(
                    notificationBuilder = notificationBuilder,
                    audioService = this,
                    isPlaying = isPlaying
                )
            )
        }
    }

    /**
     * Adds exactly one action, pause while playing and play otherwise, so it lines up with
     * compact-view index 0.
     */
    private fun createButtons(
        notificationBuilder: NotificationCompat.Builder,
        isPlaying: Boolean
    ) {
        if (isPlaying) {
            val pauseIntent = createMediaButtonIntent(ACTION_PAUSE)
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.baseline_pause_24,
                    stringProvider.tr(Translation.PAUSE),
                    pauseIntent
                )
            )
        } else {
            val playIntent = createMediaButtonIntent(ACTION_PLAY)
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.baseline_play_arrow_24,
                    stringProvider.tr(Translation.PLAY),
                    playIntent
                )
            )
        }
    }

    private fun createMediaButtonIntent(action: String): PendingIntent {
        val intent = Intent(this, AudioService::class.java).apply {
            this.action = action
        }
        // Both actions use request code 0. Their intents differ in action, so play and pause get
        // separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // one.
        return PendingIntent.getService(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Posts or replaces the notification under NOTIFICATION_ID each time. startForeground runs
     * only while playing, which matches the detach in createOrUpdateNotification.
     */
    fun showNotification(notificationBuilder: NotificationCompat.Builder, isPlaying: Boolean) {
        val notification = notificationBuilder.build()
        showNotification(NOTIFICATION_ID, notification)
        if (isPlaying) startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = NOTIFICATION_ID_AUDIO
        const val ACTION_PLAY = "ACTION_PLAY"
        const val ACTION_PAUSE = "ACTION_PAUSE"

        /**
         * The intent has no action, so onStartCommand only keeps the service running and does not
         * touch the player.
         */
        fun getIntent(context: Context) = Intent(context, AudioService::class.java)
    }
}
