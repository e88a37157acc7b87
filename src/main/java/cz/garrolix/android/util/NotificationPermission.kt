package cz.garrolix.android.util

import android.Manifest
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * Registers the notification permission request of a fragment; it must be called before the
 * fragment is created. On denial the message is shown unless the system still offers a rationale.
 */
fun Fragment.getNotificationPermissionResult(
    onPermissionGranted: () -> Unit,
    onPermissionDenied: (() -> Unit)? = null,
    translatedNegativeMessage: String
): ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
    if (isGranted) {
        onPermissionGranted()
    } else {
        onPermissionDenied?.invoke()
        val activity = requireActivity()
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            Toast.makeText(activity, translatedNegativeMessage, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Calls [onPermissionGranted] when planned notifications are allowed; otherwise calls
 * [onPermissionDenied] and asks for the notification permission.
 */
fun Fragment.requestNotificationPermissionIfNeeded(
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit,
    permissionLauncher: ActivityResultLauncher<String>?
) {
    if (requireContext().isPlannedNotificationPermissionsEnabled()) {
        onPermissionGranted()
    } else {
        onPermissionDenied()
        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
