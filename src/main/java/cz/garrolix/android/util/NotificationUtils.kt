/*
 * Schedules exact alarms that send a broadcast to ScheduleWatchingReceiver when an event starts.
 * It keeps the IDs of scheduled events as a string set in the default SharedPreferences, so the
 * app can ask whether an event already has an alarm. Scheduling and cancelling both build their
 * broadcast through preparePendingIntent, so the PendingIntent that cancel builds matches the one
 * that was scheduled. The code also creates notification channels on Android O and later and
 * builds PendingIntents that open MainActivity or EntryActivity. Top-level helpers check and
 * request the notification and exact-alarm permissions that planned notifications need.
 */
package cz.garrolix.android.util

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cz.garrolix.android.R
import cz.garrolix.android.ScheduleWatchingReceiver
import cz.garrolix.android.activity.EntryActivity
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.mobile.core.util.MainRxBus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Uses the application context for all preference, alarm and channel work, so an instance does not
 * hold on to an Activity.
 */
class NotificationUtils @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val timeInfo: TimeInfo,
    private val stringProvider: StringProvider
) {

    /**
     * Create scheduled notification for event
     */
    fun createScheduledNotification(eventId: String, eventStartTimeMillis: Long, eventTitle: String?, imageUrl: String?) {
        // add to scheduled shared preferences (on a copy, the returned set must not be modified)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        // When nothing is stored yet, the set starts empty; adding an ID that is already present
        // leaves the set unchanged, so scheduling an event again still keeps a single entry.
        val scheduledSet = prefs.getStringSet(SCHEDULED_NOTIFICATIONS, HashSet())?.let { HashSet(it) }.apply {
            this?.add(eventId)
        }
        prefs.edit().putStringSet(SCHEDULED_NOTIFICATIONS, scheduledSet).apply()

        // setup alarm
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Moves the event time from the timeInfo clock onto the system clock that RTC alarms use;
        // e.g. timeInfo now 1000, event at 61000, system now 5000 gives a trigger at 65000, still
        // 60 s ahead.
        val triggerTime: Long = timeInfo.now.millis.let {
            System.currentTimeMillis() + (eventStartTimeMillis - it)
        }

        val pendingIntent = preparePendingIntent(eventId, eventTitle, imageUrl)

        // RTC_WAKEUP wakes the device at the trigger time; isPlannedNotificationPermissionsEnabled
        // reports whether exact alarms and notifications are currently allowed.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
    }

    /**
     * Cancel scheduled alarm for event
     */
    fun cancelScheduledAlarm(eventId: String, eventTitle: String?, imageUrl: String?) {
        (appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .cancel(preparePendingIntent(eventId, eventTitle, imageUrl))
        // The alarm is cancelled before the ID leaves the set; calling eraseScheduledNotification
        // on its own only updates the set and leaves any armed alarm in place.
        eraseScheduledNotification(eventId)
    }

    /**
     * Remove scheduled event from SharedPreferences
     */
    fun eraseScheduledNotification(eventId: String) {
        // Works on a copy for the same reason as createScheduledNotification; removing an ID that
        // is not in the set still rewrites the stored set without changes.
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val scheduledSet = prefs.getStringSet(SCHEDULED_NOTIFICATIONS, HashSet())?.let { HashSet(it) }.apply {
            this?.run {
                remove(eventId)
            }
        }
        prefs.edit().putStringSet(SCHEDULED_NOTIFICATIONS, scheduledSet).apply()
    }

    /**
     * Check if alarm is set for given event
     */
    fun isNotificationScheduled(eventId: String): Boolean =
        PreferenceManager.getDefaultSharedPreferences(appContext)
            .getStringSet(SCHEDULED_NOTIFICATIONS, HashSet())?.contains(eventId) ?: false


    /**
     * Creates the audio, scheduled and push channels in turn; each call is a no-op below Android
     * O.
     */
    fun createChannels() {
        createBackgroundAudioChannel()
        createScheduledChannel()
        createPushChannel()
    }

    /**
     * Returns the channel ID on O and later, and an empty string on older versions, where channels
     * do not exist.
     */
    fun createBackgroundAudioChannel(): String = if (Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.O) {
        appContext.createNotificationChannel(
            id = NOTIFICATION_CHANNEL_AUDIO_ID,
            name = stringProvider.tr(Translation.BACKGROUND_AUDIO_PLAYBACK_NOTIFICATION_CHANNEL),
            importance = NotificationManagerCompat.IMPORTANCE_LOW)
    } else ""

    fun createScheduledChannel(): String = if (Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.O) {
        appContext.createNotificationChannel(
            id = appContext.getString(R.string.schedule_notification_channel_id),
            name = stringProvider.tr(Translation.SCHEDULED_EVENT_NOTIFICATION_CHANNEL),
            importance = NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
    } else ""

    fun createPushChannel(): String = if (Build.VERSION.SDK_INT >= Build
            .VERSION_CODES.O) {
        appContext.createNotificationChannel(
            id = appContext.getString(R.string.push_notification_channel_id),
            name = stringProvider.tr(Translation.PUSH_NOTIFICATION_CHANNEL),
            importance = NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
    } else ""

    /**
     * The boolean extra lets MainActivity tell that it was opened from the audio notification;
     * this intent uses the default request code 0.
     */
    fun createAudioPendingIntent(context: Context): PendingIntent =
        Intent(context, MainActivity::class.java).apply {
            putExtra(NOTIFICATION_INTENT_EXTRA_KEY, true)
        }.let { context.createPendingIntent(it) }

    /**
     * Each key–value pair of the push data becomes a string extra that EntryActivity can read.
     */
    fun createPushPendingIntent(context: Context, data: Map<String, String>): PendingIntent =
        Intent(context, EntryActivity::class.java).also { intent ->
            data.forEach {
                intent.putExtra(it.key, it.value)
            }
        }.let { context.createPendingIntent(it, data.hashCode()) }

    /**
     * With FLAG_UPDATE_CURRENT, calls for the same activity and request code share one
     * PendingIntent, and the latest call's extras replace the earlier ones; so each push's data
     * gives its own request code.
     */
    private fun Context.createPendingIntent(intent: Intent, requestCode: Int = 0): PendingIntent =
        PendingIntent.getActivity(
            /* context */ this,
            /* requestCode */ requestCode,
            /* intent */ intent,
            /* flags */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun preparePendingIntent(eventId: String, eventTitle: String?, imageUrl: String?) : PendingIntent {
        // The event ID's hash is the request code, so the PendingIntent built by
        // cancelScheduledAlarm matches the one that createScheduledNotification scheduled.
        val requestCode = eventId.hashCode()
        // Intent matching ignores extras, so only the receiver component and the request code have
        // to agree for cancel to find the alarm.
        val intent = Intent(appContext, ScheduleWatchingReceiver::class.java)
            .putExtra("EXTRAS_PROGRAM_ID", eventId)
            .putExtra("EXTRAS_PROGRAM_TITLE", eventTitle ?: "")
            .putExtra("EXTRAS_PROGRAM_IMAGE_URL", imageUrl ?: "")
            .putExtra(
                "EXTRAS_CONTENT_TEXT",
                stringProvider.tr(Translation.JUST_STARTING),
            )

        // FLAG_UPDATE_CURRENT writes the latest title, image and text into an existing
        // PendingIntent when an event is scheduled again.
        return PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}

/**
 * Key of the stored string set of event IDs that have a pending alarm.
 */
internal const val SCHEDULED_NOTIFICATIONS = "SCHEDULED_NOTIFICATIONS"
const val NOTIFICATION_ID_AUDIO = 110

const val NOTIFICATION_CHANNEL_AUDIO_ID = "cz.wia.tv.audio_service_id"

const val NOTIFICATION_INTENT_EXTRA_KEY = "audioNotification"

/**
 * Below Android 13 this reports true without any check; from 13 on it asks
 * NotificationManagerCompat whether notifications are enabled.
 */
fun Context.isNotificationPermissionEnabled() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    } else true

/**
 * From Android 12 on, a missing AlarmManager counts as not allowed; older versions report true.
 */
fun Context.isExactAlarmPermissionEnabled(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
        alarmManager?.canScheduleExactAlarms() == true
    } else true

/**
 * Planned notifications need both checks to pass.
 */
fun Context.isPlannedNotificationPermissionsEnabled() =
    isNotificationPermissionEnabled() && isExactAlarmPermissionEnabled()

/**
 * Registers the launcher that requests POST_NOTIFICATIONS; onGranted runs only when the user
 * grants the permission.
 */
fun ActivityResultCaller.getNotificationPermissionResult(
    onGranted: () -> Unit,
    fallbackMessage: String,
    activity: Activity
): ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
    if (isGranted) onGranted()
    // The fallback message appears only when permission is denied and the system would not show a
    // rationale.
    if (!isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.POST_NOTIFICATIONS
        )) Toast.makeText(
            activity,
            fallbackMessage,
            Toast.LENGTH_LONG,
        ).show()
}

/**
 * When the permission is granted, posts a status-changed event on the bus so that listeners can
 * refresh their permission state.
 */
fun ActivityResultCaller.registerDefaultPermissionResult(
    mainRxBus: MainRxBus,
    stringProvider: StringProvider,
    activity: Activity
) = getNotificationPermissionResult(
    { mainRxBus.anyPermissionStatusChanged.post() },
    stringProvider.tr(Translation.NO_NOTIFICATION_PERMISSIONS),
    activity
)

/**
 * Every notification built from this helper starts with the app's notification icon on the given
 * channel.
 */
fun createBaseNotificationBuilder(context: Context, notificationChannelId: String): NotificationCompat.Builder =
    NotificationCompat.Builder(context, notificationChannelId)
        .setSmallIcon(R.drawable.ic_notification)


/**
 * Returns the given ID, so the channel-creating methods can pass it straight on as their result.
 */
fun Context.createNotificationChannel(
    id: String,
    name: String,
    importance: Int
): String {
    NotificationManagerCompat.from(this)
        .createNotificationChannel(
            NotificationChannel(id, name, importance)
        )
    return id
}

/**
 * Posting with an ID that is already shown replaces that notification.
 */
fun Context.showNotification(id: Int, notification: Notification) {
    NotificationManagerCompat.from(this).notify(id, notification)
}
