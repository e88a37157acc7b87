/*
 * Turns a scheduled-programme broadcast into a notification. The programme id, title and text come
 * from the intent extras, and tapping the notification fires the push pending intent with no
 * extras.
 */
package cz.garrolix.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cz.garrolix.android.dependencies.AppComponent
import cz.garrolix.android.util.createBaseNotificationBuilder
import cz.garrolix.android.util.showNotification

/**
 * Fired by the alarm NotificationUtils sets for a programme: shows its "just starting"
 * notification and drops the programme from the scheduled set.
 */
class ScheduleWatchingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Without a programme id there is nothing to notify or erase, so the broadcast is ignored.
        val eventId = intent.getStringExtra("EXTRAS_PROGRAM_ID") ?: return
        val notificationUtils = AppComponent.get(context).notificationUtils()
        val notification = createBaseNotificationBuilder(context, notificationUtils.createScheduledChannel())
                .setContentTitle(intent.getStringExtra("EXTRAS_PROGRAM_TITLE"))
                .setContentText(intent.getStringExtra("EXTRAS_CONTENT_TEXT"))
                .setContentIntent(notificationUtils.createPushPendingIntent(context, emptyMap()))
                .setAutoCancel(true)
                .build()
        // The id's hashCode is the notification id, so the same programme always maps to the same
        // id.
        context.showNotification(eventId.hashCode(), notification)
        notificationUtils.eraseScheduledNotification(eventId)
    }
}
