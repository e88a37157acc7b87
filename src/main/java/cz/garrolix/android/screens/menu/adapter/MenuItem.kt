/*
 * Rows of the menu list: a divider, or an item with icon, title, optional subtitle, testing tag
 * and click action. id keys the adapter's diffing.
 */
package cz.garrolix.android.screens.menu.adapter

import android.view.View
import cz.garrolix.android.common.testing.TestingTag

sealed class MenuItem {
    abstract val id: Int

    object Divider : MenuItem() {
        override val id: Int = View.NO_ID
    }

    data class Item(
        override val id: Int,
        val iconResId: Int,
        val title: String,
        val tag: TestingTag,
        val action: () -> Unit,
        val subtitle: String? = null
    ) : MenuItem()
}
