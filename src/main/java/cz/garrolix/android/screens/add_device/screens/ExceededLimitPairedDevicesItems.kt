/*
 * Adds the rows of the paired-device limit screen to a lazy list, in a fixed order: a header, an
 * optional separator with the action buttons, then a separator and one row per device. Button and
 * device rows take their keys and content from the ExceededLimit… helpers, so rows can be matched
 * across recompositions.
 */
package cz.garrolix.android.screens.add_device.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import cz.garrolix.android.entities.pairing.Device
import cz.garrolix.android.entities.pairing.DeviceLimitReachedArgs
import cz.garrolix.android.screens.add_device.AddDeviceRootViewModel

@Suppress("LongParameterList")
fun LazyListScope.exceededLimitPairedDevicesItems(
    data: DeviceLimitReachedArgs,
    context: Context,
    viewModel: AddDeviceRootViewModel,
    onRemoveDevice: (Device, String?) -> Unit,
) {
    item {
        ExceededLimitHeaderItem(data)
    }

    // The button separator is added only when there are buttons; with an empty list, items() adds
    // nothing, so the header goes straight to the device separator.
    if (data.buttons.isNotEmpty()) {
        item {
            ExceededLimitButtonsSeparatorItem()
        }
    }
    items(
        items = data.buttons,
        key = ExceededLimitButtonKey,
        itemContent = ExceededLimitButtonContent(context, viewModel),
    )

    item {
        ExceededLimitDevicesSeparatorItem()
    }
    itemsIndexed(
        items = data.devices,
        key = ExceededLimitDeviceKey,
        itemContent = ExceededLimitDeviceContent(data, viewModel, onRemoveDevice),
    )
}
