/*
 * Makes toasts from the application context, so callers need no Context; make returns the toast
 * without showing it.
 */
package cz.garrolix.android.utils

import android.content.Context
import android.widget.Toast
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ToastFactory @Inject constructor(@ApplicationContext private val context: Context) {

    fun make(text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)
}
