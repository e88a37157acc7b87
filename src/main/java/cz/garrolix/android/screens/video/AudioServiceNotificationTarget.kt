/*
 * A Glide target that hands the prepared notification back to AudioService once the image request
 * ends. On success the bitmap becomes the large icon; on failure the notification is shown as
 * built. The play state is fixed when the target is created.
 */
package cz.garrolix.android.screens.video

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the audio notification once its image has loaded, or without the image when it cannot.
 */
class AudioServiceNotificationTarget(
        private val notificationBuilder: NotificationCompat.Builder,
        private val audioService: AudioService,
        private val isPlaying: Boolean
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        audioService.showNotification(notificationBuilder.setLargeIcon(resource), isPlaying)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        audioService.showNotification(notificationBuilder, isPlaying)
    }

    /**
     * Clearing needs no action here, because no field of this target keeps the bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
