/*
 * Builds the settings list from the current stored values on each refresh and feeds it to the
 * injected SettingsOptionsAdapter. Toggles are stored through SettingsViewModel as soon as they
 * change, without a rebuild. A choice opens a BottomSheetDialog backed by the injected
 * SettingsMultiOptionAdapter. Picking a value stores it, dismisses the sheet and refreshes, so the
 * row's description shows the new value. A sheet still open is dismissed with the view.
 */
package cz.garrolix.android.screens.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import cz.garrolix.android.R
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_CHROMECAST_STREAM_QUALITIES
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_GRID
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_MOBILE_DATA_STREAM_QUALITIES
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_PIP
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_SHOW_DISABLED_CHANNELS
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_WIFI_ONLY
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_WIFI_STREAM_QUALITIES
import cz.garrolix.android.screens.settings.SettingsViewModel.Companion.KEY_SCREEN_ORIENTATION
import cz.garrolix.android.screens.settings.adapter.SettingsMultiOptionAdapter
import cz.garrolix.android.screens.settings.adapter.SettingsOptionsAdapter
import cz.garrolix.android.screens.settings.data.SettingsWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The settings as a list: switches are stored when toggled; a choice opens a bottom sheet of its
 * values and is stored when one is picked.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject
    lateinit var settingsOptionsAdapter: SettingsOptionsAdapter

    @Inject
    lateinit var settingsMultiOptionAdapter: SettingsMultiOptionAdapter

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Scoped to this fragment and built by the factory the Hilt_ base class supplies.
     */
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Kept so the pick action and onDestroyView can dismiss the sheet; each new sheet replaces the
     * reference.
     */
    private var optionsSheet: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = settingsOptionsAdapter
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The third callback argument is ignored; the key and new state go straight to setChecked.
        settingsOptionsAdapter.onItemChanged = { id, isChecked, _ -> viewModel.setChecked(id, isChecked) }
        settingsOptionsAdapter.showMoreOptions = ::showOptions
        refresh()
    }

    override fun onDestroyView() {
        // A sheet still shown when the view goes is dismissed and forgotten.
        optionsSheet?.dismiss()
        optionsSheet = null
        super.onDestroyView()
    }

    private fun showOptions(option: SettingsWrapper.MultiOption) {
        // When a value is picked, categoryId and id are passed to setChoice as key and value. The
        // list is then rebuilt so the stored choice shows.
        settingsMultiOptionAdapter.setAction(option.id) { categoryId, id, _ ->
            viewModel.setChoice(categoryId, id)
            optionsSheet?.dismiss()
            refresh()
        }
        // One adapter instance serves every sheet, so its list is replaced before each sheet is
        // shown.
        settingsMultiOptionAdapter.submitList(option.options)
        // Each call creates a new sheet with its own RecyclerView.
        optionsSheet = BottomSheetDialog(requireContext()).apply {
            setContentView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = settingsMultiOptionAdapter
            })
            show()
        }
    }

    private fun refresh() {
        // Rebuilt whole from stored values each time, in on-screen order: each title heads the
        // toggles and choices that follow it.
        settingsOptionsAdapter.submitList(listOf(
                SettingsWrapper.Title(stringProvider.translate(Translation.TELEVISION)),
                toggle(KEY_PREF_GRID, R.string.settings_channel_grid),
                toggle(KEY_PREF_SHOW_DISABLED_CHANNELS, R.string.settings_show_locked_channels),
                SettingsWrapper.Title(getString(R.string.settings_playback)),
                toggle(KEY_PREF_PIP, R.string.settings_pip),
                toggle(KEY_PREF_WIFI_ONLY, R.string.settings_wifi_only),
                choice(KEY_PREF_WIFI_STREAM_QUALITIES, R.string.settings_wifi_quality),
                choice(KEY_PREF_MOBILE_DATA_STREAM_QUALITIES, R.string.settings_mobile_data_quality),
                choice(KEY_PREF_CHROMECAST_STREAM_QUALITIES, R.string.settings_chromecast_quality),
                SettingsWrapper.Title(getString(R.string.settings_display)),
                choice(KEY_SCREEN_ORIENTATION, R.string.settings_screen_orientation, R.array.settings_orientation_values,
                        R.array.settings_orientation_titles)
        ))
    }

    /**
     * A switch row keyed by its preference key and checked from the stored value; isChecked throws
     * for keys it does not handle.
     */
    private fun toggle(key: String, @StringRes title: Int) =
            SettingsWrapper.SingleOption(key, getString(title), viewModel.isChecked(key))

    /**
     * The titles of [titles] name the [values] in order; the chosen value's title is the description.
     */
    private fun choice(
            key: String,
            @StringRes title: Int,
            @ArrayRes values: Int = R.array.settings_quality_values,
            @ArrayRes titles: Int = R.array.settings_quality_titles
    ): SettingsWrapper.MultiOption {
        // Compared as strings. getChoice turns qualities into strings, so a stored value must
        // equal an array entry exactly to be checked.
        val chosen = viewModel.getChoice(key)
        // zip pairs values with titles by index and stops at the shorter array. For example,
        // values [a, b], titles [Low, High] and chosen b give Low unchecked and High checked.
        val options = resources.getStringArray(values).zip(resources.getStringArray(titles)) { value, optionTitle ->
            SettingsWrapper.SingleOption(value, optionTitle, value == chosen)
        }
        // If no value matches the stored one, the description is empty instead of failing.
        return SettingsWrapper.MultiOption(key, getString(title), options.firstOrNull { it.isChecked }?.title.orEmpty(), options)
    }
}
