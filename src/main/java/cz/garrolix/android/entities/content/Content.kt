package cz.garrolix.android.entities.content

import cz.garrolix.android.entities.playable.Playable

/**
 * One item of the content API: a movie, a series, a season, an episode, a channel event, a
 * recording, a channel, a person or a category; [type] names which. Times are epoch seconds.
 * [legacyPlayable] is not part of the answer: the repository derives it from the other fields.
 */
data class Content(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val view: ContentViewEnum? = null,
    val isSeries: Boolean = false,
    val description: String? = null,
    val year: Int? = null,
    val poster: ContentImage? = null,
    val backdrop: ContentImage? = null,
    val channel: Content? = null,
    val start: Double? = null,
    val end: Double? = null,
    val stream: ContentStream? = null,
    val events: ContentConnection? = null,
    val subItems: ContentConnection? = null,
    val showMeta: ShowMeta? = null,
    val actions: List<ContentAction>? = null,
    @Transient val legacyPlayable: Playable? = null
)

data class ContentImage(val url: String?)

/**
 * The watchable part of an item: its span and how far it has been watched, in seconds.
 */
data class ContentStream(val timeFrom: Double?, val timeTo: Double?, val position: Double?)

data class ContentConnection(val nodes: List<Content>?)

data class ShowMeta(
    val shortTitle: String? = null,
    val mdbTitleID: String? = null,
    val cameramen: ContentConnection? = null,
    val actors: ContentConnection? = null,
    val directors: ContentConnection? = null,
    val music: ContentConnection? = null,
    val screenwriters: ContentConnection? = null,
    val origins: ContentConnection? = null
)

enum class ContentViewEnum { ITEM, EPISODE, SERIES }
