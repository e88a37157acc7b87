/*
 * Models the rows of a settings list as a sealed hierarchy of plain headings, checkable single
 * options and groups of options. A group pushes its confirmation flag onto its child options when
 * it is built.
 */
package cz.garrolix.android.screens.settings.data

sealed class SettingsWrapper(
        open val id: String,
        open val title: String,
        open val description: String = "") {

    /**
     * A heading reuses its title as its id.
     */
    data class Title(override val title: String) : SettingsWrapper(title, title)

    data class SingleOption(
            override val id: String,
            override val title: String,
            var isChecked: Boolean,
            override val description: String = "",
            var confirmationNeeded: Boolean = false)
        : SettingsWrapper(id, title, description)

    data class MultiOption(
            override val id: String,
            override val title: String,
            override val description: String,
            val options: List<SingleOption>,
            val confirmationNeeded: Boolean = false)
        : SettingsWrapper(id, title) {

        init {
            // This mutates the given options in place, so an option shared by two groups keeps the
            // flag of the last group built.
            options.forEach { it.confirmationNeeded = confirmationNeeded }
        }
    }
}
