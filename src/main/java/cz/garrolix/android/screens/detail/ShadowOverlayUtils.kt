/*
 * Shows the recorded icon on a card's overlay, through setVisibleOrGone, only for a PvrPlayable;
 * nothing else on the overlay changes.
 */
package cz.garrolix.android.screens.detail

import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.databinding.ShadowOverlayBinding
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import javax.inject.Inject

/**
 * Marks a card whose playable is a recording.
 */
class ShadowOverlayUtils @Inject constructor() {

    fun setupShadowOverlay(playable: Playable, binding: ShadowOverlayBinding) {
        binding.recordedIcon.setVisibleOrGone(playable is PvrPlayable)
    }
}
