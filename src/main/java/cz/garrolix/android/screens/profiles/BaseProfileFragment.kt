/*
 * Loads the account's profiles from ProfileManager once per view and shows them as a single-choice
 * list. The check mark follows selectedProfileId, not taps. Tapping a different profile captures
 * the window into SCREENSHOT and opens ProfileDialog. The dialog's positive action stores the new
 * id and goes back through MainActivity's screen manager. Subscriptions are cleared and the list
 * reference dropped together with the view.
 */
package cz.garrolix.android.screens.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.view.drawToBitmap
import cz.garrolix.android.R
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.screens.profiles.dialog.ProfileDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The account's profiles, the selected one checked. Choosing another asks for confirmation, then
 * selects it and closes the screen.
 */
@AndroidEntryPoint
class BaseProfileFragment : Hilt_BaseProfileFragment() {

    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var stringProvider: StringProvider

    private var list: ListView? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ListView(inflater.context).apply {
                // Single choice mode, paired with the single-choice row layout, lets
                // setItemChecked show exactly one checked row.
                choiceMode = ListView.CHOICE_MODE_SINGLE
                list = this
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Rx.subscribeSingle(profileManager.getProfiles(), ::showProfiles, { Timber.e(it) }, disposables)
    }

    override fun onDestroyView() {
        disposables.clear()
        list = null
        super.onDestroyView()
    }

    private fun showProfiles(profiles: List<ProfileManager.Profile>) {
        // A result that arrives after the view is gone finds null and is dropped.
        val list = list ?: return
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_single_choice, profiles.map { it.name })
        // Computed once per load, and -1 when no profile has the stored id; in that case
        // showSelected clears every check.
        val selected = profiles.indexOfFirst { it.id == profileManager.selectedProfileId }
        // A tap moves the check; it stays on the selected profile until another is confirmed.
        val showSelected = { if (selected >= 0) list.setItemChecked(selected, true) else list.clearChoices() }
        showSelected()
        list.setOnItemClickListener { _, _, position, _ ->
            showSelected()
            // Re-tapping the selected profile asks nothing. When selected is -1, every tap asks,
            // because no position equals -1.
            if (position != selected) confirm(profiles[position])
        }
    }

    private fun confirm(profile: ProfileManager.Profile) {
        // The decor view is drawn into a bitmap and stored in the shared SCREENSHOT before the
        // dialog is shown; this needs a laid-out window.
        SCREENSHOT = requireActivity().window.decorView.drawToBitmap()
        // On OK the id is stored first, then goBack runs only if the host is a MainActivity with a
        // screenManager. Cancel changes nothing, and the list keeps the old check.
        ProfileDialog.newInstance(
                title = profile.name,
                message = getString(R.string.profile_switch_message, profile.name),
                positiveText = stringProvider.translate(Translation.OK),
                negativeText = stringProvider.translate(Translation.CANCEL),
                positiveAction = {
                    profileManager.selectedProfileId = profile.id
                    (activity as? MainActivity)?.screenManager?.goBack()
                }
        ).show(parentFragmentManager, DIALOG_TAG)
    }

    private companion object {
        /**
         * Tag under which the dialog is added to the parent fragment manager.
         */
        const val DIALOG_TAG = "profile_dialog"
    }
}
