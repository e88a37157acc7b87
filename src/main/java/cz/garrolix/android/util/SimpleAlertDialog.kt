/*
 * Shows a title and a message with one OK button. setUp stores both in the fragment arguments,
 * which survive recreation, and onCreateDialog reads them back. Without setUp first,
 * requireArguments throws.
 */
package cz.garrolix.android.util

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class SimpleAlertDialog : DialogFragment() {

    /**
     * Replaces any arguments already set.
     */
    fun setUp(title: String, message: String) {
        arguments = bundleOf(TITLE to title, MESSAGE to message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(requireArguments().getString(TITLE))
                    .setMessage(requireArguments().getString(MESSAGE))
                    .setPositiveButton(android.R.string.ok, null)
                    .create()

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
    }
}
