/*
 * Closed set of primary button variants: two plain styles and one carrying an integer progress.
 */
package cz.garrolix.android.screens.detail.buttons

sealed class ContentPrimaryButtonType {
    object Regular: ContentPrimaryButtonType()
    object RegularSecondary: ContentPrimaryButtonType()
    data class Progress(val progress: Int): ContentPrimaryButtonType()
}
