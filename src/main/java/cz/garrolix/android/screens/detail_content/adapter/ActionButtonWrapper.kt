package cz.garrolix.android.screens.detail_content.adapter

/**
 * @property icon icon resource id
 */
data class ActionButtonWrapper(
    val icon: Int?,
    val title: String,
    val action: () -> Unit,
)
