package cz.garrolix.android.utils

import android.os.Handler
import android.os.Looper
import javax.inject.Inject

/**
 * One task run on the main thread after a delay and then repeatedly, until cancel(). Running a new
 * task cancels the one before.
 */
class ScheduledTask @Inject constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var running: Runnable? = null

    fun runDelayedRepeating(initialDelayMs: Long, periodMs: Long, task: Runnable) {
        cancel()
        running = object : Runnable {
            override fun run() {
                task.run()
                handler.postDelayed(this, periodMs)
            }
        }.also { handler.postDelayed(it, initialDelayMs) }
    }

    fun cancel() {
        running?.let { handler.removeCallbacks(it) }
        running = null
    }
}
