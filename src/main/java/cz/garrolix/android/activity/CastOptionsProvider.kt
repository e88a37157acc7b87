/*
 * Supplies the Cast framework with its options: a receiver application ID plus media options whose
 * media notification opens MainActivity when tapped. getCastOptions builds the notification
 * options first, wraps them in the media options, and then attaches those to the cast options.
 */
package cz.garrolix.android.activity

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
                .setTargetActivityClassName(MainActivity::class.java.name)
                .build()
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build()

        return CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * Returning null supplies no session providers of this app's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

}
