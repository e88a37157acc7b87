/*
 * A full-screen dialog fragment showing a title, a message and two buttons, with texts taken from
 * its arguments. If the shared SCREENSHOT bitmap is set, it becomes the dialog background. Every
 * tap, whether on the root or on a button, clears SCREENSHOT and dismisses the dialog; the buttons
 * first run their callback. newInstance builds the dialog by putting the texts in the argument
 * bundle and storing the callbacks in fields.
 */
package cz.garrolix.android.screens.profiles.dialog

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cz.garrolix.android.R
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.databinding.FragmentChildPinToggleBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProfileDialog : Hilt_ProfileDialog() {

    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentChildPinToggleBinding.inflate(inflater, container, false)
        // A missing arguments bundle or key yields an empty text.
        binding.title.text = arguments?.getString(TITLE_ARG, "") ?: ""
        binding.description.text = arguments?.getString(MESSAGE_ARG, "") ?: ""
        binding.negativeButton.text = arguments?.getString(NEGATIVE_ARG, "") ?: ""
        binding.positiveButton.text = arguments?.getString(POSITIVE_ARG, "") ?: ""

        // SCREENSHOT is a mutable shared var, so it is copied to a local val; the null check and
        // the use then see the same value, and the smart cast to non-null works.
        val screenshot = SCREENSHOT
        if (screenshot != null) {
            binding.root.background = BitmapDrawable(resources, screenshot)
        }
        // A tap on the root dismisses without running either callback.
        binding.root.setOnClickListener {
            SCREENSHOT = null
            dismiss()
        }
        binding.negativeButton.setOnClickListener {
            // The shared bitmap is cleared before the callback runs, so nothing that callback
            // opens can pick up this screenshot.
            SCREENSHOT = null
            negativeAction?.invoke()
            dismiss()
        }
        binding.positiveButton.setOnClickListener {
            SCREENSHOT = null
            positiveAction?.invoke()
            dismiss()
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The custom window animation is applied to whichever dialog the superclass creates.
        dialog.window?.attributes?.windowAnimations = R.style.ChildPinToggleDialogAnimation
        return dialog
    }

    override fun getTheme() = R.style.BaseTheme

    companion object {
        private const val TITLE_ARG = "profile_dialog.arg.title"
        private const val MESSAGE_ARG = "profile_dialog.arg.message"
        private const val NEGATIVE_ARG = "profile_dialog.arg.negative_text"
        private const val POSITIVE_ARG = "profile_dialog.arg.positive_text"

        fun newInstance(
            title: String,
            message: String,
            positiveText: String,
            negativeText: String,
            positiveAction: (() -> Unit)? = null,
            negativeAction: (() -> Unit)? = null
        ): ProfileDialog {

            // The keys are private, so onCreateView can only read what this factory writes.
            val bundle = Bundle()
            bundle.putString(TITLE_ARG, title)
            bundle.putString(MESSAGE_ARG, message)
            bundle.putString(POSITIVE_ARG, positiveText)
            bundle.putString(NEGATIVE_ARG, negativeText)

            // The callbacks go straight into fields rather than the bundle.
            return ProfileDialog().apply {
                arguments = bundle
                this.positiveAction = positiveAction
                this.negativeAction = negativeAction
            }
        }
    }
}
