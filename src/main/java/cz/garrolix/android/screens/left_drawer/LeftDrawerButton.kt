package cz.garrolix.android.screens.left_drawer

/**
 * The drawer's tabs; [id] is the service id a tab position maps to.
 */
enum class LeftDrawerButton(val id: Int) {
    TV(0), RADIO(1), VOD(2), PVR(3)
}

/**
 * The grid/list switch changes the channel lists only.
 */
fun isGridSwitchEnabled(serviceId: Int): Boolean =
        serviceId == LeftDrawerButton.TV.id || serviceId == LeftDrawerButton.RADIO.id
