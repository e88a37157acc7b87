package cz.garrolix.android.entities.content

enum class ActionType { PLAY, INFO, SEND, BLANK, MESSAGE }

/**
 * What a button of an item does; the "action" argument names it and the "contentId" argument
 * says which item it acts on.
 */
data class ContentAction(
    val type: ActionType?,
    val title: String? = null,
    val arguments: List<ContentActionArgument>? = null
) {
    val isContinuePlaying: Boolean
        get() = arguments?.getActionValue().let { it == "continuePlaying" || it == "continuePlayingSeries" }

    val isRecordEpisode: Boolean get() = arguments?.getActionValue() == "recordEpisode"

    val isDeleteRecording: Boolean
        get() = arguments?.getActionValue().let { it == "deleteEpisodeRecording" || it == "deleteRecording" }
}

data class ContentActionArgument(val name: String?, val value: String?)

/**
 * The answer to a sent action: what the app is to do next and the ids of the items it changed.
 */
data class ContentDoAction(val action: ContentAction?, val invalidated: List<String>?)

fun List<ContentActionArgument>.getActionValue(): String? = firstOrNull { it.name == "action" }?.value

fun List<ContentActionArgument>.getContentIdValue(): String? = firstOrNull { it.name == "contentId" }?.value
