/*
 * Groups a content item with its play and record actions, either of which may be null.
 */
package cz.garrolix.android.screens.detail_content.wrappers

import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentAction

data class EpisodeContentWrapper(
    val content: Content,
    val actionPlay: ContentAction?,
    val actionRecord: ContentAction?,
)
