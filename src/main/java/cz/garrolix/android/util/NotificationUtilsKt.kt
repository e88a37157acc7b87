@file:JvmName("NotificationUtilsKt")

package cz.garrolix.android.util

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cz.garrolix.android.R
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.mobile.core.util.MainRxBus

/**
 * Preference key for the set of event ids that have an alarm scheduled.
 */
internal const val SCHEDULED_NOTIFICATIONS = "SCHEDULED_NOTIFICATIONS"
const val NOTIFICATION_ID_AUDIO = 110

const val NOTIFICATION_CHANNEL_AUDIO_ID = "cz.wia.tv.audio_service_id"

const val NOTIFICATION_INTENT_EXTRA_KEY = "audioNotification"

/**
 * Runtime notification permission exists only from Android 13, so earlier versions always report
 * true.
 */
fun Context.isNotificationPermissionEnabled() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    } else true

/**
 * Exact alarms need explicit permission only from Android 12. A missing AlarmManager counts as not
 * permitted.
 */
fun Context.isExactAlarmPermissionEnabled(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
        alarmManager?.canScheduleExactAlarms() == true
    } else true

fun Context.isPlannedNotificationPermissionsEnabled() =
    isNotificationPermissionEnabled() && isExactAlarmPermissionEnabled()

/**
 * This must be registered before the caller reaches STARTED. The fallback toast appears only on
 * denial when no rationale should be shown.
 */
fun ActivityResultCaller.getNotificationPermissionResult(
    onGranted: () -> Unit,
    fallbackMessage: String,
    activity: Activity
): ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
    if (isGranted) onGranted()
    if (!isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.POST_NOTIFICATIONS
        )) Toast.makeText(
            activity,
            fallbackMessage,
            Toast.LENGTH_LONG,
        ).show()
}

/**
 * A grant is broadcast on anyPermissionStatusChanged so observers can refresh their permission
 * state.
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

fun createBaseNotificationBuilder(context: Context, notificationChannelId: String): NotificationCompat.Builder =
    NotificationCompat.Builder(context, notificationChannelId)
        .setSmallIcon(R.drawable.ic_notification)


/**
 * Requires Android O. Re-creating an existing id updates its name, but the importance stays as
 * first set.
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
 * Reusing an id replaces the notification already shown with that id.
 */
fun Context.showNotification(id: Int, notification: Notification) {
    NotificationManagerCompat.from(this).notify(id, notification)
}
