package cz.garrolix.android.screens.detail.series

import cz.garrolix.android.entities.eventdetail.EventDetail

/**
 * One row of a season's episodes. The row keeps its item while the episode's state is replaced.
 */
class EpisodeItem(var episode: EventDetail)
