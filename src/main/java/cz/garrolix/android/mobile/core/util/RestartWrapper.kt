package cz.garrolix.android.mobile.core.util

import android.content.Context
import android.content.Intent
import android.os.Process
import cz.garrolix.android.activity.EntryActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Starts the app again from EntryActivity on a new task. Forcibly also ends this process, so the
 * app starts with fresh state.
 */
class RestartWrapper @Inject constructor(@ApplicationContext private val context: Context) {

    fun restart(forcibly: Boolean) {
        context.startActivity(Intent(context, EntryActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        if (forcibly) {
            Process.killProcess(Process.myPid())
        }
    }
}
