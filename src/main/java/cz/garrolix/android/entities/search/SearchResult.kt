/*
 * Search matches, with channels and programmes kept in separate lists.
 */
package cz.garrolix.android.entities.search

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

data class SearchResult(val channels: List<Channel>, val programs: List<Program>)
